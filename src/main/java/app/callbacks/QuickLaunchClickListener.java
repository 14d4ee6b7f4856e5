/*
 * One listener class covers two roles through a single untyped target. As a preference click
 * listener, it opens another package's quick-launch settings screen from a
 * PreferenceSettingsFragment. As a bottom navigation listener, it switches tabs in
 * GameCenterActivity. Each method casts the stored object to the type its role needs, so an
 * instance must be registered only for the role that matches what it was built with.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.util.Log;
import android.view.MenuItem;

import androidx.preference.Preference;

import com.google.android.material.navigation.NavigationBarView;
import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class QuickLaunchClickListener implements Preference.OnPreferenceClickListener, NavigationBarView.OnItemSelectedListener {
    /**
     * Holds either a PreferenceSettingsFragment or a GameCenterActivity despite its name; the
     * wrong one causes a ClassCastException when the callback runs.
     */
    public final Object fragment;

    public QuickLaunchClickListener(Object fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PreferenceSettingsFragment fragment = (PreferenceSettingsFragment) this.fragment;
        String tag = PreferenceSettingsFragment.TAG;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(preference, "it");
        try {
            android.content.Intent intent = new android.content.Intent();
            // The target activity in another package is named explicitly; if it is missing,
            // startActivity throws ActivityNotFoundException, which is logged and swallowed, and
            // the click still counts as handled.
            intent.setComponent(
                new android.content.ComponentName(
                    "com.motorola.appforecast",
                    "com.motorola.appforecast.ui.activity.QuickLaunchSettingsActivity"));
            intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(PreferenceSettingsFragment.TAG, "QuickLaunch activity not found");
        }
        // Returning true marks the click as handled.
        return true;
    }

    /**
     * As the Game Center's bottom bar listener the stored Object is the GameCenterActivity: the
     * picked tab is shown and the drawer marks the same destination.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        GameCenterActivity activity = (GameCenterActivity) this.fragment;
        int itemId = item.getItemId();
        if (itemId == R.id.ExploreGamesFragment) {
            activity.showExploreFragment();
            activity.binding.hubNavDrawerView.checkItem(R.id.item_explore);
        } else if (itemId == R.id.MyGamesFragment) {
            activity.showMyGamesFragment();
            activity.binding.hubNavDrawerView.checkItem(R.id.item_my_games);
        }
        // Returns true even for ids that match neither tab, so the navigation bar still shows the
        // item as selected.
        return true;
    }
}
