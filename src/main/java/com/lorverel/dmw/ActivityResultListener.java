/*
 * Receives an activity's result: request code, result code and returned Intent.
 */
package com.lorverel.dmw;

import android.content.Intent;

public interface ActivityResultListener {
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
