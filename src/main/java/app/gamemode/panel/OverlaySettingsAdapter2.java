/*
 * Lists the overlay settings panel. Each SettingsListItem in contentList becomes either a settings
 * row or a game time off header row, chosen by the item's type. Settings rows are matched by
 * comparing the item title with localized strings; each match reads its current value from
 * GameModePrefs or the feature manager and attaches a listener that writes changes back. Section
 * titles get their own styling, and rows that match no known switch report clicks through
 * titleCallback. The listener classes hold this adapter and reach shared state such as dialog,
 * activityDetector and gameStats through it.
 */
package app.gamemode.panel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.firstlaunch.GameModePrefs;
import app.gamemode.GameModeDetector;
import app.gamemode.system.BuildFlags;
import app.ui.handlers.TrackSelectorClickListener;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.FeatureUtilsKt;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.launcher.view.SettingsHeaderWidget;
import features.DisplayRefreshRateHelper;
import features.PalmRejectionHelper;
import dorvaza.GameStats;
import gamemode.cli.refreshrate.CliDisplayRefreshRateHelper;
import overlay.coroutines.BlurUtils;
import overlay.coroutines.OverlayHelper;
import overlay.coroutines.SettingsListItem;
import overlay.coroutines.ToggleClickListener;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.res.ResourcesCompat;

