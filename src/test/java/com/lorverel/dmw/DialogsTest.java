/*
 * Tests PCAlertView, PCInputBox, app.showInputBox and uuid, reading button clicks back as the
 * native calls that ShadowGameLibrary records. shown idles first so that a dialog posted to the
 * main looper is on screen before the latest one is read.
 */
package com.lorverel.dmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;

import java.util.Arrays;

import org.cocos2dx.lib.ShadowGameLibrary;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class DialogsTest extends AppTest {

    private static AlertDialog shown() {
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void alertButtonsCallTheirHandlersAboveZero() {
        // Each button carries a handler number. Only handlers above zero reach the native side, so
        // the handler 0 on the one-button alert adds nothing and exactly two calls are recorded.
        PCAlertView.alertWithTwoButton("Save?", "Game", "Yes", 3, "No", 4);
        AlertDialog dialog = shown();
        assertEquals("Game", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PCAlertView.alertWithTwoButton("Save?", "Game", "Yes", 3, "No", 4);
        // Each alert makes a new dialog, and shown returns that newest one.
        shown().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        PCAlertView.alertWithOneButton("Saved", "Game", "OK", 0);
        shown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("nativeExecuteFunctionByHandler(3)", "nativeExecuteFunctionByHandler(4)"),
                ShadowGameLibrary.calls);
    }

    @Test
    public void inputBoxSendsTheTypedTextWithItsStyleAndAlignment() {
        PCInputBox box = new PCInputBox();
        box.setTitle("Name");
        box.setMessage("Your hero's name");
        box.setText("");
        box.setPlaceHolder("name");
        // STYLE_PASSWORD must yield a text input with the password variation, and ALIGNMENT_RIGHT
        // must yield right horizontal gravity.
        box.setStyle(PCInputBox.STYLE_PASSWORD);
        box.setTextAlignment(PCInputBox.ALIGNMENT_RIGHT);
        // Of the three buttons, the first is expected on the positive slot and the third on the
        // negative slot. Each sends the typed text together with its handler.
        box.addButton("OK", 12);
        box.addButton("Clear", 0);
        box.addButton("Cancel", 13);
        box.show();
        AlertDialog dialog = shown();
        EditText input = (EditText) shadowOf(dialog).getView();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, input.getInputType());
        assertEquals(Gravity.RIGHT, input.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        input.setText("Ares");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second show of the same box makes a new dialog. Its negative click sends "secret" with
        // handler 13 and opens no further dialog, so the same dialog is still the latest.
        box.show();
        dialog = shown();
        ((EditText) shadowOf(dialog).getView()).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertSame(dialog, shown());
        assertEquals(Arrays.asList("nativeExecuteFunctionByHandlerWithString(12, Ares)",
                "nativeExecuteFunctionByHandlerWithString(13, secret)"), ShadowGameLibrary.calls);
    }

    @Test
    public void showInputBoxShowsItsDialog() {
        app.showInputBox();
        AlertDialog dialog = shown();
        // The dialog carries the fixed title that showInputBox sets.
        assertEquals("这是标题", shadowOf(dialog).getTitle());
        assertTrue(dialog.isShowing());
        EditText input = (EditText) shadowOf(dialog).getView();
        // With no alignment set, the input is centred horizontally.
        assertEquals(Gravity.CENTER_HORIZONTAL, input.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void uuidIsTheDeviceIdOrNullWithoutOne() {
        uuid.setContext(app);
        // With no device id, getUUID gives null. Once the telephony shadow has an id, that id is
        // returned unchanged.
        assertNull(uuid.getUUID());
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("356938035643809");
        assertEquals("356938035643809", uuid.getUUID());
    }
}
