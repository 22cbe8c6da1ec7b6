/*
 * Reads the required boolean "alert" and returns "" right away. If a shared activity exists, its
 * UI thread then calls askQuit when alert is true and directQuit otherwise.
 */
package com.lorverel.dmw;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolQuitGame implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject spec) throws JSONException {
		// A missing "alert" throws here, before anything is queued.
		final boolean alert = spec.getBoolean("alert");
		if (dmw.getSharedAres() != null) {
			dmw.getSharedAres().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (alert) {
						dmw.getSharedAres().askQuit();
					} else {
						dmw.getSharedAres().directQuit();
					}
				}
			});
		}
		return "";
	}

}
