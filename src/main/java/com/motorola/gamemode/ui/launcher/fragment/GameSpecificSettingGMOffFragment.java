/*
 * Shows a per-game settings screen for when game mode is off: a toolbar titled with the game's app
 * name, a prompt whose highlighted phrase opens internal settings, and a hand-off to the
 * game-specific settings destination once game mode is on. The target package comes from
 * navigation arguments read through settingViewModel. gameListManager and gmPreferenceManager must
 * be set before onActivityCreated and onResume run, or those methods throw. An optional
 * close_activity argument makes back press finish the activity instead of the usual back handling.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.BlankFragment;
import com.motorola.gamemode.ui.launcher.MomentsLauncherUtils;

import com.motorola.gamemode.ui.launcher.GameSpecificSettingArgs;
import app.hilt.GameSpecificSettingGMOffHiltBase;

import app.gamemode.AppListProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import app.firstlaunch.GameModePrefs;

public final class GameSpecificSettingGMOffFragment extends GameSpecificSettingGMOffHiltBase {

    /**
     * Resolves the navigation arguments lazily on the first getValue and then caches them;
     * onActivityCreated and onResume both read packageName from it.
     */
    public final NavArgsLazy settingViewModel = new NavArgsLazy(Reflection.getOrCreateKotlinClass(GameSpecificSettingArgs.class),
        new ArgumentsProvider(this));

    /**
     * Looks up display names for packages; if it is still null, onActivityCreated throws
     * UninitializedPropertyAccessException.
     */
    public AppListProvider gameListManager;

    /**
     * Game mode preferences, checked on every resume to decide whether this screen should hand off
     * to the game-specific settings.
     */
    public GameModePrefs gmPreferenceManager;

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        AppListProvider gameListManager = this.gameListManager;
        if (gameListManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGameListManager");
            throw null;
        }
        // checkNotNull throws NullPointerException when the lookup returns null, so the argument
        // package must be one that gameListManager can name.
        String appName = gameListManager.getAppName(((GameSpecificSettingArgs) this.settingViewModel.getValue()).packageName);
        Intrinsics.checkNotNull(appName);
        // The app name is filled into the title format's placeholder, and the result goes to
        // applyToolbar.
        String str = getResources().getString(R.string.game_app_name_settings_action_bar_title, new Object[]{appName});
        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
        applyToolbar(str, null, true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getArguments is checked first because requireArguments throws IllegalStateException when
        // no arguments were set; a missing flag reads as false.
        if (getArguments() != null && requireArguments().getBoolean("close_activity")) {
            // Back press closes the whole hosting activity
            final class FinishActivityCallback extends Lambda implements Function1 {
                public FinishActivityCallback() {
                    super(1);
                }

                @Override
                public final Object invoke(Object o) {
                    Intrinsics.checkNotNullParameter((OnBackPressedCallback) o, "$this$addCallback");
                    GameSpecificSettingGMOffFragment.this.requireActivity().finish();
                    return Unit.INSTANCE;
                }
            }
            // Registered with this fragment as lifecycle owner, so the callback is active only
            // while the fragment is started and is removed when the fragment is destroyed; it is
            // enabled from registration.
            OnBackPressedDispatcherKt.addCallback(requireActivity().getOnBackPressedDispatcher(), this, true, new FinishActivityCallback());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        return layoutInflater.inflate(R.layout.fragment_game_specific_setting_gametime_off, viewGroup, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        GameModePrefs gmPreferenceManager = this.gmPreferenceManager;
        if (gmPreferenceManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
            throw null;
        }
        // Checked on every resume, so coming back after game mode was turned on moves straight to
        // the game-specific settings for the same package.
        if (gmPreferenceManager.isGameModeEnabled()) {
            String packageName = ((GameSpecificSettingArgs) this.settingViewModel.getValue()).packageName;
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            String str = ViewUtils.TAG;
            NavController navController = NavHostFragment.findNavController(this);
            Intrinsics.checkNotNullParameter(navController, "<this>");
            // navigate throws IllegalArgumentException when the action cannot be reached from the
            // current destination; that case is only logged, so resume continues.
            try {
                Bundle args = new Bundle();
                args.putString("packageName", packageName);
                navController.navigate(R.id.actions_launch_gs_setting_fragment, args);
            } catch (IllegalArgumentException e) {
                Log.e(ViewUtils.TAG, "Can not navigate to destination");
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = getContext();
        // Without a context the prompt keeps the text from the inflated layout.
        if (context != null) {
            TextView textView = (TextView) view.findViewById(R.id.tv_game_mode_off_prompt);
            String string = context.getString(R.string.game_time_off_prompt_spannable);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // The phrase is substituted into the full prompt, then searched for again to find
            // where the link span belongs.
            String string2 = context.getString(R.string.game_time_off_prompt_gs_setting, new Object[]{string});
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string2);
            // A case-sensitive search from index 0 finds the first occurrence; for example, a
            // phrase of length 8 found at index 20 gives a span over characters 20 to 27.
            final int spanStart = StringsKt.indexOf(spannableStringBuilder, string, 0, false);
            // The span handles taps, which open internal settings, and recolours the phrase;
            // super.updateDrawState keeps the default link styling before the colour is replaced.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public final void onClick(View view2) {
                    Intrinsics.checkNotNullParameter(view2, "widget");
                    String str = MomentsLauncherUtils.TAG;
                    MomentsLauncherUtils.openInternalSettings(GameSpecificSettingGMOffFragment.this.requireContext());
                }

                @Override
                public final void updateDrawState(TextPaint textPaint) {
                    Intrinsics.checkNotNullParameter(textPaint, "ds");
                    super.updateDrawState(textPaint);
                    TypedValue typedValue = new TypedValue();
                    // Resolved on each draw so the colour follows the current theme's
                    // colorPrimary; passing true follows attribute references down to the final
                    // colour value.
                    GameSpecificSettingGMOffFragment.this.requireContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
                    textPaint.setColor(typedValue.data);
                }
            }, spanStart, string.length() + spanStart, 18);
            textView.setText(spannableStringBuilder);
            // A ClickableSpan inside a TextView receives taps only when LinkMovementMethod is set.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
