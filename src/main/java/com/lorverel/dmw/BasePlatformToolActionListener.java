package com.lorverel.dmw;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the parsed request object and returns a string that doAction hands back to the caller.
 */
public interface BasePlatformToolActionListener {
	String run(JSONObject spec) throws JSONException;
}
