/*
 * Covers corner cases of dmw and its handlers: resuming after time in the background with
 * "360Quit" set, the UC handler's messages, restarting the game, and the quit dialog showing again
 * once it has been closed. Time away is controlled with ShadowSystemClock, and SDK answers are
 * read from the "UCGameSDK" log.
 */
package com.lorverel.dmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

public class MendsTest extends AppTest {

    @Test
    public void resumingA360QuitGameAfterLongInTheBackgroundChangesUser() {
        final List<String> resumed = new ArrayList<String>();
        app.onResumeListener = new BasePlatformToolActionListener() {
            public String run(JSONObject spec) {
                resumed.add("resumed");
                return "";
            }
        };
        action("{\"action\":\"BasePlatformToolSetBackButtonAction\",\"button_action\":\"360Quit\"}");

        // After 1900 ms away, the resume goes to the SDK exit, which logs -703, and the resume
        // listener does not run.
        controller.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofMillis(1900));
        controller.restart().resume();
        idle();
        assertEquals(Arrays.asList("exitSDK answers -703"), logs("UCGameSDK"));
        assertTrue(resumed.isEmpty());

        // After 1000 ms away, no new exit is logged and the resume listener runs once. So the
        // expected threshold lies above 1000 ms and at or below 1900 ms.
        controller.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        controller.restart().resume();
        idle();
        assertEquals(Arrays.asList("exitSDK answers -703"), logs("UCGameSDK"));
        assertEquals(1, resumed.size());
    }

    @Test
    public void ucHandlerTurnsEachRowsMessageIntoItsEvent() throws Exception {
        PlatformToolStarUcHandler handler = new PlatformToolStarUcHandler();
        // A message with what 8 and object "5" must become a callback with code 8, event
        // GC_CONSUME_SUCCESS and the value "5".
        handler.sendMessage(Message.obtain(handler, 8, "5"));
        idle();
        JSONObject consumed = callbacks().get(0);
        assertEquals(8, consumed.getInt("code"));
        assertEquals("GC_CONSUME_SUCCESS", consumed.getString("event"));
        assertEquals("5", consumed.getString("value"));

        // On the first login, a toast ends in "abc", logined becomes true, the full gcId is stored
        // as pid, and GC_LOGIN_SUCCESS is sent.
        handler.sendMessage(login("uc_abc"));
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("abc"));
        assertTrue(app.sharedData.getBoolean("logined"));
        assertEquals("uc_abc", app.sharedData.getString("pid"));
        assertEquals("GC_LOGIN_SUCCESS", callbacks().get(1).getString("event"));

        // A login with another gcId while logged in must show a dialog with its fixed title and
        // send no further callback, so the count stays at 2.
        handler.sendMessage(login("uc_other"));
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更换账号成功！", shadowOf(dialog).getTitle());
        assertEquals(2, callbacks().size());
    }

    /**
     * Builds a message with what 0 whose data bundle holds the gcId and userNumId the handler
     * reads.
     */
    private static Message login(String gcId) {
        Message msg = Message.obtain(null, 0);
        Bundle data = new Bundle();
        data.putString("gcId", gcId);
        data.putInt("userNumId", 7);
        msg.setData(data);
        return msg;
    }

    @Test
    public void restartStartsTheGameAgain() {
        // Restarting with the app's own package finishes this activity and starts dmw again.
        app.restartDMW(app.getPackageName());
        assertTrue(app.isFinishing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(dmw.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void quitDialogShowsAgainAfterItIsClosed() {
        action("{\"action\":\"BasePlatformToolQuitGame\",\"alert\":true}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否要退出游戏？", shadowOf(dialog).getMessage());
        // Closing the dialog with back means the next quit action must build a new dialog that
        // shows, rather than reuse the closed one.
        dialog.onBackPressed();
        idle();
        assertFalse(dialog.isShowing());

        action("{\"action\":\"BasePlatformToolQuitGame\",\"alert\":true}");
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        // The negative button must leave the next quit action able to show a new dialog too.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        action("{\"action\":\"BasePlatformToolQuitGame\",\"alert\":true}");
        assertNotSame(again, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
