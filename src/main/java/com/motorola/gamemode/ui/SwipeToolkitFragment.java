/*
 * Settings screen for a swipe gesture: orientation tabs choose between landscape and portrait,
 * radio buttons choose top, middle or bottom, and a switch turns visual hints on or off, with hint
 * and position values read from GameModePrefs. onCreateView inflates the layout, stores the views
 * in fields and wires their listeners. It must therefore run before onViewCreated, onResume or
 * either refresh method, since all of them use those fields. swipePosition is the state they
 * share: it decides which stored position refreshRadioGroup and updateScreen read, and
 * updateScreen turns that position and the hint setting into the preview shown in the Lottie view.
 */
package com.motorola.gamemode.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import app.callbacks.HiltSwipeToolkitFragmentBase;
import app.callbacks.NavBarInsetsListener;
import app.callbacks.SwipeGestureListener;
import app.callbacks.SwipeToolkitClickListener;
import app.callbacks.SwipeToolkitTabListener;
import app.callbacks.ToolkitAccessClickListener;
import app.callbacks.ToolkitClickListener;

import app.firstlaunch.GameModePrefs;


import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.tabs.TabLayout;
import com.motorola.gamemode.R;

public final class SwipeToolkitFragment extends HiltSwipeToolkitFragmentBase {
    /**
     * Set once in the static initializer and used by every debug log in this class.
     */
    public static final String TAG;
    /** @noinspection NotNullFieldNotInitialized*/
    public RadioButton bottomRadioButton;
    /** @noinspection NotNullFieldNotInitialized*/
    public View fragmentView;

    /** @noinspection NotNullFieldNotInitialized*/
    public RadioButton middleRadioButton;
    /** @noinspection NotNullFieldNotInitialized*/
    public GameModePrefs preferenceManager;
    /** @noinspection NotNullFieldNotInitialized*/
    public LottieAnimationView swipeGestureImage;
    // Selected orientation tab: 0 is landscape, 1 is portrait.
    public int swipePosition = -1;

    /** @noinspection NotNullFieldNotInitialized*/
    public RadioButton topRadioButton;
    /** @noinspection NotNullFieldNotInitialized*/
    public MaterialSwitch visualHintSwitch;

