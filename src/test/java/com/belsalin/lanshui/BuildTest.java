/*
 * Launches WelcomeActivity under Robolectric and checks that the manifest's application class is
 * running and that the splash layout inflated its image and shimmer text views.
 */
package com.belsalin.lanshui;

import android.widget.ImageView;

import com.belsalin.lanshui.application.MyApplication;
import com.belsalin.lanshui.application.WelcomeActivity;
import com.romainpiel.shimmer.ShimmerTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

public class BuildTest extends AppTestBase {

    @Test
    public void launcherStartsWithTheAppsApplication() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // `findViewById` gives null for a missing id, which `instanceof` rejects.
        assertTrue(welcome.findViewById(R.id.image) instanceof ImageView);
        assertTrue(welcome.findViewById(R.id.shimmer_tv) instanceof ShimmerTextView);
    }
}
