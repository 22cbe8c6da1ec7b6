/*
 * Reads the required int "style" and has the UI thread call showProgress with it; returns ""
 * without waiting.
 */
package com.lorverel.dmw;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolShowLoading implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject spec) throws JSONException {
		final int style = spec.getInt("style");
		dmw.getSharedAres().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dmw.getSharedAres().showProgress(style);
			}
		});
		return "";
	}

}
