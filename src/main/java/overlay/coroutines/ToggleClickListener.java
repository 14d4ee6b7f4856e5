/*
 * One click listener class for four toggle-style actions. kind picks the action and target is cast
 * to the matching type: 0 toggles the toolbar toast, 1 flips a settings switch, 2 deletes the
 * viewed media, and any other value flips a media list adapter's controls visibility.
 */
package overlay.coroutines;

import android.view.View;

import app.gamemode.panel.OverlaySettingsAdapter2;
import app.binding.OverlayToolbarBinding;


import com.google.android.material.materialswitch.MaterialSwitch;
import com.motorola.gamemode.overlay.OverlayToolbarManager;
import com.motorola.gamemode.ui.MediaViewerActivity;


import gamemode.ui.list.MediaListAdapter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ToggleClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                OverlayToolbarManager overlay = (OverlayToolbarManager) this.target;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                // The flag is flipped first and then read back, so true means this click expands
                // the toast and false means it collapses it.
                overlay.setMIsToastClicked(!overlay.getMIsToastClicked());
                if (overlay.getMIsToastClicked()) {
                    overlay.expandToast();
                } else {
                    // On expand, the drag timer is cancelled first. The countdown restarts only
                    // when the icon alpha equals 1 (fully opaque). The alpha is null when
                    // there is no holder or icon.
                    overlay.cancelFadeTimer();
                    OverlayToolbarBinding permissionBinding = overlay.getMToolbarBinding();
                    View icon;
                    Float fValueOf;
                    if (permissionBinding != null && (icon = permissionBinding.iconView) != null) {
                        fValueOf = icon.getAlpha();
                    } else {
                        fValueOf = null;
                    }
                    // This else branch is the collapse path. areEqual boxes 1.0f and compares with
                    // Float.equals, so a null alpha, or the 0.6 left by a finished countdown, does
                    // not restart the timer.
                    if (Intrinsics.areEqual(fValueOf, 1.0f)) {
                        new OverlayCountdownTimer(overlay).start();
                    }
                    // Example: an opaque icon gets a fresh two-second countdown, then the toast is
                    // removed either way.
                    overlay.removeToast();
                }
                break;
            case 1:
                OverlaySettingsAdapter2.OverlaySettingsViewHolder oldSet = (OverlaySettingsAdapter2.OverlaySettingsViewHolder) this.target;
                int settingsViewType = OverlaySettingsAdapter2.OverlaySettingsViewHolder.viewType;
                Intrinsics.checkNotNullParameter(oldSet, "this$0");
                MaterialSwitch toggle = oldSet.toggle;
                // setChecked notifies the switch's own change listener when the state changes, so
                // tapping the row drives the same logic as tapping the switch.
                toggle.setChecked(!toggle.isChecked());
                break;
            case 2:
                MediaViewerActivity viewer = (MediaViewerActivity) this.target;
                String tag = MediaViewerActivity.TAG;
                Intrinsics.checkNotNullParameter(viewer, "this$0");
                viewer.deleteImageAndVideo();
                break;
            default:
                MediaListAdapter adapter = (MediaListAdapter) this.target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // The compound assignment stores and returns the new value: false becomes true and
                // the callback receives true.
                boolean visible = adapter.controlsVisible ^= true;
                Function1 onControlsToggled = adapter.onControlsToggled;
                // The callback is optional; with none set, only the flag changes.
                if (onControlsToggled != null) {
                    onControlsToggled.invoke(visible);
                }
                break;
        }
    }
}
