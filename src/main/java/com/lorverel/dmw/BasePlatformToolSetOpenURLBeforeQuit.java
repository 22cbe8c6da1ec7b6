/*
 * Reads the required "url" now, but assigns it to openUrlbeforeQuit later on the UI thread, so ""
 * returns first.
 */
package com.lorverel.dmw;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolSetOpenURLBeforeQuit implements BasePlatformToolActionListener {
	@Override
	public String run(JSONObject spec) throws JSONException {
		final String url = spec.getString("url");
		dmw.getSharedAres().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dmw.getSharedAres().openUrlbeforeQuit = url;
			}
		});
		return "";
	}
}
