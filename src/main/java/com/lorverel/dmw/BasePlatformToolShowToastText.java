package com.lorverel.dmw;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A missing "duration" or any value other than "short" shows a long toast; "short" shows a short
 * one.
 */
public class BasePlatformToolShowToastText implements BasePlatformToolActionListener {
	
	@Override
	public String run(JSONObject spec) throws JSONException {
		final String message = spec.getString("message");
		
		int duration = Toast.LENGTH_SHORT;
		
		if(spec.has("duration")){
			if(spec.getString("duration").equals("short")){
				duration = Toast.LENGTH_SHORT;
			}else{
				duration = Toast.LENGTH_LONG;
			}		
		}else{
			duration = Toast.LENGTH_LONG;
		}
		
		final int i = duration;
		
		dmw.getSharedAres().runOnUiThread(new Runnable() {
			@Override
				public void run() {
				Toast.makeText(dmw.getSharedAres(), message, i).show();  
				}
		});
		
		return "";
	}

}
