/*
 * Marks the forced refresh rate as a platform ability, installs a labelled package so the per-game
 * settings page can load, opens that page, and hands "120" to the rate preference's change
 * listener. It then enters game mode for the package through the main controller from the app's
 * generated component. Finally it polls the platform's state options until a nonzero forced rate
 * appears.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import app.firstlaunch.ApplicationBase;
import app.firstlaunch.GameModeComponent;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.SettingsActivity;
import motorola.core_services.misc.MotoExtendManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A game's refresh rate chosen in its settings is forced on the display when the game is entered. */
@RunWith(RobolectricTestRunner.class)
public class RefreshRateSettingTest {
    @Test
    public void chosenRateIsForcedWhenTheGameStarts() throws InterruptedException {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        // The platform lists the forced refresh rate among its game mode abilities.
        MotoExtendManager platform = MotoExtendManager.getInstance(app);
        // Added before any screen is built, so the settings page and the controller both see the
        // ability listed from the start.
        platform.getGameModeStateAbilities().add("force_refresh_rate");
        // The game is installed: its settings screen is titled with its name.
        ApplicationInfo game = new ApplicationInfo();
        game.packageName = "com.example.game";
        game.nonLocalizedLabel = "Example Game";
        PackageInfo info = new PackageInfo();
        info.packageName = game.packageName;
        info.applicationInfo = game;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        Intent intent = new Intent(app, SettingsActivity.class).putExtra("settings", R.id.game_specific_settings_fragment)
                .putExtra("pkgName", "com.example.game");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The nav host's child fragment manager holds the page on screen, so its primary
        // navigation fragment is the per-game preference screen; the cast throws if another page
        // is shown.
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) host.getChildFragmentManager().getPrimaryNavigationFragment();
        Preference rate = settings.findPreference(app.getString(R.string.key_display_refresh_rate));
        // callChangeListener runs only the listener and returns whether it accepted the value; it
        // does not itself store the preference value.
        assertTrue(rate.callChangeListener("120"));

        ((GameModeComponent) ((ApplicationBase) app).generatedComponent()).createMainController().enterGameMode("com.example.game");
        Bundle options = null;
        // Polls up to 600 times at 50 ms, about 30 seconds. getFloat returns 0 for a missing key,
        // so 0 is read as not yet forced.
        for (int i = 0; i < 600 && (options == null || options.getFloat("force_refresh_rate") == 0f); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            options = platform.getGameModeStateOptions();
        }
        // A delta of 0 requires exactly 120, the value given to the listener.
        assertEquals(120f, options.getFloat("force_refresh_rate"), 0f);
    }
}
