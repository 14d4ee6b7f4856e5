/*
 * Reacts to the game time switch in the header row. Turning it off builds a confirmation dialog;
 * turning it on does nothing here. The dialog comes from OverlayHelper with the owner's overlay
 * and feature flags and is stored in owner.dialog so that GameTimeOffDismissListener can close it.
 * The positive button runs GameTimeOffDismissListener and the negative one a
 * DialogDismissClickListener holding the header widget. Cancelling the dialog re-checks the header
 * through SettingsHeaderCancelListener.
 */
package app.gamemode.panel;

import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.launcher.view.SettingsHeaderWidget;
import overlay.coroutines.DialogDismissClickListener;
import overlay.coroutines.DialogViews;
import overlay.coroutines.OverlayHelper;
import kotlin.jvm.internal.Intrinsics;

public final class GameTimeOffCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final OverlaySettingsAdapter2 owner;
    public final OverlaySettingsAdapter2.GameTimeOffViewHolder holder;

    public GameTimeOffCheckedListener(OverlaySettingsAdapter2 owner, OverlaySettingsAdapter2.GameTimeOffViewHolder gameTimeOffViewHolder) {
        this.owner = owner;
        this.holder = gameTimeOffViewHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        OverlaySettingsAdapter2 owner = this.owner;
        OverlaySettingsAdapter2.GameTimeOffViewHolder gameTimeOffViewHolder = this.holder;
        // Turning game time off asks for confirmation first
        if (!isChecked) {
            // When switching off, the owner's overlayHelper must be assigned; otherwise an
            // uninitialized-property exception is thrown.
            if (owner.overlayHelper != null) {
                DialogViews dialogViews = OverlayHelper.createAlertDialog(ViewUtils.getThemedContext(owner.context), owner.overlayEnabled, owner.featureEnabled);
                // Looked up from the holder so that the negative-button and cancel handlers act on
                // the same header switch.
                SettingsHeaderWidget widget = (SettingsHeaderWidget) gameTimeOffViewHolder.root.findViewById(R.id.widget_settings_header);
                owner.dialog = dialogViews.dialog;
                TextView textView = dialogViews.title;
                // Each dialog part may be absent, so every text and listener is set only when its
                // view exists.
                if (textView != null) {
                    textView.setText(R.string.toolkit_gametimeoff_dialog_title);
                }
                TextView textView2 = dialogViews.message;
                if (textView2 != null) {
                    textView2.setText(R.string.toolkit_gametimeoff_dialog_message);
                }
                TextView textView3 = dialogViews.positive;
                if (textView3 != null) {
                    textView3.setText(R.string.toolkit_gametimeoff_dialog_positive);
                }
                if (textView3 != null) {
                    textView3.setOnClickListener(new GameTimeOffDismissListener(owner));
                }
                TextView textView4 = dialogViews.negative;
                if (textView4 != null) {
                    textView4.setText(R.string.toolkit_gametimeoff_dialog_negative);
                }
                if (textView4 != null) {
                    textView4.setOnClickListener(new DialogDismissClickListener(owner, 1, widget));
                }
                Dialog dialog = owner.dialog;
                if (dialog != null) {
                    dialog.setOnCancelListener(new SettingsHeaderCancelListener(widget));
                }
                // Returning here leaves the exception below for the case where overlayHelper is
                // null.
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mOverlayHelper");
            throw null;
        }
    }
}
