package com.lorverel.dmw;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A missing "duration" or any value other than "short" uses 1 (long); "short" uses 0, matching
 * Toast's short and long constants.
 */
public class BasePlatformToolShowToastText implements BasePlatformToolActionListener {
	
	@Override
	public String run(JSONObject spec) throws JSONException {
		final String message = spec.getString("message");
		
		int duration = 0;
		
		if(spec.has("duration")){
			if(spec.getString("duration").equals("short")){
				duration = 0;
			}else{
				duration = 1;
			}		
		}else{
			duration = 1;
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
