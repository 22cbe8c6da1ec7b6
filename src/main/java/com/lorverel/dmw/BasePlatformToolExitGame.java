/*
 * Kills the app's own process; the "0" return comes after the kill call.
 */
package com.lorverel.dmw;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolExitGame implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject spec) throws JSONException {
		 android.os.Process.killProcess(android.os.Process.myPid());
		
		return "0";
	}

}
