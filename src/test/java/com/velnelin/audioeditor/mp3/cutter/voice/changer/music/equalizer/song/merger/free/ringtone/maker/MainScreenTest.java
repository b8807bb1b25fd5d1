/*
 * The tests drive the main screen from AppStartTest.launch through its drawer items and back
 * button, and check the intents it starts and the dialogs and toasts it shows. online sets the
 * shadow ConnectivityManager's active network, and that state decides what more apps and back do.
 * drawer opens the drawer and taps an item. forgetStarted drains the started-intent queue, so
 * later assertions see only intents started after it. Device.clear runs before each test.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The main screen's drawer (share, rate us, more apps, my files) and its back button. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The test shares the app's package, so the expected store links end with this id.
     */
    static final String PACKAGE = MainScreenTest.class.getPackage().getName();

    @Before
    public void setUp() {
        Device.clear();
    }

    /** Sets whether the device has a connected network. */
    static void online(boolean connected) {
        // Offline is a null active network; online is a connected wifi NetworkInfo.
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Opens the drawer and taps one of its items. */
    static void drawer(Activity main, int item) {
        ((DrawerLayout) main.findViewById(ViewIds.drawer)).openDrawer(GravityCompat.START);
        // The looper is idled after opening and after the tap, so posted work has run before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
        main.findViewById(item).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The screens started since the last call are dropped. */
    static void forgetStarted(Activity activity) {
        // The loop body is empty on purpose: each call removes one intent, and the loop stops at
        // the first null.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void shareSendsTheStoreLink() {
        Activity main = AppStartTest.launch();
        // Anything launch started is dropped, so the next started activity is the one the share
        // tap makes.
        forgetStarted(main);
        drawer(main, ViewIds.share_app);

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the end is checked; the text may carry words before the link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + PACKAGE));
    }

    /** Opens rate us, taps the given star (0: none) and confirms; returns the rating dialog. */
    static Dialog rate(Activity main, int stars) {
        drawer(main, ViewIds.rate_us);
        Dialog rating = ShadowDialog.getLatestDialog();
        // With 0 no star is tapped; star n is child n-1 of the rating bar's view group.
        if (stars > 0) {
            ((ViewGroup) rating.findViewById(ViewIds.rotationratingbar_main)).getChildAt(stars - 1).performClick();
        }
        rating.findViewById(ViewIds.yes).performClick();
        ShadowLooper.idleMainLooper();
        return rating;
    }

    @Test
    public void rateUsOpensTheStoreForFourOrFiveStars() {
        Activity main = AppStartTest.launch();
        forgetStarted(main);
        // Both ratings run on the same main screen. Each one must close its dialog and start
        // ACTION_VIEW on the market link.
        for (int stars = 4; stars <= 5; stars++) {
            Dialog rating = rate(main, stars);
            assertFalse(rating.isShowing());
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + PACKAGE, store.getDataString());
        }
    }

    @Test
    public void rateUsAsksForFeedbackForOneToThreeStarsAndMails() {
        Activity main = AppStartTest.launch();
        forgetStarted(main);
        // Ratings of 1 and 2 cancel the feedback dialog; a rating of 3 goes through an empty OK
        // and then an OK with text. Idling for 1 second lets delayed work run.
        for (int stars = 1; stars <= 3; stars++) {
            Dialog rating = rate(main, stars);
            assertFalse(rating.isShowing());
            Dialog feedback = ShadowDialog.getLatestDialog();
            assertTrue(feedback.isShowing() && feedback.findViewById(ViewIds.userreview) != null);
            if (stars < 3) {
                feedback.findViewById(ViewIds.cancel).performClick();
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                assertFalse(feedback.isShowing());
                continue;
            }
            // OK with nothing written asks for words and stays open.
            feedback.findViewById(ViewIds.buttonOk).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals("Please write feedback..", ShadowToast.getTextOfLatestToast());
            assertTrue(feedback.isShowing());
            assertNull(shadowOf(main).getNextStartedActivity());

            ((EditText) feedback.findViewById(ViewIds.userreview)).setText("too slow");
            feedback.findViewById(ViewIds.buttonOk).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The started intent wraps the ACTION_SEND mail as its EXTRA_INTENT, so the mail is
            // read from that extra.
            Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("too slow"));
            assertFalse(feedback.isShowing());
        }
    }

    @Test
    public void rateUsWithNoStarStaysOpenAndNoClosesIt() {
        Activity main = AppStartTest.launch();
        forgetStarted(main);
        Dialog rating = rate(main, 0);
        assertTrue(rating.isShowing());
        // With no star, yes shows some toast and leaves the dialog open, without starting
        // anything.
        assertTrue(ShadowToast.getLatestToast() != null);
        assertNull(shadowOf(main).getNextStartedActivity());

        rating.findViewById(ViewIds.no).performClick();
        assertFalse(rating.isShowing());
    }

    @Test
    public void moreAppsSaysWhenOfflineAndOnlineWithNoLinkDoesNothing() {
        Activity main = AppStartTest.launch();
        forgetStarted(main);
        online(false);
        drawer(main, ViewIds.more_apps);
        // The text is compared exactly as the app shows it, trailing space included.
        assertEquals("No Internet Connecion ", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        online(true);
        drawer(main, ViewIds.more_apps);
        // Online, the tap shows no toast and starts no screen.
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void myFilesOpensTheOutputs() {
        Activity main = AppStartTest.launch();
        forgetStarted(main);
        // The first tap asks for the permissions; granting them opens My files.
        drawer(main, ViewIds.files);
        Device.grantRequests(main);
        // Started intents without a component are skipped until the explicit one that opens a
        // screen.
        Intent opened;
        do {
            opened = shadowOf(main).getNextStartedActivity();
        } while (opened.getComponent() == null);
        // AppStartTest.start builds the screen that the intent names.
        assertEquals(OutputFilesPager.class, AppStartTest.start(opened).getClass());

        // Once they are granted, a tap opens it and leaves the main screen.
        drawer(main, ViewIds.files);
        assertEquals(OutputFilesPager.class, AppStartTest.next(main).getClass());
        // Once the permissions are granted, a tap both opens My files and finishes the main
        // screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOpensTheExitScreenOnlyWhenOnline() {
        Activity main = AppStartTest.launch();
        forgetStarted(main);
        online(false);
        main.onBackPressed();
        // Offline back starts nothing and keeps the main screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        online(true);
        main.onBackPressed();
        Activity exit = AppStartTest.next(main);
        assertEquals(ExitAddsActivity.class, exit.getClass());
        // btnno closes only the exit screen; the main screen stays open.
        exit.findViewById(R.id.btnno).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backOfflineLeavesOnASecondPressWithinTwoSeconds() {
        Activity main = AppStartTest.launch();
        online(false);
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        // After 2 idle seconds, the next press counts as a first press again and only repeats the
        // toast. The press after it comes within the window and finishes the screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitScreenListsTheCachedPromoApps() throws IOException {
        Activity main = AppStartTest.launch();
        forgetStarted(main);
        // The promo file as MainActivity's fetch caches it.
        File promo = new File(((MainActivity) main).textfilepathads);
        promo.getParentFile().mkdirs();
        // One app numbered "1", with exit_ads listing "1", so the exit grid should show exactly
        // that app.
        Files.write(promo.toPath(), ("{\"all_ads\":[{\"app_number\":\"1\",\"app_name\":\"Promo One\",\"app_icon_link\":\"\","
                + "\"app_play_store_link\":\"market://details?id=one\"}],\"exit_ads\":{\"app_numbers\":\"1\"}}").getBytes());
        online(true);
        main.onBackPressed();
        // When online, back starts the exit screen, which is read here through AppStartTest.next.
        RecyclerView grid = AppStartTest.next(main).findViewById(R.id.ads_recyclerview);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Promo One", ((TextView) grid.getChildAt(0).findViewById(R.id.ad_text)).getText().toString());
    }
}
