package app.bradanex;

import android.app.Activity;
import android.util.Log;

import androidx.preference.Preference;

import com.google.android.material.tabs.TabLayout;
import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;
import com.motorola.gamemode.ui.launcher.fragment.MyMomentsFragment;

import app.hilt.UriToStringFunction2;

import java.util.List;
import java.util.stream.Collectors;

import u4.o2_2;

// Shared implementation of several callbacks; the target's type depends on the callback invoked
public final class CallbackDispatcher implements
        com.google.android.material.tabs.d_2.b_2,
        e.b_2,
        m6.s_2.b_2,
        y4.h_2.a_2,
        Preference.e_2 {
    public final Object target;

    public CallbackDispatcher(Object target) {
        this.target = target;
    }

    /**
     * target must be a MyMomentsFragment here. canAct is reset on every result, but moments reload
     * only on RESULT_OK, from selectedUris mapped to strings.
     */
    @Override
    public void a(Object aResult) {
        MyMomentsFragment self = (MyMomentsFragment) target;
        final e.a_2 result = (e.a_2) aResult;

        self.canAct = true;

        if (result.k == Activity.RESULT_OK) {
            Log.d(MyMomentsFragment.TAG, "Items restore");
            self.getMomentsViewModel().loadMoments(0,
                    (List) self.selectedUris.stream().map(new UriToStringFunction2())
                            .collect(Collectors.toList()));
        }
    }

    /**
     * target must be a PreferenceSettingsFragment here.
     */
    @Override
    public void b(Preference preference) {
        PreferenceSettingsFragment self = (PreferenceSettingsFragment) target;

        self.openSettings(R.id.forbidMotoActions);
    }

    /**
     * target must be an H5ToolkitView here. Position 0 gets the details title and every other
     * position gets the games title.
     */
    @Override
    public void c(TabLayout.f_2 tab, int position) {
        H5ToolkitView self = (H5ToolkitView) target;

        if (position == 0) {
            tab.b(self.mContext.getString(R.string.tab_title_details));
        } else {
            tab.b(self.mContext.getString(R.string.games));
        }
    }

    /**
     * target is not used here; the event source is wrapped and passed to the listener.
     */
    @Override
    public void d(Object listenerObj, m6.m_2 eventSource) {
        final o2_2.c_2 listener = (o2_2.c_2) listenerObj;

        listener.g0(new o2_2.b_2(eventSource));
    }
}
