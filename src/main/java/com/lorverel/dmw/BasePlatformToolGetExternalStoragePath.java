/*
 * Returns the external storage directory's absolute path, or "" when it is null, missing or not a
 * directory.
 */
package com.lorverel.dmw;

import android.os.Environment;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolGetExternalStoragePath implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject spec) throws JSONException {
		File extStore = Environment.getExternalStorageDirectory();
		if (extStore != null && extStore.exists() && extStore.isDirectory()) {
			return extStore.getAbsolutePath();
		} else {
			return "";
		}
	}

}
