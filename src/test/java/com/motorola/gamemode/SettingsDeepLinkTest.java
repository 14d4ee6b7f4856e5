package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import androidx.navigation.Navigation;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.SettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Job 58: the settings extra opens that one settings page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDeepLinkTest {
    @Test
    public void settingsExtraOpensThatPage() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("settings", R.id.lockedMode);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.lockedMode, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }
}
