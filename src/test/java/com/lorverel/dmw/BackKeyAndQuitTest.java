/*
 * Checks what app.onBackKeyPressed does under each back-button setting, made through
 * BasePlatformToolSetBackButtonAction or BasePlatformToolSetBackButtonCallback. By default it asks
 * before quitting. "hide" and unknown values send the app home. A script callback runs in place of
 * any dialog. "360Quit" and "nd91Quit" kill the process unless PlatformToolComInit ran first. The
 * last test follows the quit path without an alert from start to end.
 */
package com.lorverel.dmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import java.util.Arrays;

import org.cocos2dx.lib.ShadowGameLibrary;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class BackKeyAndQuitTest extends AppTest {

    private void backButton(String buttonAction) {
        // The value is spliced into the JSON unescaped, so it must hold no quotes.
        action("{\"action\":\"BasePlatformToolSetBackButtonAction\",\"button_action\":\"" + buttonAction + "\"}");
    }

    @Test
    public void quitAsksFirst() {
        app.onBackKeyPressed();
        assertEquals("是否要退出游戏？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void hideAndUnknownActionsGoToTheBackground() {
        // An unrecognized value such as "other" must behave exactly like "hide".
        for (String buttonAction : Arrays.asList("hide", "other")) {
            backButton(buttonAction);
            app.onBackKeyPressed();
            Intent home = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_MAIN, home.getAction());
            assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        }
        // Neither value may bring up the quit dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void scriptCallbackComesBeforeQuit() {
        action("{\"action\":\"BasePlatformToolSetBackButtonCallback\",\"callback\":\"onBack\"}");
        app.onBackKeyPressed();
        // The script function is called by name, and nothing else reaches the native side.
        assertEquals(Arrays.asList("nativeExecuteGlobalFunction(onBack)"), ShadowGameLibrary.calls);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void platformQuitActionsExitTheGame() {
        for (String buttonAction : Arrays.asList("360Quit", "nd91Quit")) {
            backButton(buttonAction);
            // Killed processes are cleared before each press, so wasKilled reflects only that
            // value's press.
            ShadowProcess.clearKilledProcesses();
            app.onBackKeyPressed();
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        }
    }

    @Test
    public void afterUcInitTheBackKeyGoesToTheUcExitAndTheGameGoesOn() {
        // After the init action, the same "360Quit" goes to the SDK exit instead. The log shows
        // init answering 0 and exit answering -703, and the process, the activity and the dialogs
        // are all left alone.
        action("{\"action\":\"PlatformToolComInit\"}");
        backButton("360Quit");
        ShadowProcess.clearKilledProcesses();
        app.onBackKeyPressed();
        idle();
        assertEquals(Arrays.asList("initSDK answers 0", "exitSDK answers -703"), logs("UCGameSDK"));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(app.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void quitWithoutAlertOpensTheUrlRunsQuitListenerFlushesAndFinishes() throws Exception {
        final StringBuilder quit = new StringBuilder();
        // Records that the quit listener ran.
        app.quitListener = spec -> {
            quit.append("quit");
            return "";
        };
        MPAgent.sharedAPIWithToken("quit-token");
        MPAgent.trackNameOnly("leaving");
        // The event is tracked but not flushed, so a single MPMetrics entry after quitting shows
        // that the quit path flushes.
        idle();
        action("{\"action\":\"BasePlatformToolSetOpenURLBeforeQuit\",\"url\":\"http://example.com/bye\"}");
        // With alert false no dialog appears: the stored URL opens in a view intent, the quit
        // listener runs, queued analytics are flushed, the activity finishes and the process is
        // killed.
        action("{\"action\":\"BasePlatformToolQuitGame\",\"alert\":false}");

        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/bye", view.getDataString());
        assertEquals("quit", quit.toString());
        assertEquals(1, logs("MPMetrics").size());
        assertTrue(logs("MPMetrics").get(0).contains("\"event\":\"leaving\""));
        assertTrue(app.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
