/*
 * Shows the immersive mode settings page: a header switch showing the stored immersive setting and
 * a Lottie hint animation. onCreate can make back press finish the hosting activity. onCreateView
 * inflates the layout and wires the switch, and onActivityCreated sets the toolbar title and
 * records that the immersive mode tutorial was shown. All these steps share preferenceManager,
 * which must be assigned before onCreateView and onActivityCreated run.
 */
package com.motorola.gamemode.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcherKt;

import app.callbacks.LockedModeBaseFragment;
import app.callbacks.LockedModeSwitchListener;
import app.firstlaunch.GameModePrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.launcher.view.SettingsHeaderWidget;

/**
 * Settings screen with the immersive mode switch.
 */
public final class LockedModeFragment extends LockedModeBaseFragment {

    public static final int defaultValue = 0;
    public View rootView;
    public GameModePrefs preferenceManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyToolbar(getString(R.string.pref_title_immersive_mode_settings), null, true);

        // The flag is written only once; later visits find it set and skip the write.
        if (!preferenceManager.isFeatureTutorialShown("immersive_mode_tutorial")) {
            preferenceManager.setFeatureTutorialShown("immersive_mode_tutorial");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is checked first because requireArguments throws when there are no
        // arguments. Without close_activity, back press keeps its default handling.
        if(getArguments() != null && requireArguments().getBoolean("close_activity")) {
            // closes the hosting activity on back press
            OnBackPressedDispatcherKt.addCallback(requireActivity().getOnBackPressedDispatcher(), this, true, new Function1<OnBackPressedCallback, Unit>() {
                @Override
                public Unit invoke(OnBackPressedCallback addCallback) {
                    Intrinsics.checkNotNullParameter(addCallback, "$this$addCallback");
                    requireActivity().finish();
                    return Unit.INSTANCE;
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_locked_mode, container, false);

        SettingsHeaderWidget headerWidget = rootView != null ? (SettingsHeaderWidget) rootView.findViewById(R.id.widget_settings_header) : null;
        String title = getString(R.string.pref_title_immersive_mode_settings);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        if (headerWidget != null) {
            // The page title is inserted into the feature_title_switch format string.
            String string = getResources().getString(R.string.feature_title_switch, title);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            headerWidget.setTitle(string);
        }

        if (headerWidget != null) {
            GameModePrefs gameModePrefs = this.preferenceManager;
            // If preferenceManager is unset, this throws an uninitialized-property exception
            // instead of showing a wrong switch state.
            if (gameModePrefs != null) {
                headerWidget.setChecked(gameModePrefs.isImmersiveModeEnabled());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
                throw null;
            }
        }

        LottieAnimationView hintView = rootView != null ? (LottieAnimationView)rootView.findViewById(R.id.hint_iv) : null;

        if (hintView != null) {
            hintView.setAnimation(R.raw.gs_locked_mode);
        }

        if (headerWidget != null) {
            // The listener is attached after setChecked, so setting the initial state does not
            // trigger it.
            headerWidget.setOnCheckedChangeListener(new LockedModeSwitchListener(this));
        }

        return rootView;
    }
}
