/*
 * Returns the MAC address reported by the current WiFi connection info, taken from the shared
 * activity's WiFi service.
 */
package com.lorverel.dmw;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolGetMac implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject spec) throws JSONException {


	    WifiManager wifiMgr = (WifiManager) dmw.getSharedAres().getSystemService(Context.WIFI_SERVICE);
	    WifiInfo info = wifiMgr.getConnectionInfo();
	    return info.getMacAddress();

	}

}
