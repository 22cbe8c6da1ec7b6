/*
 * Turns SDK result messages into game callbacks: a Message's what selects a row of the events
 * table, which gives the event name, an optional toast text and how to read the message value.
 * handleMessage shows the toast and handles a successful login specially using the shared
 * activity's sharedData. It then sends a JSON string with code, event and value to the global
 * function PlatformToolCallback. Because the code is the row index, reordering or inserting rows
 * changes which what value selects each event.
 */
package com.lorverel.dmw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformToolStarUcHandler extends Handler {
	
	// event_name, tip, value processing function
	String events[][] = {{"GC_LOGIN_SUCCESS", "登录成功，通行证: ", "trim"}, 								// 登录成功 
                         {"GC_LOGIN_VISITOR_SUCCESS", "免注册登陆成功: ", "trim"}, 						// 游客登录成功 		
		                 {"GC_LOGIN_CANCEL", "取消登录", ""}, 												// 取消登录 
		                 {"GC_LOGIN_NOT_EXIST", "用户名不存在", ""},                                         // 用户名不存在 
		                 {"GC_LOGIN_TRIAL_SUCCESS", "试玩ID: ", "trim"}, 									// 试玩成功 
		                 {"GC_LOGIN_PASSWORD_ERROR", "密码错误", ""},                                       // 密码错误 
		                 {"GC_LOGIN_FREEZED", "账号被冻结", ""},                                          // 账号被冻结 
		                 {"GC_LOGIN_FAIL", "登录失败", ""},                                                 // 登陆失败 
		                 {"GC_CONSUME_SUCCESS", "", "value"}, 												// 消费 
                         {"GC_CONSUME_FAIL", "消费失败", ""}, 
                         {"GC_UPDATE_PERCENT", "", "value"}, 
                         {"GC_UPDATE_COMPLETE", "下载完成", ""}, 
                         {"GC_UPDATE_FAIL", "下载失败", ""}, 
                         {"GC_UPDATE_CONFIRM", "", ""}, 
                         {"GC_UPDATE_CANCEL", "", ""}, 
                         {"GC_UPDATE_NON_UPDATE", "", ""}, 
                         {"GC_ACTIVE_OK", "激活成功", ""},                   								// 激活成功
                         {"GC_REG_ALREADY_EXIST", "用户名已存在", ""},       								// 用户名已存在
                         {"GC_REG_PORTALS_ERROR", "平台注册失败", ""},       								// 平台注册失败 
                         {"TRIALTOREG_DUPLICATE", "用户名已存在", ""},       								// 用户名已存在 
                         {"TRIALTOREG_GAMESERVER_ERROR", "游戏服务器验证失败", ""}, 						// 游戏服务器验证失败 
                         {"UC_USERCENTER_CLOSE", "", ""}, 													// 用户中心关闭 
                         {"UC_NOT_INIT", "", ""}, 															// 未初始化 
                         {"UC_FAIL_INIT", "UC SDK初始化失败", ""}, 												// 初始化失败
                         {"UC_SUCCESS_INIT", "", ""}, 														// 初始化成功 
                         {"UC_NOT_LOGIN", "UC用户未登录", ""}, 													// 用户未登录 
                         {"GC_DCN_LOGIN_SUCCESS", "登陆成功：", "trim"}, 									// 免注册登陆成功
                         {"GC_ERROR_EXCEPTION", "", ""}, 													// 错误异常
                         {"VISITORTOREG_DUPLICATE", "", ""}, 												// 游客注册重复 
                         {"GC_GET_USERNUMID_SUCCESS", "", "value"}, 										// 获取通行证账号代表号成功
                         {"GC_INFROMATION_CHANGE_SUCCESS", "", "value"}, 									// 资料更改成功
                         {"GC_INFROMATION_CHANGE_FAIL", "", ""}  											// 资料更改失败
	};
	
	/**
	 * Maps a status code to its row in events; the constructor makes each index map to itself,
	 * e.g. 0 to GC_LOGIN_SUCCESS and 2 to GC_LOGIN_CANCEL. A row's third column is "trim" (take
	 * msg.obj as text and trim it), "value" (take it as is) or empty (no value).
	 */
	HashMap<Integer, Integer> statusMap = new HashMap<Integer, Integer>();
	
	/**
	 * Builds statusMap from events once per handler; a repeated status ends the process with
	 * System.exit(1).
	 */
	public PlatformToolStarUcHandler() {
		for(int event_index = 0; event_index < events.length; ++event_index) {
			String event_name = events[event_index][0];
			try {
				// Each row's status is its own index, so a Message whose what is that index is
				// handled as the row's event.
				Integer status = event_index;
				Integer event_index_object = statusMap.get(status);
				if (event_index_object == null) {
					statusMap.put(status, event_index);
					Log.d("ares", "init event map, event_name " + event_name + ", status " + status + ", event_index " + event_index);
				} else {
					Log.d("ares", "duplicate event status: " + status + ", event_name: " + event_name);
					// crash
					System.exit(1);
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
		int code = msg.what;
		JSONObject o = new JSONObject();
		String tip = "";
		String event = "";
		String value = "";
		// An unknown code finds no row, so event, tip and value stay empty, but the callback below
		// is still sent with that code.
		Integer event_index_object = statusMap.get(code);
		try {
            if (event_index_object != null) {
            	int event_index = event_index_object;
            	event = events[event_index][0];
            	tip = events[event_index][1];
            	Log.d("ares", "get from event map, event_name " + event + ", status " + code + ", event_index " + event_index);
                // A login success reads gcId and userNumId from the message bundle rather than
                // msg.obj, and userNumId is sent as both userid and loginname.
                if (event.equals("GC_LOGIN_SUCCESS")) {
                	Bundle bundle = msg.getData();
                	String username = bundle.getString("gcId");
                	int userid = bundle.getInt("userNumId");
                	value = username;
                	o.put("username", username);
                	o.put("userid", userid);
					o.put("loginname", userid);
					
					// sharedData remembers the first logged-in gcId under pid. The same id
					// arriving again returns with no toast and no callback. A different id shows a
					// dialog that cannot be dismissed without quitting, also with no callback.
					if(dmw.getSharedAres().sharedData.getBoolean("logined")){
						String pid = dmw.getSharedAres().sharedData.getString("pid");
						if(value.equals(pid)){
							return;
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(dmw.getSharedAres())
				        .setTitle("更换账号成功！")
				        .setMessage("请退出后重新登陆。")
				        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
				                    public void onClick(DialogInterface dialog, int whichButton) {
				                    	dmw.getSharedAres().directQuit();
				                    }
				                }
				        )
		                .setCancelable(false);
				        
						builder.create().show();
						return;
					}else{
						dmw.getSharedAres().sharedData.putBoolean("logined", true);
						dmw.getSharedAres().sharedData.putString("pid", value);
					}
					
					// The toast text gets the username with its first "uc_" removed, e.g. uc_abc
					// becomes abc.
					tip += username.replaceFirst("uc_", "");
				} else {
					// Rows with an empty third column keep value empty. Example: what 4 with obj "
					// 42 " gives value "42" and a tip of the row prefix plus 42; what 8
					// (GC_CONSUME_SUCCESS) passes its value but has no tip, so no toast appears.
					if (events[event_index][2].length() > 0) {
						if (msg.obj != null) {
	                    	value = msg.obj.toString();
	                    }
	                    if (events[event_index][2].equals("trim")) {
	                    	value = value.trim();
	                    }
	                    if (tip.length() > 0) {
	                    	tip += value;
	                    }
					}
				}
			}
            // A toast appears only when the row has tip text; GC_ERROR_EXCEPTION, whose tip is
            // empty, instead picks its message from networkStatus.
            if (tip.length() > 0) {
            	Toast.makeText(dmw.getSharedAres(), tip, Toast.LENGTH_SHORT).show();
            } else {
            	if (event.equals("GC_ERROR_EXCEPTION")) {
            		if (dmw.getSharedAres().networkStatus.equals("none")) {
            			Toast.makeText(dmw.getSharedAres(), "没有网络，再好的游戏也出不来啊~", Toast.LENGTH_SHORT).show();
            		} else {
            			Toast.makeText(dmw.getSharedAres(), "网络通信异常", Toast.LENGTH_SHORT).show();
            		}
                }
            }
			
			Log.d("ares", "handler, code=" + code + ", event=" + event + ", value=" + value);
			o.put("code", code);
			o.put("event", event);
			o.put("value", value);
			// Every path that reaches here sends the callback, including unknown codes; only the
			// login-success branches above return early.
			dmw.nativeExecuteGlobalFunctionWithString("PlatformToolCallback", o.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
