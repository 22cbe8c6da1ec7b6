/*
 * Builds a JSON object describing the device and returns it as a string. It holds the hardware,
 * device, model and manufacturer names from Build, the SDK level as a string, and the MAC address
 * of the current WiFi connection. It also holds the telephony device ID. Both services come from
 * the shared dmw activity.
 */
package com.lorverel.dmw;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolGetEquipInfo implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject spec) throws JSONException {
		JSONObject equipInfo = new JSONObject();
		/*get device...*/
		equipInfo.put("hardware", Build.HARDWARE);
		equipInfo.put("device",Build.DEVICE);
		equipInfo.put("model",Build.MODEL);
		equipInfo.put("manufacturer",Build.MANUFACTURER);
		// Build.VERSION.SDK is the API level as a string, not an int.
		equipInfo.put("version",Build.VERSION.SDK);
		
	    WifiManager wifiMgr = (WifiManager) dmw.getSharedAres().getSystemService(Context.WIFI_SERVICE);
	    equipInfo.put("mac_address",wifiMgr.getConnectionInfo().getMacAddress());
	    TelephonyManager tm = (TelephonyManager) dmw.getSharedAres().getSystemService(Context.TELEPHONY_SERVICE);
	    String deviceId = tm.getDeviceId();
	    // A device with no ID gives a JSON null, and the key stays.
	    equipInfo.put("imei", deviceId == null ? JSONObject.NULL : deviceId);

	    return equipInfo.toString();

	}

}
