// Stand-in for the Cocos2d-x engine's Cocos2dxActivity (org.cocos2dx.lib), which is not here:
// a plain Activity. There is no engine to find the game's files by package name.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void setPackageName(String packageName) {
    }
}
