package com.motorola.gamemode;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import app.gamemode.system.BuildFlags;
import com.motorola.gamemode.ui.SettingsActivity;
import motorola.core_services.misc.MotoExtendManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * On a flip phone a game entered with the lid closed runs in the game mode of the cover
 * display (CLI), which sets the game's saved refresh rate as the peak refresh rate; opening the lid
 * ends it and the peak rate goes back to 0.
 *
 * BuildFlags reads the device name once, when it loads, and the test classes of one Robolectric
 * sandbox share their loaded classes. The instrumented package below gives this test a sandbox of
 * its own, in which BuildFlags' static initializer can run again with the flip phone's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.gamemode.system")
public class CliGameModeTest {
    @Test
    public void lidClosedSetsTheGamesPeakRateAndLidOpenedResetsIt() throws Exception {
        ShadowSystemProperties.override("ro.product.device", "ember");
        Shadow.directInitialize(BuildFlags.class);
        // The platform offers the forced refresh rate, which the game's settings let the user choose.
        MotoExtendManager.getInstance(RuntimeEnvironment.getApplication()).getGameModeStateAbilities().add("force_refresh_rate");
        GameModeApplication app = GameDetection.start();
        Intent intent = new Intent(app, SettingsActivity.class).putExtra("settings", R.id.game_specific_settings_fragment)
                .putExtra("pkgName", GameDetection.GAME);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(settings.findPreference(app.getString(R.string.key_display_refresh_rate)).callChangeListener("120"));

        Settings.Global.putInt(app.getContentResolver(), "lid_state", 0);
        GameDetection.bringToFront(app, GameDetection.GAME);
        GameListManageTest.waitFor(() -> peakRefreshRate(app) == 120f);

        Settings.Global.putInt(app.getContentResolver(), "lid_state", 1);
        app.sendBroadcast(new Intent("com.motorola.hardware.action.ACTION_LID_STATE_CHANGE"));
        GameListManageTest.waitFor(() -> peakRefreshRate(app) == 0f);
    }

    private static float peakRefreshRate(GameModeApplication app) {
        return Settings.System.getFloat(app.getContentResolver(), "system_peak_refresh_rate", -1f);
    }
}
