package com.belsalin.lanshui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsalin.lanshui.application.LeadActivity;
import com.belsalin.lanshui.application.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start, not a test (the pom leaves it out of the test run):
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dlanshui.port=8091]
 * Starts the stand-in server on the lanshui.port setting and points the app at it (lanshui.server,
 * unless given), then the launcher under Robolectric: MyApplication from the manifest, WelcomeActivity.
 * Prints each screen the user reaches, with its visible texts (and the hints of empty fields). A first
 * launch shows the guide, whose last page the start taps to go on as the user would.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The port comes from lanshui.port, or 8091 if that is unset.
        StandInServer server = new StandInServer(Integer.getInteger("lanshui.port", 8091));
        // An lanshui.server already given wins, so the app can point elsewhere while this server
        // still runs.
        if (System.getProperty("lanshui.server") == null) {
            System.setProperty("lanshui.server", server.baseUrl());
        }
        System.out.println("stand-in server at " + server.baseUrl() + ", app at " + System.getProperty("lanshui.server"));
        try {
            Activity screen = print(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
            screen = print(next());
            if (screen instanceof LeadActivity) {
                ViewPager pager = screen.findViewById(R.id.viewpager);
                System.out.println("  (first launch: the guide, " + pager.getAdapter().getCount() + " pages; tapping the last)");
                // Jumps to the last page, then taps every pager child that has a click listener.
                // The pager may also hold neighbouring pages.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                for (int i = 0; i < pager.getChildCount(); i++) {
                    if (pager.getChildAt(i).hasOnClickListeners()) {
                        pager.getChildAt(i).performClick();
                    }
                }
                // Prints the screen that follows the guide.
                print(next());
            }
        } finally {
            // Stops the server even if a screen fails.
            server.stop();
        }
    }

    /** Waits (idling the main looper) for the screen the app starts next, and launches it. */
    private static Activity next() throws Exception {
        // Wall-clock limit of 15 s, polling every 20 ms; the loop's update step does the sleeping.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                // Launches whatever class the intent names, so any screen works without being
                // listed here.
                return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
            }
        }
        throw new AssertionError("no next screen");
    }

    private static Activity print(Activity screen) {
        // Idles first, so texts set by posted work are printed.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println(screen.getClass().getName() + " " + texts);
        return screen;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.add(text.getText().toString());
            } else if (text.getHint() != null) {
                out.add("(" + text.getHint() + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
