package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The main screen when the user denies what a card asks for: the "not now / continue" dialog after a
 * first denial, the "open settings" dialog once the denial is final. On SDK 33 and above.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 34)
public class PermissionDenialTest {
    /**
     * The order matters: it must match the requested array exactly for assertArrayEquals.
     */
    static final String[] ASKED = {Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO};

    /**
     * From the launcher to the main screen, as AppStartTest.launch() but with no media store: Robolectric
     * has no SQLite for SDK 34 on a linux/aarch64 host, and the main screen does not need it.
     */
    static Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = AppStartTest.start(launcher);
        // Ten seconds of clock lets the splash move on to the main screen.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Activity main = AppStartTest.next(splash);
        MainScreenTest.forgetStarted(main);
        return main;
    }

    /** Taps the card, the user denies what it asks; returns the dialog the app shows. */
    static Dialog deny(Activity main) {
        // Requests are compared by identity, so a new object proves the tap asked again.
        ShadowActivity.PermissionsRequest before = shadowOf(main).getLastRequestedPermission();
        main.findViewById(ViewIds.audio_format).performClick();
        ShadowLooper.idleMainLooper();
        assertNotSame(before, shadowOf(main).getLastRequestedPermission());
        return answerDenied(main);
    }

    static Dialog answerDenied(Activity main) {
        assertArrayEquals(ASKED, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        Device.denyRequests(main);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The screen the main screen opened last, past the system's permission requests. */
    static Intent opened(Activity main) {
        Intent intent;
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    static void tap(Dialog dialog, int button) {
        assertTrue(dialog.findViewById(button) instanceof Button);
        dialog.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        // Every button must close its dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFirstDenialIsExplainedAndNotNowCloses() {
        Activity main = launch();
        Dialog explain = deny(main);
        for (int text : new int[]{ViewIds.notification_txt, ViewIds.notification_msg}) {
            assertTrue(explain.findViewById(text) instanceof TextView);
            assertEquals(View.VISIBLE, explain.findViewById(text).getVisibility());
        }
        assertTrue(explain.findViewById(ViewIds.gallery_positive_button_dialog) instanceof Button);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();

        tap(explain, ViewIds.gallery_negative_button_dialog);
        // The same request object means "not now" asked for nothing new.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
        assertNull(opened(main));
    }

    @Test
    public void continueAsksAgainAndAFinalDenialSendsToTheSettings() {
        Activity main = launch();
        Dialog explain = deny(main);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        tap(explain, ViewIds.gallery_positive_button_dialog);
        assertNotSame(asked, shadowOf(main).getLastRequestedPermission());

        // The second denial is final: the app offers the settings; cancel closes that.
        Dialog settings = answerDenied(main);
        // The settings dialog is a new dialog, not the first one shown again.
        assertNotSame(explain, settings);
        assertTrue(settings.findViewById(ViewIds.open_settings) instanceof Button);
        tap(settings, ViewIds.cancel_settings);
        assertNull(opened(main));

        // The card asks again; denied again, open settings goes to the app's page in the settings.
        settings = deny(main);
        assertTrue(settings.findViewById(ViewIds.cancel_settings) instanceof Button);
        tap(settings, ViewIds.open_settings);
        Intent opened = opened(main);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        // Settings open on this app's page through a "package:" URI.
        assertEquals("package:" + main.getPackageName(), opened.getDataString());
    }

    @Test
    @Config(sdk = 35)
    public void aDenialAboveSdk34IsExplainedToo() {
        Dialog explain = deny(launch());
        assertTrue(explain.findViewById(ViewIds.gallery_positive_button_dialog) instanceof Button);
    }
}
