/*
 * Stores the required "button_action" string in the shared activity's backButtonAction, on the
 * calling thread.
 */
package com.lorverel.dmw;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolSetBackButtonAction implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject spec) throws JSONException {
		String button_action = spec.getString("button_action");
		dmw.getSharedAres().backButtonAction = button_action;
		return "";
	}

}