public final class OverlaySettingsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Null until assigned; getItemCount, getItemViewType and binding all throw on a null list
     * rather than treating it as empty.
     */
    public ArrayList<SettingsListItem> contentList;
    /**
     * overlayEnabled and featureEnabled start true and are passed to OverlayHelper when the game
     * time off dialog is built.
     */
    public boolean overlayEnabled;
    public boolean featureEnabled;
    /**
     * When true, the game time off row shows and plays its animation; otherwise the animation view
     * is hidden.
     */
    public boolean animateEnabled;
    /**
     * Shared between listeners: GameTimeOffCheckedListener stores the dialog here and
     * GameTimeOffDismissListener dismisses it.
     */
    public AlertDialog dialog;
    public features.FeatureManager featureManager;
    public GameModePrefs gmPreferenceManager;
    public GameModeDetector activityDetector;
    public GameStats gameStats;
    /**
     * Receives the item title when a row without its own switch is clicked, through
     * TitleClickListener2; the secure-overlay listener is also given it.
     */
    public Function1<? super String, Unit> titleCallback;
    public OverlayHelper overlayHelper;
    public app.cli.FeatureManager cliFeatureManager;

    public OverlaySettingsAdapter2(Context context) {
        this.context = context;
        this.overlayEnabled = true;
        this.featureEnabled = true;
    }

    @Override
    public int getItemCount() {
        ArrayList<SettingsListItem> contentList = this.contentList;
        if (contentList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContentList");
            throw null;
        }
        return contentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<SettingsListItem> contentList = this.contentList;
        if (contentList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContentList");
            throw null;
        }
        // The item's type reaches onCreateViewHolder as viewType, so it decides which row layout
        // is inflated.
        return contentList.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OverlaySettingsViewHolder) {
            OverlaySettingsViewHolder holder2 = (OverlaySettingsViewHolder) holder;
            ArrayList<SettingsListItem> contentList = this.contentList;
            if (contentList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContentList");
                throw null;
            }
            SettingsListItem item2 = contentList.get(position);
            Function1<? super String, Unit> title = this.titleCallback;
            // These resets run first on every bind because holders are recycled, and each branch
            // below overrides only what its row needs. GONE hides the switch and removes
            // its space.
            holder2.toggle.setVisibility(View.GONE);
            // Removing the old listener before any setChecked below keeps a recycled switch from
            // firing the previous row's handler when its state is restored.
            holder2.toggle.setOnCheckedChangeListener(null);
            holder2.toggle.setClickable(true);
            // descColors were captured when the holder was created, so this undoes the fixed color
            // that a disabled repeat-callers row applies.
            holder2.desc.setTextColor(holder2.descColors);
            holder2.title.setText(item2.title);
            holder2.root.setClickable(true);
            holder2.root.setAlpha(1.0f);
            holder2.root.setEnabled(true);
            int primary = ViewUtils.resolveThemeColor(this.context, R.attr.colorPrimary);
            Context context2 = this.context;
            holder2.title.setTextColor(ViewUtils.resolveThemeColor(context2, R.attr.colorOnSurface));
            // Unit 2 is scaled pixels (sp); section titles below switch to 14sp with the medium
            // font.
            holder2.title.setTextSize(2, 18.0f);
            holder2.title.setTypeface(ResourcesCompat.getFont(context2, R.font.rookery_regular));
            // Section titles get no click listener here, so a recycled holder may still carry an
            // earlier one; setClickable(false) is what stops clicks on them.
            if (item2.isTitle) {
                holder2.root.setClickable(false);
                holder2.title.setTextColor(primary);
                holder2.title.setTextSize(2, 14.0f);
                holder2.title.setTypeface(ResourcesCompat.getFont(context2, R.font.rookery_medium));
                holder2.desc.setVisibility(View.GONE);
                ViewUtils.setViewMargin(holder2.root, BlurUtils.getWidthScaledDimen(context2, R.dimen.margin_8dp));
            } else {
                String desc = item2.description;
                // The condition is true when the description is null or empty, which hides the
                // line; otherwise the line is shown with the text.
                if (desc != null && desc.length() != 0 ? false : true) {
                    holder2.desc.setVisibility(View.GONE);
                } else {
                    holder2.desc.setVisibility(View.VISIBLE);
                    holder2.desc.setText(desc);
                }
                ViewUtils.setViewMargin(holder2.root, BlurUtils.getWidthScaledDimen(context2, R.dimen.margin_16dp));
                // Set before the title checks; the branches that install their own click listener
                // replace this one.
                holder2.root.setOnClickListener(new TrackSelectorClickListener(1, holder2));
                CompoundButton.OnCheckedChangeListener listener;
                // Matching is by title text against the current locale's strings, so changing a
                // string resource changes which row gets which switch.
                if (Intrinsics.areEqual(item2.title, context2.getString(R.string.pref_title_repeat_callers))) {
                    holder2.toggle.setVisibility(View.VISIBLE);
                    // With calls disabled the row is dimmed with a fixed color and neither the row
                    // nor the switch responds; no listener or checked state is set for it.
                    if (!getPreferenceManager().isCallsEnabled()) {
                        holder2.title.setTextColor(-7_829_368);
                        holder2.desc.setTextColor(-7_829_368);
                        holder2.root.setClickable(false);
                        holder2.toggle.setClickable(false);
                    } else {
                        holder2.toggle.setVisibility(View.VISIBLE);
                        holder2.toggle.setChecked(getPreferenceManager().isRepeatCallersEnabled());
                        listener = new RepeatCallersCheckedListener(this);
                        holder2.toggle.setOnCheckedChangeListener(listener);
                    }
                } else if (Intrinsics.areEqual(item2.title, context2.getString(R.string.pref_secure_overlay))) {
                    holder2.toggle.setVisibility(View.VISIBLE);
                    holder2.toggle.setChecked(getPreferenceManager().isSecureScreenshotEnabled());
                    listener = new SecureScreenshotToggleListener(this, title, item2.title);
                    holder2.toggle.setOnCheckedChangeListener(listener);
                } else if (Intrinsics.areEqual(item2.title, context2.getString(R.string.pref_title_show_icon_label))) {
                    holder2.toggle.setVisibility(View.VISIBLE);
                    holder2.toggle.setChecked(getPreferenceManager().isToolkitLabelsShown());
                    listener = new ToolkitLabelsToggleListener(this);
                    holder2.toggle.setOnCheckedChangeListener(listener);
                } else if (Intrinsics.areEqual(item2.title, context2.getString(R.string.pref_title_always_in_ff_v2))) {
                    holder2.toggle.setVisibility(View.VISIBLE);
                    holder2.toggle.setChecked(getPreferenceManager().isReplyInFreeform());
                    listener = new FreeformToggleListener(this);
                    holder2.toggle.setOnCheckedChangeListener(listener);
                } else if (Intrinsics.areEqual(item2.title, context2.getString(R.string.pref_title_auto_brightness))) {
                    holder2.toggle.setVisibility(View.VISIBLE);
                    holder2.toggle.setChecked(getPreferenceManager().isFixBrightnessEnabled());
                    listener = new AdaptiveBrightnessToggleListener(this);
                    holder2.toggle.setOnCheckedChangeListener(listener);
                } else if (Intrinsics.areEqual(item2.title, context2.getString(R.string.pref_title_3mic_settings))) {
                    holder2.toggle.setVisibility(View.VISIBLE);
                    holder2.toggle.setChecked(getPreferenceManager().isThirdMicEnabled());
                    listener = new ThirdMicToggleListener(this);
                    holder2.toggle.setOnCheckedChangeListener(listener);
                } else if (Intrinsics.areEqual(item2.title, context2.getString(R.string.pref_title_palm_rejection_settings))) {
                    // Version 1.0 of palm rejection is a plain on/off switch
                    if ((double) this.getFeatureManager().getSupportedVersion(PalmRejectionHelper.PALM_REJECTION_FEATURE_ID) == 1.0D) {
                        holder2.toggle.setVisibility(View.VISIBLE);
                        // Any positive feature state counts as on.
                        holder2.toggle.setChecked(this.getFeatureManager().getState2(PalmRejectionHelper.PALM_REJECTION_FEATURE_ID) > 0);
                        holder2.toggle.setOnCheckedChangeListener(new PalmRejectionCheckedListener(this));
                        // Unlike other switch rows, this row gets a ToggleClickListener in place
                        // of the generic row listener set above.
                        holder2.root.setOnClickListener(new ToggleClickListener(1, holder2));
                    } else {
                        // Any palm-rejection version other than 1.0 gets no switch and reports
                        // clicks through titleCallback; for 1.1 the description is filled in
                        // further down.
                        View.OnClickListener clickListener = new TitleClickListener2(item2.title, title);
                        holder2.root.setOnClickListener(clickListener);
                    }
                } else if (Intrinsics.areEqual(item2.title, context2.getString(R.string.pref_title_allow_fullscreen))) {
                    holder2.toggle.setVisibility(View.VISIBLE);
                    // Only state 1 counts as checked; any other value, including 2, shows the
                    // switch off.
                    boolean checked = this.getFeatureManager().getState2(R.integer.allowfullscreen_feature_id) == 1;
                    holder2.toggle.setChecked(checked);
                    listener = new FullScreenToggleListener(this);
                    holder2.toggle.setOnCheckedChangeListener(listener);
                } else {
                    View.OnClickListener clickListener = new TitleClickListener2(item2.title, title);
                    holder2.root.setOnClickListener(clickListener);
                }
            }
            // These title checks run after the branch above, so for their rows the description set
            // there is overwritten with a computed value.
            if (Intrinsics.areEqual(item2.title, context2.getString(R.string.pref_title_game_tool))) {
                holder2.desc.setText(ViewUtils.getSettingName(getPreferenceManager().getGameTool(), context2));
            }
            // Version 1.1 of palm rejection shows the selected corner area
            if (Intrinsics.areEqual(item2.title, context2.getString(R.string.pref_title_palm_rejection_settings)) && (double) this.getFeatureManager().getSupportedVersion(PalmRejectionHelper.PALM_REJECTION_FEATURE_ID) == 1.1D) {
                int cornerState = this.getFeatureManager().getState2(PalmRejectionHelper.PALM_REJECTION_FEATURE_ID);
                // Example: state 0 gives the disable label, 2 the small-area label, and 1 or any
                // other value the large-area label.
                int label = cornerState == 0 ? R.string.corner_detection_option_disable : (cornerState == 2 ? R.string.corner_detection_option_small_area : R.string.corner_detection_option_large_area);
                holder2.desc.setText(context2.getString(label));
            }
            if (Intrinsics.areEqual(item2.title, context2.getString(R.string.pref_title_display_refresh_rate))) {
                // When the high-performance feature's state is 2, the row is dimmed to half
                // opacity and disabled, and cliFeatureManager is never read.
                if (this.getFeatureManager().getState2(R.integer.high_performance_feature_id) == 2) {
                    holder2.desc.setText(context2.getString(R.string.display_refresh_rate_disabled_desc));
                    holder2.root.setAlpha(0.5f);
                    holder2.root.setEnabled(false);
                } else {
                    int state = this.getFeatureManager().getState2(DisplayRefreshRateHelper.FEATURE_ID);
                    holder2.desc.setText(ViewUtils.getRefreshRateLabel(context2, state));
                    // cliFeatureManager is required only when this row is not disabled; if it is
                    // unset, binding throws.
                    app.cli.FeatureManager cliManager = this.cliFeatureManager;
                    if (cliManager != null) {
                        // If the CLI refresh-rate feature is on and the current state equals the
                        // first rate listed for this device, the extreme-value text replaces the
                        // rate label; with a list [120, 60] only state 120 shows it, and a device
                        // with no list keeps the rate label.
                        if (cliManager.isFeatureEnabled(CliDisplayRefreshRateHelper.FeatureIds.INSTANCE.getFeatureId())) {
                            List<Integer> rates = FeatureUtilsKt.deviceRefreshRates.get(BuildFlags.deviceName);
                            if (rates != null && ((Number) rates.get(0)).intValue() == state) {
                                holder2.desc.setText(context2.getString(R.string.display_refresh_rate_extreme_value_desc));
                            }
                        }
                        holder2.root.setAlpha(1.0f);
                        holder2.root.setEnabled(true);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mCLIFeatureManager");
                        throw null;
                    }
                }
            }
            if (Intrinsics.areEqual(item2.title, context2.getString(R.string.pref_optimized_features))) {
                int toastOption = getPreferenceManager().getToastOption();
                // Toast option 0 maps to the once-per-game summary, 1 to the every-launch summary,
                // and any other value to no toast.
                holder2.desc.setText(context2.getString((toastOption == 0 ? R.string.summary_once_launched_game : (toastOption == 1 ? R.string.summary_every_launched_game : R.string.summary_no_show_toast))));
            }
        } else if (holder instanceof GameTimeOffViewHolder) {
            GameTimeOffViewHolder holder3 = (GameTimeOffViewHolder) holder;
            SettingsHeaderWidget widget = holder3.root.findViewById(R.id.widget_settings_header);
            MaterialSwitch header = widget.findViewById(R.id.header_switch);
            header.setScaleX(0.8f);
            header.setScaleY(0.8f);
            // The header is checked before the new listener is attached, and
            // GameTimeOffCheckedListener acts only on a change to unchecked, so binding never
            // opens the dialog.
            widget.setChecked(true);
            widget.setOnCheckedChangeListener(new GameTimeOffCheckedListener(this, holder3));
            LottieAnimationView animationView = holder3.root.findViewById(R.id.anim);
            if (this.animateEnabled) {
                animationView.setVisibility(View.VISIBLE);
                animationView.playAnimation();
            } else {
                animationView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        // viewType 1 inflates a settings row; any other value inflates the game time off layout.
        if (viewType == 1) {
            View inflate = LayoutInflater.from(ViewUtils.getThemedContext(context)).inflate(R.layout.overlay_settings_viewholder, parent, false);
            return new OverlaySettingsViewHolder(inflate);
        }
        View inflate = LayoutInflater.from(ViewUtils.getThemedContext(context)).inflate(R.layout.gametime_off_item, parent, false);
        return new GameTimeOffViewHolder(inflate);
    }

    /**
     * Returns featureManager, or throws an uninitialized-property exception when it is unassigned;
     * every feature-state read during binding goes through this method.
     */
    public final features.FeatureManager getFeatureManager() {
        features.FeatureManager featureManager = this.featureManager;
        if (featureManager != null) {
            return featureManager;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mFeatureManager");
            throw null;
        }
    }

    /**
     * Returns gmPreferenceManager or throws when it is unassigned; the repeat-callers and game
     * time off listeners also read and write preferences through it.
     */
    public final GameModePrefs getPreferenceManager() {
        GameModePrefs preferenceManager = this.gmPreferenceManager;
        if (preferenceManager != null) {
            return preferenceManager;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
            throw null;
        }
    }

    public final class GameTimeOffViewHolder extends RecyclerView.ViewHolder {
        public final View root;

        public GameTimeOffViewHolder(View view) {
            super(view);
            this.root = view;
        }
    }

    public final class OverlaySettingsViewHolder extends RecyclerView.ViewHolder {
        public static final int viewType = 0;
        public final View root;
        public final TextView title;
        public final TextView desc;
        public final MaterialSwitch toggle;
        private final ColorStateList descColors;

        public OverlaySettingsViewHolder(View view) {
            super(view);
            this.root = view;
            this.title = view.findViewById(R.id.holder_title);
            this.desc = view.findViewById(R.id.holder_desc);
            this.toggle = view.findViewById(R.id.holder_switch);
            this.descColors = this.desc.getTextColors();
        }
    }
}
