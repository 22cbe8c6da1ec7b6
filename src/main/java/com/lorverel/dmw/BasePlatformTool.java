/*
 * Dispatches JSON requests to handlers by their "action" string. A static map, filled when the
 * class loads, ties fixed action names to listener instances. An action that is not in the map is
 * tried as the simple name of a listener class in this package, created anew for each call. If
 * neither works, an ACTION_LISTENER_NOT_FOUND event goes to the native PlatformToolCallback
 * function. doAction returns the listener's string, or "" when no listener is found or the JSON
 * cannot be read.
 */
package com.lorverel.dmw;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BasePlatformTool {

	public dmw sharedAres;

	/**
	 * Keyed by the exact action string a request must carry; one shared instance serves every
	 * request for that key.
	 */
	private static HashMap<String, BasePlatformToolActionListener> eventMap = new HashMap<String, BasePlatformToolActionListener>();

	static {
		addActionListener("BasePlatformToolAddActionListener", new BasePlatformToolAddActionListener());
		addActionListener("BasePlatformToolOpenURL", new BasePlatformToolOpenURL());
		addActionListener("BasePlatformToolGetExternalStoragePath", new BasePlatformToolGetExternalStoragePath());
		addActionListener("BasePlatformToolQuitGame", new BasePlatformToolQuitGame());
		addActionListener("BasePlatformToolSetBackButtonAction", new BasePlatformToolSetBackButtonAction());
		addActionListener("BasePlatformToolSetBackButtonCallback", new BasePlatformToolSetBackButtonCallback());
		addActionListener("BasePlatformToolSetOpenURLBeforeQuit", new BasePlatformToolSetOpenURLBeforeQuit());
		addActionListener("BasePlatformToolShowLoading", new BasePlatformToolShowLoading());
		addActionListener("BasePlatformToolShowToastText", new BasePlatformToolShowToastText());
		addActionListener("BasePlatformToolSwitchToBackground", new BasePlatformToolSwitchToBackground());
		addActionListener("BasePlatformToolGetEquipInfo", new BasePlatformToolGetEquipInfo());
		// From here the keys differ from the class names, e.g. action "PlatformToolComLogin" runs
		// a PlatformToolStarUcLogin.
		addActionListener("PlatformTool_GetMac", new BasePlatformToolGetMac());
		addActionListener("PlatformToolExitGame", new BasePlatformToolExitGame());
		addActionListener("PlatformToolComInit", new PlatformToolStarUcInit());
		addActionListener("PlatformToolComLogin", new PlatformToolStarUcLogin());
		addActionListener("PlatformToolCombCharge", new PlatformToolStarUcCharge());

		addActionListener("PlatformToolChangeUserlogin",new PlatformToolStarUcLogout());
    }

	public static void addActionListener(String action, BasePlatformToolActionListener listener) {
		// A second registration under the same action replaces the first.
		eventMap.put(action, listener);
	}

	public static BasePlatformToolActionListener getActionListener(String action) {
		return eventMap.get(action);
	}

	/**
	 * A new instance of the listener class with this simple name in this package, or null when
	 * there is no such class or it is no listener.
	 */
	static BasePlatformToolActionListener newActionListener(String className) {
		try {
			// The action becomes the simple class name, e.g. "BasePlatformToolOpenURL" loads
			// com.lorverel.dmw.BasePlatformToolOpenURL.
			Class<?> clazz = Class.forName("com.lorverel.dmw." + className);
			// A class that exists but is not a listener yields null rather than a cast failure.
			if (BasePlatformToolActionListener.class.isAssignableFrom(clazz)) {
				return (BasePlatformToolActionListener) clazz.newInstance();
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String doAction(String json) {
		
		try {
			// login dialogs carry the user's credentials in "textValue"
			String logged = json.replaceAll("\"textValue\":\".*?\"", "\"textValue\":\"\"");
			// A plain substring test on the raw text, so "app_key" anywhere picks the second
			// branch, which also blanks app_key values.
			if (json.indexOf("app_key") == -1) {
				Log.d("ares", "PlatformTool.doAction1: " + logged);
			} else {
				Log.d("ares", "PlatformTool.doAction2: "
						+ logged.replaceAll("\"app_key\":\".*?\"", "\"app_key\":\"\""));
			}

			JSONObject spec = (JSONObject) new JSONTokener(json).nextValue();
			// A missing "action" throws JSONException, caught below, so the result is "".
			String action = spec.getString("action");
			
			// The first two elements of the first section are stored as user name and password on
			// the shared activity; a failure is only logged and dispatch still goes ahead.
			if (action.equals("PlatformToolShowQuickDialog")){
				Log.d("dmw", "sssss1");
				try {
					JSONObject jsonObject = spec.getJSONObject("quick_dialog");
					JSONArray sectionsarray =  jsonObject.getJSONArray("sections");
					JSONArray elementsArray = sectionsarray.getJSONObject(0).getJSONArray("elements");
					JSONObject elementuser = elementsArray.getJSONObject(0); 
					JSONObject elementpwd = elementsArray.getJSONObject(1);
					
					String username = elementuser.getString("textValue");
					String password = elementpwd.getString("textValue");

					dmw.getSharedAres().username = username;
					dmw.getSharedAres().password = password;

				} catch (Exception e) {
					Log.d("dmw", "login get userinfo json error");
				}

			}  

			Log.d("ares", "acionname1111: " + action);
			BasePlatformToolActionListener listener = eventMap.get(action);
			if (listener != null) {
				Log.d("dmw", "acionnameccc2: " + action);
				return listener.run(spec);
			} else {
				// Fallback instances are never put into eventMap, so each such request builds a
				// new one.
				BasePlatformToolActionListener baseListener = newActionListener(action);
				if (baseListener != null) {
					return baseListener.run(spec);
				}

				String evt = "{\"event\":\"ACTION_LISTENER_NOT_FOUND\",\"action\":\"" + action + "\"}";
  					
				Log.d("ares", "PlatformTool.doAction: \n" + evt);

				// The caller learns of the miss only through this native callback, because the
				// return value is "".
				dmw.nativeExecuteGlobalFunctionWithString("PlatformToolCallback", evt);
				return "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return "";
	}

}
