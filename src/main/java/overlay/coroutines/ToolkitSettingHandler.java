/*
 * Handles a toolkit setting picked in ToolkitSettingsOverlay. The swipe action switches the
 * overlay to its swipe-gesture screen: it retitles it, swaps the visible views and wires the back
 * arrow, the visual-hint switch and three placement radios. It then calls setupScreen and logs the
 * launch. Any other setting is marked selected in the list adapter, saved as the game tool
 * preference and passed to the swipe animation. A null binding skips the view work but not
 * setupScreen or the log.
 */
package overlay.coroutines;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.SettingsOverlayBinding;
import app.binding.SwipeToolkitBinding;
import app.firstlaunch.ToolkitSetting;
import app.gamemode.panel.ToolkitSettingsAdapter;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.overlay.ToolkitSettingsOverlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ToolkitSettingHandler extends Lambda<Unit> implements Function1<ToolkitSetting, Unit> {

    /**
     * The overlay whose binding, preferences, adapter and logger every branch works through.
     */
    public final ToolkitSettingsOverlay overlay;

    public ToolkitSettingHandler(ToolkitSettingsOverlay toolkitSettingsOverlay) {
        super(1);
        this.overlay = toolkitSettingsOverlay;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(ToolkitSetting obj) {
        // The cast changes nothing, since the parameter is already typed ToolkitSetting.
        ToolkitSetting toolkitSetting = (ToolkitSetting) obj;
        // A null setting throws here before any overlay state changes.
        Intrinsics.checkNotNullParameter(toolkitSetting, "setting");
        // This value alone routes the handler into the swipe-screen branch.
        ToolkitSetting swipeAction = ToolkitSetting.TOOLKIT_SETTING_SWIPE_ACTION;
        ToolkitSettingsOverlay toolkitSettingsOverlay = this.overlay;
        // Only the swipe action opens a separate screen; all other settings are handled in place
        // in the else branch.
        if (toolkitSetting == swipeAction) {
            toolkitSettingsOverlay.getClass();
            // Debug-only trace; DebugFlags.DEBUG gates every log call in this class.
            if (DebugFlags.DEBUG) {
                Log.d(toolkitSettingsOverlay.logTag, "setUpSwipeGestureOverlay");
            }
            // Every later access reads settingsViews from the field again instead of a local copy,
            // so each access is null-checked on its own.
            SettingsOverlayBinding settingsOverlayBinding = toolkitSettingsOverlay.settingsViews;
            if (settingsOverlayBinding != null) {
                TextView textView = settingsOverlayBinding.overlayTitle;
                if (textView != null) {
                    textView.setText(R.string.toolkit_title_swipe);
                }
            }
            SettingsOverlayBinding settingsOverlayBinding2 = toolkitSettingsOverlay.settingsViews;
            View view = settingsOverlayBinding2 != null ? settingsOverlayBinding2.recyclerView : null;
            if (view != null) {
                // Hidden rows are GONE and take no layout space.
                view.setVisibility(View.GONE);
            }
            SettingsOverlayBinding settingsOverlayBinding3 = toolkitSettingsOverlay.settingsViews;
            View view2 = settingsOverlayBinding3 != null ? settingsOverlayBinding3.overlayLottie : null;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
            SettingsOverlayBinding settingsOverlayBinding4 = toolkitSettingsOverlay.settingsViews;
            View view3 = settingsOverlayBinding4 != null ? settingsOverlayBinding4.overlayDesc : null;
            if (view3 != null) {
                view3.setVisibility(View.GONE);
            }
            SettingsOverlayBinding settingsOverlayBinding5 = toolkitSettingsOverlay.settingsViews;
            ImageView imageView = settingsOverlayBinding5 != null ? settingsOverlayBinding5.overlayImage : null;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            // The animation is hidden above and shown again here. It ends visible, while the
            // list, description and image stay hidden.
            SettingsOverlayBinding settingsOverlayBinding6 = toolkitSettingsOverlay.settingsViews;
            View view4 = settingsOverlayBinding6 != null ? settingsOverlayBinding6.overlayLottie : null;
            if (view4 != null) {
                view4.setVisibility(View.VISIBLE);
            }
            SettingsOverlayBinding settingsOverlayBinding7 = toolkitSettingsOverlay.settingsViews;
            SwipeToolkitBinding swipeToolkitBinding2;
            // The swipe layout is a nested binding, so settingsViews and swipeToolkitLayout must
            // both be present for its root to be shown.
            View rootView = (settingsOverlayBinding7 == null || (swipeToolkitBinding2 = settingsOverlayBinding7.swipeToolkitLayout) == null) ? null : swipeToolkitBinding2.root;
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
            SettingsOverlayBinding settingsOverlayBinding8 = toolkitSettingsOverlay.settingsViews;
            View actionButton;
            if (settingsOverlayBinding8 != null && (actionButton = settingsOverlayBinding8.ovBackArrow) != null) {
                // setOnClickListener replaces any earlier listener, so entering this screen again
                // does not stack back-arrow handlers.
                actionButton.setOnClickListener(new ActionClickListener2(0, toolkitSettingsOverlay));
            }
            if (DebugFlags.DEBUG) {
                Log.d(toolkitSettingsOverlay.logTag, "setUpActionButtons");
            }
            // settingsChanged starts as false each time this screen is set up; the switch and
            // radio listeners wired below all receive this same overlay.
            toolkitSettingsOverlay.settingsChanged = false;
            SettingsOverlayBinding settingsOverlayBinding9 = toolkitSettingsOverlay.settingsViews;
            SwipeToolkitBinding swipeToolkitBinding;
            CompoundButton enableSwitch;
            if (settingsOverlayBinding9 != null && (swipeToolkitBinding = settingsOverlayBinding9.swipeToolkitLayout) != null && (enableSwitch = swipeToolkitBinding.ovSwitchVisualHint) != null) {
                // The switch listener is also replaced rather than added on each entry.
                enableSwitch.setOnCheckedChangeListener(new SwitchCheckListener(toolkitSettingsOverlay));
            }
            // z is true only for rotation 0 or 2. It goes to the mode and default listeners and
            // decides whether ovRbMiddle is wired up or removed.
            int i = toolkitSettingsOverlay.rotation;
            boolean z = i == 0 || i == 2;
            SettingsOverlayBinding settingsOverlayBinding10 = toolkitSettingsOverlay.settingsViews;
            View view5 = (settingsOverlayBinding10 == null || (swipeToolkitBinding = settingsOverlayBinding10.swipeToolkitLayout) == null) ? null : swipeToolkitBinding.ovRbTop;
            if (view5 != null) {
                // The top radio's listener captures z as it is now; a later rotation change
                // reaches it only if this setup runs again.
                view5.setOnClickListener(new PanelModeClickListener(z, toolkitSettingsOverlay));
            }
            SettingsOverlayBinding settingsOverlayBinding11 = toolkitSettingsOverlay.settingsViews;
            SwipeToolkitBinding swipeToolkitBinding6;
            // Resolves the same ovRbTop view again, this time as a CompoundButton, to set its
            // tint.
            CompoundButton compoundButton = (settingsOverlayBinding11 == null || (swipeToolkitBinding6 = settingsOverlayBinding11.swipeToolkitLayout) == null) ? null : swipeToolkitBinding6.ovRbTop;
            Context context = toolkitSettingsOverlay.context;
            if (compoundButton != null) {
                // When context is null, the tint list passed is null.
                compoundButton.setButtonTintList(context != null ? context.getColorStateList(R.color.selector_ov_radio_tint) : null);
            }
            SettingsOverlayBinding settingsOverlayBinding12 = toolkitSettingsOverlay.settingsViews;
            if (z) {
                SwipeToolkitBinding swipeToolkitBinding4;
                CompoundButton optionRadio;
                if (settingsOverlayBinding12 != null && (swipeToolkitBinding4 = settingsOverlayBinding12.swipeToolkitLayout) != null && (optionRadio = swipeToolkitBinding4.ovRbMiddle) != null) {
                    optionRadio.setOnClickListener(new OptionClickListener(toolkitSettingsOverlay, 0));
                }
                SettingsOverlayBinding settingsOverlayBinding13 = toolkitSettingsOverlay.settingsViews;
                SwipeToolkitBinding swipeToolkitBinding7;
                CompoundButton compoundButton2 = (settingsOverlayBinding13 == null || (swipeToolkitBinding7 = settingsOverlayBinding13.swipeToolkitLayout) == null) ? null : swipeToolkitBinding7.ovRbMiddle;
                if (compoundButton2 != null) {
                    compoundButton2.setButtonTintList(context.getColorStateList(R.color.selector_ov_radio_tint));
                }
            } else {
                // For other rotations ovRbMiddle is GONE and gets no click listener.
                SwipeToolkitBinding swipeToolkitBinding3;
                View view6 = (settingsOverlayBinding12 == null || (swipeToolkitBinding3 = settingsOverlayBinding12.swipeToolkitLayout) == null) ? null : swipeToolkitBinding3.ovRbMiddle;
                if (view6 != null) {
                    view6.setVisibility(View.GONE);
                }
            }
            SettingsOverlayBinding settingsOverlayBinding14 = toolkitSettingsOverlay.settingsViews;
            SwipeToolkitBinding swipeToolkitBinding5;
            CompoundButton compoundButton3 = (settingsOverlayBinding14 == null || (swipeToolkitBinding5 = settingsOverlayBinding14.swipeToolkitLayout) == null) ? null : swipeToolkitBinding5.ovRbBottom;
            if (compoundButton3 != null) {
                // Like the top radio, the bottom radio's listener captures z at setup time.
                compoundButton3.setOnClickListener(new PanelOptionClickListener(z, toolkitSettingsOverlay));
            }
            SettingsOverlayBinding settingsOverlayBinding15 = toolkitSettingsOverlay.settingsViews;
            SwipeToolkitBinding swipeToolkitBinding8;
            CompoundButton compoundButton4 = (settingsOverlayBinding15 == null || (swipeToolkitBinding8 = settingsOverlayBinding15.swipeToolkitLayout) == null) ? null : swipeToolkitBinding8.ovRbBottom;
            if (compoundButton4 != null) {
                compoundButton4.setButtonTintList(context != null ? context.getColorStateList(R.color.selector_ov_radio_tint) : null);
            }
            // setupScreen runs after all views and listeners are configured, even when the binding
            // was null and every step above was skipped.
            toolkitSettingsOverlay.setupScreen();
            // Records the swipe-settings launch under the TOOLKIT feature type.
            toolkitSettingsOverlay.getLogger().log(OdfLogger.FeatureType.TOOLKIT, "Launch Swipe settings");
        } else {
            ToolkitSettingsAdapter toolkitSettingsAdapter = toolkitSettingsOverlay.mOVToolkitAccessAdapter;
            // The adapter must exist before a non-swipe setting arrives; otherwise
            // UninitializedPropertyAccessException is thrown and nothing is saved.
            if (toolkitSettingsAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mOVToolkitAccessAdapter");
                throw null;
            }
            toolkitSettingsAdapter.selectedSetting = toolkitSetting;
            // notifyDataSetChanged rebinds every row, so the previously selected row and the new
            // one are both redrawn.
            toolkitSettingsAdapter.notifyDataSetChanged();
            // Persists the choice, then passes the same setting to updateSwipeAnimation.
            toolkitSettingsOverlay.getPreferenceManager().setGameTool(toolkitSetting);
            toolkitSettingsOverlay.updateSwipeAnimation(toolkitSetting);
        }
        // Unit.INSTANCE is the Kotlin no-value result that Function1 requires.
        return Unit.INSTANCE;
    }
}
