package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The start: Robolectric hosts the app, which starts from the manifest's MAIN/LAUNCHER activity
 * and goes on to the main screen; what the screen shows is printed. Run it with
 * {@code mvn -B test -Dtest=AppStartTest}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The controller of each screen that start() started. */
    private static final Map<Activity, ActivityController<? extends Activity>> SCREENS = new WeakHashMap<>();

    /** The user leaves the screen: it finishes, and the system pauses, stops and destroys it. */
    static void leave(Activity screen) {
        screen.finish();
        SCREENS.get(screen).pause().stop().destroy();
    }

    /** Starts the activity that the intent names, answers its permission requests, and runs it. */
    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            Activity activity = screen.get();
            SCREENS.put(activity, screen);
            Device.grantRequests(activity);
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the screen that the activity opened last, as the system would. */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was opened from " + from.getClass().getSimpleName(), intent != null);
        return start(intent);
    }

    /** From the launcher to the main screen. */
    static Activity launch() {
        Device.setUp();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launcher);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        return next(splash);
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void cards(View view, List<String> out) {
        if (view instanceof CardView) {
            List<String> words = new ArrayList<>();
            texts(view, words);
            out.add(String.join(" ", words));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cards(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void startsAtTheMainScreenWithEveryCard() {
        Activity main = launch();
        assertEquals(MainActivity.class, main.getClass());
        Toolbar toolbar = main.findViewById(ViewIds.toolbar);
        List<String> title = new ArrayList<>();
        texts(toolbar, title);
        List<String> cards = new ArrayList<>();
        cards(main.findViewById(android.R.id.content), cards);
        System.out.println("Screen: " + main.getClass().getSimpleName());
        System.out.println("Toolbar: " + (toolbar.getTitle() != null ? toolbar.getTitle() : String.join(" ", title)));
        for (String card : cards) {
            System.out.println("Card: " + card);
        }
        assertEquals(12, cards.size());
    }
}
