package com.lorverel.dmw;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app in Robolectric: starts dmw, then reads standard input line by line as the native
 * game sends actions. Each line goes to dmw.doPlatformAction; its return value is printed, the main
 * looper is idled, and what the line put on the screen is printed. It ends at the end of its input.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // JUnitCore runs this class under RobolectricTestRunner, which provides the Android
        // environment dmw needs off a device.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // dmw's splash Timer thread is no daemon, so the end is explicit.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Puts the device on a connected network of the given type, or on none when typeName is null.
     * Robolectric's own network has no type name, which a device's always has.
     */
    static void connect(int type, String typeName) {
        // A null info leaves no active network, which the listener reports as "none".
        NetworkInfo info = null;
        if (typeName != null) {
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                    NetworkInfo.State.CONNECTED);
            // The listener lower-cases this name, so "WIFI" becomes networkStatus "wifi".
            ReflectionHelpers.setField(info, "mTypeName", typeName);
        }
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(info);
    }

    @Test
    public void run() throws IOException {
        // Set before the activity is built, since dmw takes its first network status as it starts.
        connect(ConnectivityManager.TYPE_WIFI, "WIFI");
        dmw activity = Robolectric.buildActivity(dmw.class).setup().get();
        ShadowActivity screen = shadowOf(activity);
        // Toasts and the dialog present at start are the baseline, so only what a line adds is
        // printed.
        int toasts = ShadowToast.shownToastCount();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("returned: " + dmw.doPlatformAction(line));
            // Runs what the action posted to the UI thread before the screen is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Compared by reference: only a newly built dialog is printed, not one shown again.
            if (ShadowAlertDialog.getLatestAlertDialog() != dialog) {
                dialog = ShadowAlertDialog.getLatestAlertDialog();
                System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
            }
            // Drains every activity the line started, so none is reported under a later line.
            for (Intent started = screen.getNextStartedActivity(); started != null; started = screen.getNextStartedActivity()) {
                System.out.println("activity started: " + started);
            }
        }
    }
}
