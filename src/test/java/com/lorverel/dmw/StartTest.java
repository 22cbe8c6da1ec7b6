/*
 * Checks the app just after start: its layout views, the hidden loading frame, the network status
 * read at start, a splash view that hides itself, and a first action. Further tests cover opening
 * a URL, registering listeners by class name, and the network status following connectivity
 * broadcasts, including after a stop and restart.
 */
package com.lorverel.dmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.lorverel.dmw.uc.R;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void startsWithItsLayoutSplashNetworkAndPlatformTool() throws Exception {
        assertTrue(app.findViewById(R.id.game_gl_surfaceview) instanceof Cocos2dxGLSurfaceView);
        assertTrue(app.findViewById(R.id.textField) instanceof Cocos2dxEditText);
        assertEquals(View.GONE, app.findViewById(R.id.loadingFrame).getVisibility());
        // AppTest connects with type name "WIFI" before start, and the status holds it in lower
        // case.
        assertEquals("wifi", app.networkStatus);

        ViewGroup content = app.findViewById(android.R.id.content);
        // The splash is expected as the last child of the content view.
        View splash = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // The splash hides from its own timer thread, so the loop sleeps in real time and idles
        // the looper until the splash goes invisible or ten seconds pass.
        for (long end = System.currentTimeMillis() + 10000; splash.getVisibility() == View.VISIBLE
                && System.currentTimeMillis() < end;) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(View.INVISIBLE, splash.getVisibility());

        // A setter action returns an empty string and stores its value on the app.
        assertEquals("", action("{\"action\":\"BasePlatformToolSetBackButtonAction\",\"button_action\":\"hide\"}"));
        assertEquals("hide", app.backButtonAction);
    }

    @Test
    public void openUrlOpensItInTheBrowser() {
        assertEquals("", action("{\"action\":\"BasePlatformToolOpenURL\",\"url\":\"http://example.com/news\"}"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://example.com/news"), started.getData());
    }

    @Test
    public void addActionListenerRegistersTheNamedListenerClassOnly() throws Exception {
        // StoragePath has no class of its own. Once registered, it runs
        // BasePlatformToolGetExternalStoragePath and returns the storage directory's absolute
        // path.
        action("{\"action\":\"BasePlatformToolAddActionListener\",\"listener_action\":\"StoragePath\","
                + "\"listener_class\":\"BasePlatformToolGetExternalStoragePath\"}");
        assertEquals(android.os.Environment.getExternalStorageDirectory().getAbsolutePath(),
                action("{\"action\":\"StoragePath\"}"));

        // Neither a non-listener class nor a missing class is registered, and registering sends no
        // callback. Only calling those names reports ACTION_LISTENER_NOT_FOUND, once for each.
        action("{\"action\":\"BasePlatformToolAddActionListener\",\"listener_action\":\"NotAListener\","
                + "\"listener_class\":\"PCToHashMap\"}");
        action("{\"action\":\"BasePlatformToolAddActionListener\",\"listener_action\":\"NoClass\","
                + "\"listener_class\":\"NoSuchClass\"}");
        assertEquals(0, callbacks().size());
        action("{\"action\":\"NotAListener\"}");
        action("{\"action\":\"NoClass\"}");
        assertEquals(2, callbacks().size());
        assertEquals("ACTION_LISTENER_NOT_FOUND", callbacks().get(1).getString("event"));
    }

    @Test
    public void networkStatusFollowsTheNetwork() {
        // A null type name removes the active network, so the broadcast sets "none"; the type
        // argument is not used in that case.
        Start.connect(0, null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("none", app.networkStatus);

        Start.connect(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("mobile", app.networkStatus);

        // After a full stop and restart, broadcasts must still update the status.
        controller.pause().stop().restart().resume();
        Start.connect(0, null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("none", app.networkStatus);
    }
}
