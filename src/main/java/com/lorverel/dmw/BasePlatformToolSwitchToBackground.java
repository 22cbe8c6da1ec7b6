/*
 * Calls switchToBackground on the calling thread, not the UI thread, then returns "".
 */
package com.lorverel.dmw;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolSwitchToBackground implements BasePlatformToolActionListener {
	
	@Override
	public String run(JSONObject spec) throws JSONException {
		dmw.getSharedAres().switchToBackground();
		return "";
	}

}
