/*
 * Drives the app's UC sign-in, charge, change-user and error-toast paths by sending JSON actions
 * and checking the newest JSON callback's event and fields. The UCGameSDK singleton answers login
 * with 0 and a fresh random sid, and pay with -500 and no order, unless answerNextLogin or
 * answerNextPay sets the code for the next call only. Each test therefore sets such an answer just
 * before the action it is meant to change.
 */
package com.lorverel.dmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.os.Message;
import android.os.Process;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class UcTest extends AppTest {

    /**
     * Left unclosed on purpose: each test appends either a transaction_id field and "}" or only
     * "}"; origin_price is a number while the other values are strings.
     */
    private static final String CHARGE = "{\"action\":\"PlatformToolCombCharge\",\"price\":\"6\",\"description\":\"60 gems\","
            + "\"amount\":\"60\",\"product_id\":\"gems60\",\"product_name\":\"gems\",\"origin_price\":6";

    private static JSONObject lastCallback() throws Exception {
        // On an empty list size() - 1 is -1 and get throws IndexOutOfBoundsException, so call this
        // only after an action has answered.
        return callbacks().get(callbacks().size() - 1);
    }

    @Test
    public void loginSendsTheSidOrWhyItFailed() throws Exception {
        action("{\"action\":\"PlatformToolComLogin\"}");
        JSONObject success = lastCallback();
        assertEquals("COM_LOGIN_SUCCESS", success.getString("event"));
        assertEquals(UCGameSDK.defaultSDK().getSid(), success.getString("username"));
        // A successful login stores a random UUID as the sid, so a non-empty username shows that a
        // sid was made and passed on.
        assertNotEquals("", success.getString("username"));

        // The SDK resets this to 0 after one login, so only the next call fails.
        UCGameSDK.defaultSDK().answerNextLogin(-600);
        action("{\"action\":\"PlatformToolComLogin\"}");
        assertEquals("ND_COM_PLATFORM_ERROR_CANCEL", lastCallback().getString("event"));

        UCGameSDK.defaultSDK().answerNextLogin(-10);
        action("{\"action\":\"PlatformToolComLogin\"}");
        assertEquals("ND_COM_PLATFORM_ERROR_LOGIN_FAIL", lastCallback().getString("event"));
    }

    @Test
    public void chargeReportsUnpaidOrPaidWithItsTransaction() throws Exception {
        // With no answer set, pay returns -500 and a null order, which the app reports as a pay
        // cancel that echoes the given transaction_id.
        action(CHARGE + ",\"transaction_id\":\"t-1\"}");
        JSONObject unpaid = lastCallback();
        assertEquals("ND_COM_PLATFORM_ERROR_PAY_CANCEL", unpaid.getString("event"));
        assertEquals("t-1", unpaid.getString("transaction_id"));
        assertEquals("PlatformToolCombCharge", unpaid.getString("action"));

        action(CHARGE + "}");
        assertEquals("ND_COM_PLATFORM_ERROR_PAY_CANCEL", lastCallback().getString("event"));
        // Even with no transaction_id in the request, the callback still carries a non-empty one.
        assertNotEquals("", lastCallback().getString("transaction_id"));

        UCGameSDK.defaultSDK().answerNextPay(0, new OrderInfo());
        action(CHARGE + ",\"transaction_id\":\"t-2\"}");
        assertEquals("ND_COM_PLATFORM_SUCCESS", lastCallback().getString("event"));
        assertEquals("t-2", lastCallback().getString("transaction_id"));
    }

    @Test
    public void changeUserGoesThroughTheUcExitAndTheGameGoesOn() {
        // Clears earlier kills so that the check below sees only this test's.
        ShadowProcess.clearKilledProcesses();
        action("{\"action\":\"PlatformToolChangeUserlogin\",\"from\":\"dmw\"}");
        // exitSDK logs exactly this line and answers -703, so one call happened and the game keeps
        // running.
        assertEquals(Arrays.asList("exitSDK answers -703"), logs("UCGameSDK"));
        assertFalse(app.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void errorExceptionToastTellsWhetherTheNetworkIsThere() {
        PlatformToolStarUcHandler handler = new PlatformToolStarUcHandler();
        app.networkStatus = "none";
        // Message 27 shows a toast that depends on app.networkStatus: "none" gives the no-network
        // text, and "wifi" gives the communication-error text.
        handler.handleMessage(Message.obtain(handler, 27));
        assertEquals("没有网络，再好的游戏也出不来啊~", ShadowToast.getTextOfLatestToast());
        app.networkStatus = "wifi";
        handler.handleMessage(Message.obtain(handler, 27));
        assertEquals("网络通信异常", ShadowToast.getTextOfLatestToast());
    }
}
