/*
 * Checks how dmw.doPlatformAction handles an action name. A class of that simple name runs when it
 * is a listener. A missing or non-listener class is reported to the script as
 * ACTION_LISTENER_NOT_FOUND. The tests also check that a stored password and an app key never
 * appear in the "ares" log.
 */
package com.lorverel.dmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DispatchTest extends AppTest {

    @Test
    public void unregisteredActionRunsItsSameNamedListenerClass() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // No listener is registered under BasePlatformToolGetMac, so the class of that name runs,
        // returns the MAC and sends no callback.
        assertEquals(wifi.getConnectionInfo().getMacAddress(), action("{\"action\":\"BasePlatformToolGetMac\"}"));
        assertTrue(callbacks().isEmpty());
    }

    @Test
    public void unknownActionOrNonListenerClassIsReportedToTheScript() throws Exception {
        assertEquals("", action("{\"action\":\"NoSuchAction\"}"));
        // PCToHashMap exists but is no listener, so it is reported just like a missing class; both
        // calls return an empty string.
        assertEquals("", action("{\"action\":\"PCToHashMap\"}"));
        assertEquals(2, callbacks().size());
        JSONObject notFound = callbacks().get(1);
        assertEquals("ACTION_LISTENER_NOT_FOUND", notFound.getString("event"));
        assertEquals("PCToHashMap", notFound.getString("action"));
    }

    @Test
    public void quickDialogStoresTheCredentialsOfAWellShapedDialogOnly() {
        // A section with no elements leaves both fields null. With two elements, the first
        // textValue becomes username and the second becomes password.
        action("{\"action\":\"PlatformToolShowQuickDialog\",\"quick_dialog\":{\"sections\":[{\"elements\":[]}]}}");
        assertNull(app.username);
        assertNull(app.password);

        action("{\"action\":\"PlatformToolShowQuickDialog\",\"quick_dialog\":{\"sections\":[{\"elements\":"
                + "[{\"textValue\":\"player\"},{\"textValue\":\"secret\"}]}]}}");
        assertEquals("player", app.username);
        assertEquals("secret", app.password);
        for (String line : logs("ares")) {
            assertFalse(line, line.contains("secret"));
        }
    }

    @Test
    public void appKeyIsMaskedInTheLog() {
        action("{\"action\":\"NoSuchAction\",\"app_key\":\"k3y\"}");
        // The app_key value is logged as an empty string, and the rest of the request is logged as
        // sent.
        assertTrue(logs("ares").contains("PlatformTool.doAction2: {\"action\":\"NoSuchAction\",\"app_key\":\"\"}"));
        for (String line : logs("ares")) {
            assertFalse(line, line.contains("k3y"));
        }
    }

    @Test
    public void requestMissingARequiredKeyReturnsEmptyAndDoesNothing() {
        // A request without its required message key returns an empty string and shows no toast.
        assertEquals("", action("{\"action\":\"BasePlatformToolShowToastText\"}"));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