    static {
        TAG = com.motorola.gamemode.common.DebugFlags.LogTags.getLogTag();
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The superclass's view is discarded; only the layout inflated below is returned.
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // container only supplies layout params.
        View view = inflater.inflate(R.layout.fragment_swipe_toolkit, container, false);
        fragmentView = view;

        View findViewById = view.findViewById(R.id.iv_swipe_image);
        swipeGestureImage = (LottieAnimationView) findViewById;

        View swipeToolkit = fragmentView.findViewById(R.id.switch_visual_hint);
        MaterialSwitch m = (MaterialSwitch) swipeToolkit;
        visualHintSwitch = m;
        // The new state is saved before updateScreen runs, because updateScreen reads it back from
        // prefs rather than from isChecked.
        m.setOnCheckedChangeListener((buttonView, isChecked) -> {
            preferenceManager.setVisualHintStatus(isChecked);
            updateScreen();
        });

        if (com.motorola.gamemode.common.DebugFlags.DEBUG) {
            Log.d(TAG, "setupTabLayout: ");
        }

        TabLayout tabLayout = fragmentView.findViewById(R.id.tl_orientation);
        TabLayout.Tab swipeTab = tabLayout.newTab();
        // Throws before the title is read through parent, so a tab without parent never reaches
        // the layout.
        if (swipeTab.parent == null) {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
        swipeTab.setText(swipeTab.parent.getResources().getText(R.string.tab_layout_landscape));
        // The select flag is true only while the layout is empty, so the landscape tab becomes
        // selected on first build. The portrait tab is added with false because the count is then
        // 1.
        tabLayout.addTab(swipeTab, 0, tabLayout.getTabCount() == 0);

        swipeTab = tabLayout.newTab();
        if (swipeTab.parent == null) {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
        swipeTab.setText(swipeTab.parent.getResources().getText(R.string.tab_layout_portrait));
        tabLayout.addTab(swipeTab, 1, tabLayout.getTabCount() == 0);

        // The selection and swipePosition 0 are set before the listener is registered. This
        // initial choice therefore never reaches SwipeToolkitTabListener, and landscape is the
        // starting tab.
        swipeTab = tabLayout.getTabAt(0);
        if (swipeTab != null) {
            swipeTab.select();
        }

        swipePosition = 0;
        tabLayout.addOnTabSelectedListener(new SwipeToolkitTabListener(this));

        if (com.motorola.gamemode.common.DebugFlags.DEBUG) {
            Log.d(TAG, "setUpRadioButton: ");
        }

        View topRB = fragmentView.findViewById(R.id.rb_top);
        topRadioButton  = (RadioButton)topRB;
        View middleRB = fragmentView.findViewById(R.id.rb_middle);
        middleRadioButton  = (RadioButton)middleRB;
        View bottomRB = fragmentView.findViewById(R.id.rb_bottom);
        bottomRadioButton  = (RadioButton)bottomRB;
        topRadioButton.setOnClickListener(new ToolkitClickListener(this));
        middleRadioButton.setOnClickListener(new ToolkitAccessClickListener(this));
        bottomRadioButton.setOnClickListener(new SwipeToolkitClickListener(this));
        // Runs with swipePosition 0, so the first pass hides the middle button and checks the
        // stored landscape choice.
        refreshRadioGroup();

        return fragmentView;
    }

    @Override
    public final void onPause() {
        // Only the superclass runs. It does not refresh the image or the radio buttons, unlike
        // onResume.
        super.onPause();
    }

    @Override
    public final void onResume() {
        // After the superclass, the preview and the radio selection are rebuilt from the stored
        // preferences.
        super.onResume();
        updateScreen();
        refreshRadioGroup();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // swipeGestureImage was assigned in onCreateView, which the framework calls before this
        // method.
        swipeGestureImage.addLottieOnCompositionLoadedListener(new SwipeGestureListener(this));
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so the insets listener is attached
        // only when the screen is in portrait.
        if (requireContext().getResources().getConfiguration().orientation == 1) {
            view.setOnApplyWindowInsetsListener(new NavBarInsetsListener());
        }
    }

    /**
     * Sets the toolbar title to the swipe screen string through the base class's applyToolbar.
     */
    @Override
    public final void onSettled() {
        String toolbarTitle = getString(R.string.swipe_toolbar_title);
        applyToolbar(toolbarTitle, null, true);
    }

    public final GameModePrefs getPreferenceManager() {
        return this.preferenceManager;
    }

    /**
     * Checks the button that matches the stored position for the current tab: 1 is top, 2 is
     * middle, and any other value, such as 0 or 3, is bottom.
     */
    public final void refreshRadioGroup() {
        if (com.motorola.gamemode.common.DebugFlags.DEBUG) {
            Log.d(TAG, "refreshRadioGroup: " + swipePosition);
        }

        int position;
        if (swipePosition == 0) {
            // The middle option is hidden in landscape.
            middleRadioButton.setVisibility(View.GONE);
            position = getPreferenceManager().getSwipePositionLandscape();
        } else {
            middleRadioButton.setVisibility(View.VISIBLE);
            // Any swipePosition other than 0, including the initial -1, reads the portrait setting
            // and shows the middle option.
            position = getPreferenceManager().getSwipePositionPortrait();
        }

        if (1 == position) {
            topRadioButton.setChecked(true);
        } else if (2 == position) {
            middleRadioButton.setChecked(true);
        } else {
            bottomRadioButton.setChecked(true);
        }
    }

    /**
     * Picks the preview from the hint switch and the stored position for the current tab. Hints on
     * show a still drawable and hints off play an animation, which gives twelve cases. For
     * example, portrait with position 2 and hints off plays swipe_middle_portrait_no_hint.
     */
    public final void updateScreen() {
        // The switch is synced to this value further down. If the two differ, setChecked fires the
        // listener from onCreateView, which writes the same value back and calls updateScreen
        // again; when they already match, nothing fires.
        boolean visualHintsEnabled = getPreferenceManager().getVisualHintStatus();
        int position;
        if (swipePosition == 0) {
            position = getPreferenceManager().getSwipePositionLandscape();
        } else {
            position = getPreferenceManager().getSwipePositionPortrait();
        }
        ((SwitchCompat) visualHintSwitch).setChecked(visualHintsEnabled);

        if (com.motorola.gamemode.common.DebugFlags.DEBUG) {
            Log.d(TAG, "setupScreen; isChecked = " + visualHintsEnabled + "; swipePosition = " + position);
        }

        boolean landscape = swipePosition == 0;
        // Positions follow refreshRadioGroup: 1 is top, 2 is middle, and anything else is bottom.
        if (1 == position) {
            if (visualHintsEnabled) {
                swipeGestureImage.setImageResource(landscape
                        ? R.drawable.img_swipe_top_third_landscape
                        : R.drawable.img_swipe_top_third_portrait);
                // Each branch ends after one call, so a still image and an animation are never
                // both set in the same refresh.
                return;
            }
            swipeGestureImage.setAnimation(landscape
                    ? R.raw.swipe_edge_top_no_visual
                    : R.raw.swipe_top_portrait_no_hint);
        } else if (2 == position) {
            if (visualHintsEnabled) {
                swipeGestureImage.setImageResource(landscape
                        ? R.drawable.img_swipe_middle_third_landscape
                        : R.drawable.img_swipe_middle_third_portrait);
                return;
            }
            swipeGestureImage.setAnimation(landscape
                    ? R.raw.swipe_edge_middle_no_visual
                    : R.raw.swipe_middle_portrait_no_hint);
        } else {
            if (visualHintsEnabled) {
                swipeGestureImage.setImageResource(landscape
                        ? R.drawable.img_swipe_bottom_third_landscape
                        : R.drawable.img_swipe_bottom_third_portrait);
                return;
            }
            swipeGestureImage.setAnimation(landscape
                    ? R.raw.swipe_edge_bottom_no_visual
                    : R.raw.swipe_bottom_portrait_no_hint);
        }
    }
}
