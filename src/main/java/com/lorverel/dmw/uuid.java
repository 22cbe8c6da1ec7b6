/*
 * Gives callers the device id from TelephonyManager through static methods; setContext must be
 * called first, since getUUID reads the stored context.
 */
package com.lorverel.dmw;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class uuid extends Cocos2dxActivity
{
    private static Context context;
	static {
		System.loadLibrary("game");
	}

    public static void setContext(Context mContext)
    {
        context = mContext;
    }

	public static String getUUID(){

        TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // null when the device gives no id.
        String tmDevice= tm.getDeviceId();

		return tmDevice;
	}
}
