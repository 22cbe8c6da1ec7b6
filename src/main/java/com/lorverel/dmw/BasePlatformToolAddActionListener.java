package com.lorverel.dmw;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requires "listener_action" and "listener_class", the simple name of a listener class in this
 * package; registers a new instance of it under that action name. A class that is missing or is no
 * listener registers nothing.
 */
public class BasePlatformToolAddActionListener implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject spec) throws JSONException {
		// Both keys are read before anything is looked up, so a spec missing either throws and
		// registers nothing.
		String action = spec.getString("listener_action");
		String className = spec.getString("listener_class");
		BasePlatformToolActionListener listener = BasePlatformTool.newActionListener(className);
		if (listener != null) {
			BasePlatformTool.addActionListener(action, listener);
		}
		// The answer is "" whether or not a listener was registered.
		return "";
	}

}
