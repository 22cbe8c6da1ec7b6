// Stand-in for the Cocos2d-x engine's Cocos2dxGLSurfaceView (org.cocos2dx.lib), which is not here:
// a plain view in the place of the game's GL surface; there is no renderer or GL thread to pause,
// and no engine to type into the text field.
package org.cocos2dx.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {

    public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextField(Cocos2dxEditText textField) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
