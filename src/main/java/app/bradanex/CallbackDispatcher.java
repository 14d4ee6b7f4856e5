/*
 * One object serves four unrelated callback interfaces, and each one casts target to the type it
 * expects: a moments restore result, a preference click, tab titles for the toolkit tabs, and
 * exoplayer listener iteration. A target of the wrong type only fails, with a ClassCastException,
 * when that particular callback fires.
 */
package app.bradanex;

import android.app.Activity;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;
import com.motorola.gamemode.ui.launcher.MyMomentsFragment;

import java.util.List;
import java.util.stream.Collectors;

import app.hilt.UriToStringFunction2;

// Shared implementation of several callbacks; the target's type depends on the callback invoked
public final class CallbackDispatcher implements
        TabLayoutMediator.TabConfigurationStrategy,
        ActivityResultCallback,
        ListenerSet.IterationFinishedEvent,
        Preference.OnPreferenceClickListener {
    public final Object target;

    public CallbackDispatcher(Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(Object aResult) {
        // Here target must be a MyMomentsFragment.
        MyMomentsFragment self = (MyMomentsFragment) target;
        final ActivityResult result = (ActivityResult) aResult;

        // canAct is set back to true for every result code, including cancelled ones, before the
        // result code is checked.
        self.canAct = true;

        if (result.getResultCode() == Activity.RESULT_OK) {
            Log.d(MyMomentsFragment.TAG, "Items restore");
            // Each selected URI is mapped to a string, and the list goes to loadMoments with 0 as
            // its first argument. The fragment's selection is read here but not cleared.
            self.getMomentsViewModel().loadMoments(0,
                    (List) self.selectedUris.stream().map(new UriToStringFunction2())
                            .collect(Collectors.toList()));
        }
    }

    /**
     * target must be a PreferenceSettingsFragment here. The click counts as handled.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        PreferenceSettingsFragment self = (PreferenceSettingsFragment) target;

        // Opens the settings screen for the forbidMotoActions id.
        self.openSettings(R.id.forbidMotoActions);
        return true;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Here target must be an H5ToolkitView.
        H5ToolkitView self = (H5ToolkitView) target;

        // Position 0 gets the details title and every other position gets the games title. With
        // more than two tabs, the games title would repeat.
        if (position == 0) {
            tab.setText(self.mContext.getString(R.string.tab_title_details));
        } else {
            tab.setText(self.mContext.getString(R.string.games));
        }
    }

    /**
     * target must be the Player here; the event flags are wrapped and passed to the listener.
     */
    @Override
    public void invoke(Object listenerObj, FlagSet eventSource) {
        final Player.Listener listener = (Player.Listener) listenerObj;

        listener.onEvents((Player) target, new Player.Events(eventSource));
    }
}
