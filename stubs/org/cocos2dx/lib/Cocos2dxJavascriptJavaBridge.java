/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge: a script line handed to the engine is
 * logged under this class's name, so a run shows what reached the engine.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
        return 0;
    }
}
