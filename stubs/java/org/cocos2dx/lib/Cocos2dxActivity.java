// Stand-in for the Cocos2d-x engine's Cocos2dxActivity (org.cocos2dx.lib), which is not here:
// a plain Activity that keeps the package name the game hands it.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    private String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
