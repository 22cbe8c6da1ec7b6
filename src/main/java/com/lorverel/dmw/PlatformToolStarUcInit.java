/*
 * Sets up the UC game SDK when the game asks for init: run() posts work to the shared activity's
 * UI thread and returns an empty string at once. That work installs back-button and on-destroy
 * hooks on the activity that shut the SDK down, and builds game parameters from
 * PlatformToolStarUcConfig. It then sets the login UI, orientation and a logout listener before
 * calling initSDK.
 */
package com.lorverel.dmw;

import android.os.Process;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;

import org.json.JSONException;
import org.json.JSONObject;

// 初始化
public class PlatformToolStarUcInit implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject object) throws JSONException {

	    
		dmw.getSharedAres().runOnUiThread(new Runnable() {
    		public void run() {
    			// On a back press the SDK's exit flow decides: code -702 removes the float button
    			// and exits the process, while -703 and any other code do nothing.
    			dmw.getSharedAres().clickBackListener = new BasePlatformToolActionListener() {
    				@Override
    				public String run(JSONObject object) throws JSONException {
    					Log.d("dmw", "000oclickBackListenerer1111");
    					UCGameSDK.defaultSDK().exitSDK(dmw.getSharedAres(),new UCCallbackListener<String>() {
					    		@Override
					    		public void callback(int code, String msg) {
					    			if (-703 == code) {
					                // 用户点击了继续游戏
					    			} else if (-702 == code) {
					                		Log.e("UCGameSDK", "退出SDK");
					                		// 销毁浮标
					                		UCGameSDK.defaultSDK().destoryFloatButton(dmw.getSharedAres());
					                		System.exit(0);
					                	}
					                }
					            });
    					 return null;
    				}
    			};
    			
    			// When the activity's destroy hook fires, it calls the SDK's no-argument exitSDK.
    			dmw.getSharedAres().onDestroyListener = new BasePlatformToolActionListener() {
    				@Override
    				public String run(JSONObject object) throws JSONException {
    					Log.d("dmw", "000onDestroyListener1111");
    					UCGameSDK.defaultSDK().exitSDK();
    					return null;
    				}
    			};
    			
    			// 创建游戏参数信息
			    GameParamInfo gpi = new GameParamInfo();
			    gpi.setCpId(PlatformToolStarUcConfig.cpId);
			    gpi.setGameId(PlatformToolStarUcConfig.gameId);
			    gpi.setServerId(PlatformToolStarUcConfig.serverId);
			    // 开启功能
			    gpi.setFeatureSwitch(new FeatureSwitch(true, false));
			    // 设置标准或简洁账号UI
			    UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_STANDARD);
			    
			    // setOrientation, setLogoutNotifyListener and initSDK share one try, so if
			    // setLogoutNotifyListener throws UCCallbackListenerNullException, initSDK is
			    // skipped and the error is only printed.
			    try {
			    UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			    
			    // This first logout listener kills the app's process as soon as the SDK reports a
			    // logout.
			    UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>(){

					@Override
					public void callback(int arg0, String arg1) {
						Log.d("dmw", "退出了");
						Process.killProcess(Process.myPid());
					}
				
				});
			    
				UCGameSDK.defaultSDK().initSDK(dmw.getSharedAres(),UCLogLevel.DEBUG , PlatformToolStarUcConfig.isTest, gpi,new UCCallbackListener<String>() {
				            public void callback(int code, String msg) {
				                 switch(code){
				                     case -100: //初始化失败
				                          break;
				                     case 0: //初始化成功
				                          Log.d("dmw", "初始化成功:"+code);			                          
				                          break;
				                     // An init code other than -100 or 0 replaces the
				                     // process-killing logout listener with one that only logs, so
				                     // later logouts leave the process running; -100 and 0 keep
				                     // the original listener.
				                     default:
				                          UCCallbackListener<String> logoutListener = new UCCallbackListener<String>(){
							                 @Override
							                 public void callback(int statuscode, String data) {
							                		 Log.d("dmw", "退出了statuscode:"+statuscode+"data:"+data);
							                		 switch (statuscode) {
							                		 	case 0:
									                        break;
							                		 } 
							                 }
							             };
							             try {
							                 UCGameSDK.defaultSDK().setLogoutNotifyListener(logoutListener);
							             } catch (UCCallbackListenerNullException e) {
							                 e.printStackTrace();
							             }
							             break;
				                 }		                 
				            }
				});
			    } catch (UCCallbackListenerNullException e) {
		            e.printStackTrace();
		        }
    		}
        });
		
        return "";
	}
}
