/*
 * Checks that dmw's lifecycle callbacks reach the listener fields a test sets on it. Pause, stop
 * and destroy run their listeners in that order, and pause also flushes tracked analytics. Low
 * memory purges the native cache, and an activity result reaches activityResultListener with its
 * codes and data.
 */
package com.lorverel.dmw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.ShadowGameLibrary;
import org.junit.Test;

public class LifecycleTest extends AppTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<String> ran = new ArrayList<String>();

    private BasePlatformToolActionListener recording(final String name) {
        return spec -> {
            ran.add(name);
            return "";
        };
    }

    @Test
    public void pauseStopAndDestroyRunTheirListenersAndPauseFlushesAnalytics() {
        MPAgent.sharedAPIWithToken("lifecycle-token");
        MPAgent.trackNameOnly("playing");
        // The event is tracked but not flushed, so a single MPMetrics entry after pause shows that
        // pause flushed it.
        idle();
        app.onPauseListener = recording("pause");
        app.finishListener = recording("stop");
        app.onDestroyListener = recording("destroy");
        controller.pause();
        assertEquals(1, logs("MPMetrics").size());
        controller.stop().destroy();
        assertEquals(Arrays.asList("pause", "stop", "destroy"), ran);
    }

    @Test
    public void lowMemoryPurgesTheNativeCache() {
        app.onLowMemory();
        assertEquals(Arrays.asList("nativePurgeCacheData()"), ShadowGameLibrary.calls);
    }

    @Test
    public void activityResultReachesItsListener() {
        app.activityResultListener = (requestCode, resultCode, data) ->
                ran.add(requestCode + " " + resultCode + " " + data.getStringExtra("picked"));
        Intent request = new Intent(Intent.ACTION_PICK);
        app.startActivityForResult(request, 5);
        // The result is handed back for the request started above, so the listener sees request
        // code 5, RESULT_OK and the "picked" extra.
        shadowOf(app).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("picked", "one"));
        assertEquals(Arrays.asList("5 " + Activity.RESULT_OK + " one"), ran);
    }
}
