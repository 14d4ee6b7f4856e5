/*
 * Opens the per-game settings screen through SettingsActivity, choosing the navigation destination
 * with an intent extra, then checks which page the navigation graph shows and what the page writes
 * to the platform's per-game state. Setup registers the test's services, starts the app as on a
 * game mode device, adds the downscale ability and installs one game, all before any screen opens.
 * The game mode switch is flipped by a broadcast to GMEnabledReceiver. Every step that can post
 * work to the main thread is followed by idling the main looper, so each assertion sees the
 * finished result.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.SettingsActivity;
import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingsFragment;
import motorola.core_services.misc.MotoExtendManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The per-game settings page (and its game-mode-off prompt) for one game, and its
 * resolution choice sent to the platform for that game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSpecificSettingsTest {
    /**
     * The game whose settings are shown: it goes to the activity as the "pkgName" extra, and the
     * downscale value is read back under this package.
     */
    private static final String GAME = "com.example.game";
    private GameModeApplication app;

    @Before
    public void start() {
        // Registration comes before the start, the same order every test here uses.
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        app = (GameModeApplication) RuntimeEnvironment.getApplication();
        // The phone's platform offers per-game resolution downscaling.
        MotoExtendManager.getInstance(app).getGameModeStateAbilities().add("game_downscale");
        GameSession.install(app, GAME, "Example Game");
    }

    @Test
    public void gameModeOffPromptGivesWayToTheGamesSettings() {
        // Game mode is switched off first, so the off prompt destination has something to show.
        sendEnabled(false);
        ActivityController<SettingsActivity> screen = open(R.id.game_specific_settings_gm_off_fragment);
        assertEquals(R.id.game_specific_settings_gm_off_fragment, nav(screen).getCurrentDestination().getId());
        assertNotNull(screen.get().findViewById(R.id.tv_game_mode_off_prompt));

        sendEnabled(true);
        // The screen goes through pause and resume after game mode comes back on, and the next
        // assertion expects the prompt to have moved on to the settings page by then.
        screen.pause().resume();
        idle();
        assertEquals(R.id.game_specific_settings_fragment, nav(screen).getCurrentDestination().getId());
        assertNotNull(settingsPage(screen).findPreference(app.getString(R.string.key_down_scale)));
    }

    @Test
    public void reducedResolutionIsSentToThePlatformForTheGame() {
        ActivityController<SettingsActivity> screen = open(R.id.game_specific_settings_fragment);
        settingsPage(screen).findPreference(app.getString(R.string.key_down_scale)).performClick();
        idle();
        RecyclerView choices = screen.get().findViewById(R.id.recycler_view);
        // A RecyclerView that was never measured or laid out binds no rows, so
        // findViewHolderForAdapterPosition would return null. Measuring with 0 specs (UNSPECIFIED)
        // and laying out 1080 by 2000 binds the visible choices.
        choices.measure(0, 0);
        choices.layout(0, 0, 1080, 2000);
        // Position 1 is the second choice, which the assertion below expects to mean a scale of
        // 0.7.
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The platform state is read only after the screen pauses and the looper idles, the point
        // by which the test expects the choice to have been sent.
        screen.pause();
        idle();
        // A delta of 0 demands an exact float match with 0.7f.
        assertEquals(0.7f, MotoExtendManager.getInstance(app).getAppOptState("game_downscale", GAME).getFloat("downscale"), 0f);
    }

    private ActivityController<SettingsActivity> open(int page) {
        // The "settings" extra is the navigation destination id the activity opens on.
        Intent intent = new Intent(app, SettingsActivity.class).putExtra("settings", page).putExtra("pkgName", GAME);
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        idle();
        return screen;
    }

    private NavController nav(ActivityController<SettingsActivity> screen) {
        return Navigation.findNavController(screen.get(), R.id.nav_host_fragment);
    }

    private GameSpecificSettingsFragment settingsPage(ActivityController<SettingsActivity> screen) {
        Fragment host = screen.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The shown page is the primary navigation fragment of the nav host's child fragment
        // manager. The cast throws ClassCastException if another destination is showing.
        return (GameSpecificSettingsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void sendEnabled(boolean enabled) {
        // The explicit component delivers the broadcast only to GMEnabledReceiver.
        Intent intent = new Intent("com.motorola.gamemode.action.ENABLED").setComponent(new ComponentName(app, GMEnabledReceiver.class));
        app.sendBroadcast(intent.putExtra("enabled", enabled));
        idle();
    }

    private static void idle() {
        // Runs every task already posted to the main looper, including tasks those tasks post.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
