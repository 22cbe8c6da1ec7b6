/*
 * Handles a logout request by asking UCGameSDK to exit on the UI thread of the shared dmw
 * activity, and returns an empty string at once. Only an exit callback with code -702 removes the
 * float button and ends the process with System.exit(0); any other code leaves the app running.
 */
package com.lorverel.dmw;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformToolStarUcLogout implements BasePlatformToolActionListener {
    @Override
    public String run(JSONObject jsobj) throws JSONException {
        Log.d("dmw","objjj注销:"+jsobj.toString());
        // With no shared activity nothing is posted, and the call only logs its params.
        if (dmw.getSharedAres() != null) {
            dmw.getSharedAres().runOnUiThread(
                    new Runnable() {
                        public void run() {
                            UCGameSDK.defaultSDK().exitSDK(
                                    dmw.getSharedAres(),
                                    new UCCallbackListener<String>() {
                                        public void callback(int code, String msg) {
                                            if (-702 == code) {
                                                Log.e("UCGameSDK", "退出SDK");

                                                UCGameSDK.defaultSDK().destoryFloatButton(dmw.getSharedAres());
                                                System.exit(0);
                                            }
                                        }
                                    });
                        }
                    });
        }
        return "";
    }
}
