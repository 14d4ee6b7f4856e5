package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.ForbiddenActionsSettingsFragment;
import com.motorola.gamemode.ui.SettingsActivity;
import com.motorola.gamemode.ui.SwipeToolkitFragment;
import com.motorola.gamemode.ui.VirtualTriggerFragment;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The settings extra opens that one settings page, and on the pages that read
 * close_activity Back closes the screen. The pages other tests don't open this way (locked mode,
 * toolkit access and the per-game pages have their own tests; the optimized features page still
 * lacks its animation asset).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDeepLinkTest {
    @Test
    public void settingsExtraOpensThatPageAndBackClosesIt() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        Map<Integer, Class<? extends Fragment>> pages = new LinkedHashMap<>();
        pages.put(R.id.swipeToolkitFragment, SwipeToolkitFragment.class);
        pages.put(R.id.forbidMotoActions, ForbiddenActionsSettingsFragment.class);
        pages.put(R.id.virtualTriggerFragment, VirtualTriggerFragment.class);
        for (Map.Entry<Integer, Class<? extends Fragment>> page : pages.entrySet()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("settings", page.getKey());
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            assertEquals(page.getValue(), shown.getClass());
            assertTrue(shown.isResumed());
            // The swipe page reads no close_activity: Back takes it to the settings' blank start page.
            if (page.getKey() == R.id.swipeToolkitFragment) continue;

            activity.onBackPressed();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.getValue().getSimpleName(), activity.isFinishing());
        }
    }
}
