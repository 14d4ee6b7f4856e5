/*
 * Navigation drawer built from a radio group of destinations. The constructor inflates its layout.
 * It hides the settings item when the settings activity component is disabled, and hides the
 * explore item on the enterprise edition. It hands check changes to NavigationCheckListener and
 * feedback clicks to ActionClickListener, and checkItem selects an item from code.
 */
package com.motorola.gamemode.ui.launcher.view;

import overlay.coroutines.ActionClickListener;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import ui.launcher.animation.NavigationCheckListener;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.PreferenceSettingsActivity;
import com.motorola.gamemode.ui.launcher.MomentsLauncherUtils;

import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

public final class HubDrawerNavigationView extends ConstraintLayout {
    public static final int DEFAULT_SELECTION;
    public boolean visible;
    /**
     * Item-selected listeners are held in a set, so the same listener is held at most once.
     */
    public final HashSet<OnItemSelectedListener> listeners;

    public interface OnItemSelectedListener {
        void onItemSelected(int itemId);
    }

    static {
        DEFAULT_SELECTION = 0;
        boolean debug = DebugFlags.DEBUG;
        DebugFlags.LogTags.getLogTag();
    }

    public HubDrawerNavigationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.listeners = new HashSet<>();
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(getContext(), R.layout.hub_drawer_navigation_view, this);
        RadioGroup group = (RadioGroup) findViewById(R.id.nav_radio_group);
        RadioButton itemEx = (RadioButton) group.findViewById(R.id.item_explore);
        RadioButton itemSettings = (RadioButton) group.findViewById(R.id.item_settings);
        // Value 2 is PackageManager.COMPONENT_ENABLED_STATE_DISABLED. Every other state, including
        // the manifest default, keeps the settings item visible.
        boolean preferenceEnabled = !(getContext().getPackageManager().getComponentEnabledSetting(new ComponentName(getContext(), PreferenceSettingsActivity.class)) == 2);
        if (preferenceEnabled) {
            itemSettings.setVisibility(View.VISIBLE);
        } else {
            itemSettings.setVisibility(View.GONE);
        }
        String str = MomentsLauncherUtils.TAG;
        Context applicationContext = getContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        boolean isNotEnterpriseEdition = MomentsLauncherUtils.isNotEnterpriseEdition(applicationContext);
        if (isNotEnterpriseEdition) {
            itemEx.setVisibility(View.VISIBLE);
        } else {
            itemEx.setVisibility(View.GONE);
        }
        // Check changes reach NavigationCheckListener together with this view, including changes
        // made through checkItem.
        group.setOnCheckedChangeListener(new NavigationCheckListener(this));
        ((LinearLayoutCompat) findViewById(R.id.item_feedback)).setOnClickListener(new ActionClickListener(2, this));
    }

    /**
     * RadioGroup.check fires the group's check-change listener when the checked id changes, so a
     * selection made in code is handled like a tap.
     */
    public final void checkItem(int itemId) {
        ((RadioGroup) findViewById(R.id.nav_radio_group)).check(itemId);
    }

    /**
     * Only stores the flag; the view's actual visibility is not changed here.
     */
    public final void setVisible(boolean isVisible) {
        this.visible = isVisible;
    }
}
