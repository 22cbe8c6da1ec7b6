/*
 * Stores the required "callback" function name in the shared activity's
 * luaCallbackOnClickBackButton, on the calling thread.
 */
package com.lorverel.dmw;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolSetBackButtonCallback implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject spec) throws JSONException {
		String luaCallbackFunctionName = spec.getString("callback");
		dmw.getSharedAres().luaCallbackOnClickBackButton = luaCallbackFunctionName;
		return "";
	}

}
