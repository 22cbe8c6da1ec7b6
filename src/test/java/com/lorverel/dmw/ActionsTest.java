/*
 * Sends single actions through dmw.doPlatformAction and checks what each listener leaves behind: a
 * storage path, the loading overlay's visibility, toast text and length, the home intent and the
 * device description. Each test works on a freshly started app from AppTest.
 */
package com.lorverel.dmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.lorverel.dmw.uc.R;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ActionsTest extends AppTest {

    @Test
    public void externalStoragePathIsAnExistingDirectory() {
        File path = new File(action("{\"action\":\"BasePlatformToolGetExternalStoragePath\"}"));
        assertTrue(path.isDirectory());
    }

    /**
     * The style goes into the JSON as a bare number.
     */
    private void showLoading(int style) {
        action("{\"action\":\"BasePlatformToolShowLoading\",\"style\":" + style + "}");
    }

    private void assertLoading(int frame, int image) {
        assertEquals(frame, app.findViewById(R.id.loadingFrame).getVisibility());
        assertEquals(image, app.findViewById(R.id.loadingImage).getVisibility());
    }

    @Test
    public void loadingNestsAndHidesOnlyWhenEveryShowHasEnded() {
        // Shows nest by count. Style 1 shows only the frame and style 2 adds the image. Each style
        // 0 ends one show, so the overlay stays up after the first 0 and both views hide only at
        // the second 0.
        showLoading(1);
        assertLoading(View.VISIBLE, View.GONE);
        showLoading(2);
        assertLoading(View.VISIBLE, View.VISIBLE);
        showLoading(0);
        assertLoading(View.VISIBLE, View.VISIBLE);
        showLoading(0);
        assertLoading(View.GONE, View.GONE);

        // An end with no show open leaves loadingShowCount at zero rather than below it, so the
        // next style 1 shows the frame again; style 3 is then expected to leave both views hidden.
        showLoading(0);
        assertEquals(0, app.loadingShowCount);
        showLoading(1);
        assertLoading(View.VISIBLE, View.GONE);
        showLoading(3);
        assertLoading(View.GONE, View.GONE);
    }

    @Test
    public void toastIsShortOnlyWhenAskedShort() {
        // Only "short" gives LENGTH_SHORT; both "long" and a missing duration give LENGTH_LONG.
        String[] durations = {",\"duration\":\"short\"", ",\"duration\":\"long\"", ""};
        int[] expected = {Toast.LENGTH_SHORT, Toast.LENGTH_LONG, Toast.LENGTH_LONG};
        for (int i = 0; i < durations.length; i++) {
            action("{\"action\":\"BasePlatformToolShowToastText\",\"message\":\"m" + i + "\"" + durations[i] + "}");
            assertEquals("m" + i, ShadowToast.getTextOfLatestToast());
            assertEquals(expected[i], ShadowToast.getLatestToast().getDuration());
        }
    }

    @Test
    public void switchToBackgroundSendsHome() {
        action("{\"action\":\"BasePlatformToolSwitchToBackground\"}");
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void equipInfoAndMacDescribeTheDevice() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The MAC is read from the shadow Wi-Fi service, so the comparison holds for whatever
        // value Robolectric reports.
        String mac = wifi.getConnectionInfo().getMacAddress();

        JSONObject info = new JSONObject(action("{\"action\":\"BasePlatformToolGetEquipInfo\"}"));
        assertEquals(Build.HARDWARE, info.getString("hardware"));
        assertEquals(Build.DEVICE, info.getString("device"));
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(Build.MANUFACTURER, info.getString("manufacturer"));
        assertEquals(Build.VERSION.SDK, info.getString("version"));
        assertEquals(mac, info.getString("mac_address"));
        // imei must be present as JSON null, because get throws on a missing key.
        assertEquals(JSONObject.NULL, info.get("imei"));

        // The separate GetMac action must return the same MAC as the equip info.
        assertEquals(mac, action("{\"action\":\"PlatformTool_GetMac\"}"));
    }
}
