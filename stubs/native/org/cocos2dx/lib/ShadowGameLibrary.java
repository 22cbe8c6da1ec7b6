// Stand-in for the native library "game" (the Cocos2d-x engine running the game's scripts), which
// is not here: a Robolectric shadow that implements dmw's five native methods. Each call prints
// one line naming the method and its arguments, and is kept in order in calls.
package org.cocos2dx.lib;

import com.lorverel.dmw.dmw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(dmw.class)
public class ShadowGameLibrary extends ShadowActivity {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static void call(String method, Object... args) {
        StringBuilder line = new StringBuilder(method).append('(');
        for (int i = 0; i < args.length; i++) {
            line.append(i > 0 ? ", " : "").append(args[i]);
        }
        String text = line.append(')').toString();
        System.out.println(text);
        calls.add(text);
    }

    @Implementation
    protected static void nativePurgeCacheData() {
        call("nativePurgeCacheData");
    }

    @Implementation
    protected static void nativeExecuteFunctionByHandler(int handle) {
        call("nativeExecuteFunctionByHandler", handle);
    }

    @Implementation
    protected static void nativeExecuteGlobalFunction(String function) {
        call("nativeExecuteGlobalFunction", function);
    }

    @Implementation
    protected static void nativeExecuteGlobalFunctionWithString(String function, String param) {
        call("nativeExecuteGlobalFunctionWithString", function, param);
    }

    @Implementation
    protected static void nativeExecuteFunctionByHandlerWithString(int handle, String param) {
        call("nativeExecuteFunctionByHandlerWithString", handle, param);
    }
}
