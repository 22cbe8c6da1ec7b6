package com.lorverel.dmw;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.ShadowGameLibrary;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts dmw on Wi-Fi as the app starts, and reads what reaches the native game. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** PCToHashMap takes only indexes no smaller than the last it took, in the whole process. */
    private static int nextMapIndex = 1000;

    protected ActivityController<dmw> controller;
    protected dmw app;

    @Before
    public void startApp() {
        // calls is static, so it is cleared to keep each test to its own native calls.
        ShadowGameLibrary.calls.clear();
        // Connected before the build so dmw starts with networkStatus "wifi".
        Start.connect(ConnectivityManager.TYPE_WIFI, "WIFI");
        controller = Robolectric.buildActivity(dmw.class).setup();
        app = controller.get();
    }

    /** Sends an action as the native game does and lets the UI thread run what it posted. */
    protected static String action(String json) {
        String result = dmw.doPlatformAction(json);
        // Without idling, work the action posted to the UI thread would not yet have run.
        idle();
        return result;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the app sent to the script's PlatformToolCallback, in order. */
    protected static List<JSONObject> callbacks() throws Exception {
        List<JSONObject> sent = new ArrayList<JSONObject>();
        String prefix = "nativeExecuteGlobalFunctionWithString(PlatformToolCallback, ";
        for (String call : ShadowGameLibrary.calls) {
            if (call.startsWith(prefix)) {
                // Drops the prefix and the closing parenthesis, leaving the JSON argument:
                // "...Callback, {"e":1})" gives {"e":1}.
                sent.add(new JSONObject(call.substring(prefix.length(), call.length() - 1)));
            }
        }
        return sent;
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static int nextMapIndex() {
        // Pre-increment: the first index is 1001 and each is larger than any before it in the
        // process.
        return ++nextMapIndex;
    }
}
