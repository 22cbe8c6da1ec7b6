/*
 * Starts an in-game payment through the UC game SDK from a JSON request and reports the outcome
 * asynchronously. run() reads the request fields on the caller's thread, posts the pay call to the
 * shared activity's UI thread, and returns an empty string at once. The SDK's callback later sends
 * a JSON string with action, transaction_id and event to the global function PlatformToolCallback.
 */
package com.lorverel.dmw;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

// 支付
public class PlatformToolStarUcCharge implements BasePlatformToolActionListener {

	@Override
	public String run(final JSONObject object) throws JSONException {
		Log.d("dmw", "aaaaa:"+object.toString());
		Log.d("dmw", "开始支付。。。。");
		// getString and getDouble throw JSONException when a key is missing, so price,
		// description, amount, product_id, product_name and origin_price are all required; only
		// transaction_id is optional.
		final String price = object.getString("price");
    	final String description = object.getString("description");
    	final String amount = object.getString("amount");
    	
    	final String transactionId;
    	if(object.has("transaction_id")) {
    		transactionId = object.getString("transaction_id");
    		Log.d("dmw", "开始支付。。。。订单号："+transactionId);
    	} else {
    		// Without a caller-supplied id, a random UUID is used; it becomes the SDK's custom
    		// info and is the id the callback reports back.
    		transactionId = UUID.randomUUID().toString();
    		Log.d("dmw", "开始支付。。。。订单号cccc："+transactionId);
    	}
    	
    	
    	final String product_id = object.getString("product_id");
    	final String product_name = object.getString("product_name");
    	final double origin_price = object.getDouble("origin_price");
    	
    	Log.i("dmw","price = "+price);
    	Log.i("dmw","description = "+description);
    	Log.i("dmw","amount = "+amount);
    	Log.i("dmw","transaction_id = "+transactionId);
    	Log.i("dmw","product_id = "+product_id);
    	Log.i("dmw","product_name = "+product_name);
    	Log.i("dmw","origin_price = "+origin_price);
    	
    	// price goes to the SDK as a float amount; a non-numeric price throws
    	// NumberFormatException before anything is posted.
    	final float priceFen = Float.parseFloat(price);
   
    	dmw.getSharedAres().runOnUiThread(new Runnable() {
    		public void run() {
    			try {
    				PaymentInfo pInfo = new PaymentInfo();
    				pInfo.setAllowContinuousPay(true);
    				pInfo.setCustomInfo(transactionId);
    			    pInfo.setServerId(PlatformToolStarUcConfig.serverId);
    			    pInfo.setAmount(priceFen);
    			    Log.d("dmw", "transaction_id:"+transactionId);
    			    Log.d("dmw", "serverId:"+PlatformToolStarUcConfig.serverId);
    			    Log.d("dmw", "priceFen:"+priceFen);
    			    // o already holds action and transaction_id when the listener is created, and
    			    // each callback on this listener writes its event into this same object.
    			    final JSONObject o = new JSONObject();
    				o.put("action", object.getString("action"));
    				o.put("transaction_id", transactionId);
    			    UCGameSDK.defaultSDK().pay(dmw.getSharedAres(),pInfo,
    			        new UCCallbackListener<OrderInfo>() {
    			            boolean willSend = false;
    			            // Status 0 with an OrderInfo reports ND_COM_PLATFORM_SUCCESS; status 0
    			            // without one, and status -500, report
    			            // ND_COM_PLATFORM_ERROR_PAY_CANCEL; -10 clears the send flag so
    			            // nothing goes out.
    			            public void callback(int statusCode, OrderInfo orderInfo){
    			                // SDK 未初始化
    			                if(statusCode == -10){
    			                	willSend = false;
    			                }
    			                // 成功
    			                if(statusCode == 0) {
    			                	willSend = false;
    			                	if (orderInfo != null) {
    			                		willSend = true;
    			                		try {
    										o.put("transaction_id", transactionId);
    									} catch (JSONException e) {
    										e.printStackTrace();
    									}
    			                		try {
    										o.put("event", "ND_COM_PLATFORM_SUCCESS");
    									} catch (JSONException e) {
    										e.printStackTrace();
    									}
    			                	} else {
    			                		willSend = true;
    			                		try {
    										o.put("event", "ND_COM_PLATFORM_ERROR_PAY_CANCEL");
    									} catch (JSONException e) {
    										e.printStackTrace();
    									}
    			                	}
    			                }
    			                // 用户退出支付
    			                if(statusCode == -500) {
    			                	willSend = true;
			                		try {
										o.put("event", "ND_COM_PLATFORM_ERROR_PAY_CANCEL");
									} catch (JSONException e) {
										e.printStackTrace();
									}
    			                }
    			                String json = o.toString();
    			                if (willSend) {
    			                	dmw.nativeExecuteGlobalFunctionWithString("PlatformToolCallback", json);
    			                }
    			            }
    			    });
    			} catch (UCCallbackListenerNullException ex) {
    				Log.d("dmw", "aaabbb");
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    		}
    	});

		return "";
	}
}
