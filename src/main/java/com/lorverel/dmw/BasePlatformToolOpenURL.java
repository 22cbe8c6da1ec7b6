package com.lorverel.dmw;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requires "url" and opens it in the browser on the UI thread.
 */
public class BasePlatformToolOpenURL implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject spec) throws JSONException {
		final String url = spec.getString("url");
		// The browser starts later on the UI thread, so run returns "" before it opens and reports
		// no failure to start.
		dmw.getSharedAres().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				dmw.getSharedAres().startActivity(it);
			}
		});
		return "";
	}

}
