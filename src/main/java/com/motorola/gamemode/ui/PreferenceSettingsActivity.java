package com.motorola.gamemode.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.callbacks.ActivityInsetsListener;
import app.callbacks.FlexibleUpdateDialogAction;
import app.callbacks.GameModeToggleListener;
import app.callbacks.InjectableAppCompatActivity;
import app.firstlaunch.GameModePrefs;
import app.gamemode.GameModeDetector;
import app.moments3.MomentsDatabaseManager;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;

import kotlin.jvm.internal.Intrinsics;

/**
 * Main settings screen: a Game Mode on/off switch above PreferenceSettingsFragment. The switch
 * goes through GameModeToggleListener (turning off asks for consent first); while Game Mode is off
 * the off message shows and the preference list is disabled. The dependencies are handed in by
 * the activity component through PreferenceSettingsActivityCallback when the context is attached.
 */
public final class PreferenceSettingsActivity extends InjectableAppCompatActivity {
    public static final String TAG;
    public GameModePrefs mGMPreferenceManager;
    public GameModeDetector mActivityDetectionManager;
    public MomentsDatabaseManager mMomentsDatabaseManager;
    public View mGameModeOffMsg;
    // The update dialog of FlexibleUpdateDialogAction; dismissed when the screen pauses.
    public Dialog dialog;
    public CompoundButton mGameModeSwitch;
    public GameModeToggleListener mToggleListener;

    static {
        TAG = DebugFlags.LogTags.getLogTag();
    }

    /**
     * Throws UninitializedPropertyAccessException naming the field when the component never set
     * it; the throw null after it is never reached.
     */
    public final GameModePrefs getGMPreferenceManager() {
        GameModePrefs gameModePrefs = mGMPreferenceManager;
        if (gameModePrefs != null) {
            return gameModePrefs;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DebugFlags.DEBUG) Log.d(TAG, "onCreate");
        setContentView(R.layout.activity_preference_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The content below the toolbar takes the window height the toolbar and navigation bar
        // leave.
        findViewById(R.id.settings_content).setOnApplyWindowInsetsListener(new ActivityInsetsListener(this, toolbar));
        mGameModeOffMsg = findViewById(R.id.game_mode_off_msg);
        mGameModeSwitch = findViewById(R.id.game_mode_switch);
        mToggleListener = new GameModeToggleListener(this);
        // On a restore the fragment manager brings the fragment back by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_fragment, new PreferenceSettingsFragment())
                    .commitNow();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the toolbar behaves exactly like system back.
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePreferences();
        // Skipped when config_flexibleUpdateSupported is false; otherwise the update state is
        // queried on every resume and a downloaded update offers its reload dialog.
        if (!getResources().getBoolean(R.bool.config_flexibleUpdateSupported)) {
            return;
        }
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        FlexibleUpdateDialogAction action = new FlexibleUpdateDialogAction(this, appUpdateManager);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> action.invoke(info));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Sets the switch from the stored Game Mode state without calling the toggle listener, and
     * enables the preference list only while Game Mode is on.
     */
    public final void refreshState() {
        boolean enabled = getGMPreferenceManager().isGameModeEnabled();
        if (mGameModeSwitch != null) {
            mGameModeSwitch.setOnCheckedChangeListener(null);
            mGameModeSwitch.setChecked(enabled);
            mGameModeSwitch.setOnCheckedChangeListener(mToggleListener);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        if (fragment instanceof PreferenceSettingsFragment && ((PreferenceSettingsFragment) fragment).getPreferenceScreen() != null) {
            ((PreferenceSettingsFragment) fragment).getPreferenceScreen().setEnabled(enabled);
        }
    }

    /**
     * Shows the whole screen as stored: the switch, the preference list and the off message,
     * which is shown only while Game Mode is off.
     */
    public final void updatePreferences() {
        refreshState();
        if (mGameModeOffMsg != null) {
            mGameModeOffMsg.setVisibility(getGMPreferenceManager().isGameModeEnabled() ? View.GONE : View.VISIBLE);
        }
    }
}
