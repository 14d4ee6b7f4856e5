/*
 * Two-second countdown for the overlay toolbar that dims the sidebar icon when it ends.
 * ToggleClickListener starts it when the toast is collapsed while the icon is fully opaque. Each
 * one-second tick only logs, and onFinish applies the idle look depending on whether tap or swipe
 * is selected.
 */
package overlay.coroutines;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.overlay.OverlayToolbarManager;

import features.FeatureId;
import features.FeatureManager;

import app.binding.OverlayToolbarBinding;

public final class OverlayCountdownTimer extends CountDownTimer {
    public final OverlayToolbarManager overlay;

    public OverlayCountdownTimer(OverlayToolbarManager overlayToolbarManager) {
        // 2000 ms in total with a tick every 1000 ms, so onFinish runs about two seconds after
        // start.
        super(2000L, 1000L);
        this.overlay = overlayToolbarManager;
    }

    @Override
    public final void onFinish() {
        AppCompatImageView imageView;
        boolean debug = DebugFlags.DEBUG;
        boolean debugLogging = DebugFlags.DEBUG;
        if (debugLogging) {
            Log.d(this.overlay.getTag(), "CountDownTimer: onFinish");
        }
        if (this.overlay.getMIsTapSelected()) {
            FeatureManager featureManager = this.overlay.getFeatureManager();
            String baseFeature = FeatureId.TAG;
            // In the tap case, the icon swaps to the shrunk sidebar drawable and dims to 0.6 only
            // while the feature's state is not 2; otherwise it is left unchanged.
            if (featureManager.getState2(FeatureId.FEATURE_ID) != 2) {
                OverlayToolbarBinding permissionBinding = this.overlay.getMToolbarBinding();
                if (permissionBinding != null && (imageView = permissionBinding.iconView) != null) {
                    imageView.setImageResource(R.drawable.shrinked_sidebar_icon);
                }
                OverlayToolbarBinding permissionBinding2 = this.overlay.getMToolbarBinding();
                View imageView2 = permissionBinding2 != null ? permissionBinding2.iconView : null;
                if (imageView2 != null) {
                    // Once dimmed to 0.6, a later collapse in ToggleClickListener sees an alpha
                    // other than 1 and does not start a new countdown.
                    imageView2.setAlpha(0.6f);
                }
            }
        }
        // Checked independently of the tap branch, so when both modes are selected the icon gets
        // the tap changes and is set to the same 0.6 again.
        if (this.overlay.getMIsSwipeSelected()) {
            OverlayToolbarBinding permissionBinding3 = this.overlay.getMToolbarBinding();
            View imageView3 = permissionBinding3 != null ? permissionBinding3.iconView : null;
            if (imageView3 != null) {
                imageView3.setAlpha(0.6f);
            }
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        boolean debug = DebugFlags.DEBUG;
        if (DebugFlags.DEBUG) {
            Log.d(this.overlay.getTag(), "onTick: " + millisUntilFinished);
        }
    }
}
