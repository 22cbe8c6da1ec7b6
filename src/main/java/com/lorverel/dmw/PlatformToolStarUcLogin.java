/*
 * Starts a platform login when the game asks for it and reports the outcome to native code as
 * JSON. run only posts work to the UI thread of the shared dmw activity and returns an empty
 * string at once, so any result arrives later through the native global function
 * PlatformToolCallback. The login callback builds the JSON from the result code: 0 adds a success
 * event with the session id as username and puts up the float button, -600 with an empty session
 * id adds a cancel event, and -10 adds a fail event. Any other code, or -600 with a non-empty
 * session id, sends an object with no fields.
 */
package com.lorverel.dmw;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformToolStarUcLogin implements BasePlatformToolActionListener {
    @Override
    public String run(JSONObject params) throws JSONException {
        Log.d("dmw","kkkkkkkk1");
        // getSharedAres must already hold the activity set in dmw.onCreate, because the login call
        // and its UI run on that activity's UI thread.
        dmw.getSharedAres().runOnUiThread(
                new Runnable() {
                    // Field of the Runnable and not of the callback, so each callback run
                    // overwrites it; it only holds the JSON text most recently sent, and run has
                    // already returned by then.
                    String json = null;
                    public void run() {
                        Log.d("dmw","kkkkkkkk2");
                        try {
                            // The listener may run once for each login outcome. Each run starts a
                            // new result object and sends it.
                            UCGameSDK.defaultSDK().login(dmw.getSharedAres(),
                                    new UCCallbackListener<String>() {
                                        public void callback(int code, String msg) {
                                            Log.d("dmw","kkkkkkkk3");
                                            // The result of this callback. It stays empty unless
                                            // a code below adds an "event".
                                            JSONObject result = new JSONObject();
                                            try {
                                                Log.d("dmw","code3333code:"+code);

                                                // The event and username are put before the float
                                                // button calls, which catch their own exceptions, so
                                                // a button failure still sends the success result.
                                                if (code == 0) {
                                                    Log.d("dmw","code:"+code+",msg:"+msg+"IDDD:"+ UCGameSDK.defaultSDK().getSid());
                                                    result.put("event", "COM_LOGIN_SUCCESS");
                                                    result.put("username", UCGameSDK.defaultSDK().getSid());
                                                    try {
                                                        // The float button is created before showFloatButton
                                                        // is called; a create error is only printed, and
                                                        // showing is still tried.
                                                        UCGameSDK.defaultSDK().createFloatButton(
                                                                dmw.getSharedAres(),
                                                                new UCCallbackListener<String>() {
                                                                    @Override
                                                                    public void callback(int code, String msg) {
                                                                    }
                                                                });
                                                    } catch (UCCallbackListenerNullException e) {
                                                        e.printStackTrace();
                                                    } catch (UCFloatButtonCreateException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // 显示悬浮窗
                                                    try {
                                                        // A null-listener failure here is only printed and
                                                        // does not stop the result from being sent.
                                                        UCGameSDK.defaultSDK().showFloatButton(
                                                                dmw.getSharedAres(),
                                                                15.0, 10.0, true);
                                                    } catch (UCCallbackListenerNullException e) {
                                                        e.printStackTrace();
                                                    }

                                                   Log.d("dmw","登录成功CCC2");

                                                }
                                                // For -600 a non-empty session id adds no event, so
                                                // an empty object is sent.
                                                if (code == -600) {
                                                    Log.d("dmw","codddddd22sggg");
                                                    String sid = UCGameSDK.defaultSDK().getSid();
                                                    // 没有取得sid时视为取消登录
                                                    if ("".equals(sid)) {
                                                       Log.d("dmw", "codddddd22sgggKong");
                                                       result.put("event","ND_COM_PLATFORM_ERROR_CANCEL");
                                                    }
                                                }

                                                if (code == -10) {
                                                    Log.d("dmw","codddddd33ssw");
                                                    result.put("event","ND_COM_PLATFORM_ERROR_LOGIN_FAIL");
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            json = result.toString();
                                            Log.d("dmw","jsonnnnn:"+json);
                                            // Hands the JSON text to the native global function,
                                            // e.g. {"event":"ND_COM_PLATFORM_ERROR_LOGIN_FAIL"}
                                            // for code -10.
                                            dmw.nativeExecuteGlobalFunctionWithString("PlatformToolCallback", json);
                                        }
                                    });
                        } catch (UCCallbackListenerNullException e) {
                        }
                    }
                });

        // The empty return carries no login state; the outcome only reaches native code through
        // the callback.
        return "";
    }
}
