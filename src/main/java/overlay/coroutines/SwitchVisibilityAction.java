/*
 * Switches a moments overlay between action mode and its normal look, given a Boolean. True shows
 * the action-mode group and hides the close and game icons, while false hands off to the overlay's
 * resetViews. The views are read from the overlay's mViewPresentation binding at each step, so a
 * missing binding makes the true branch change nothing.
 */
package overlay.coroutines;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import app.binding.OverlayScreenBinding;
import com.motorola.gamemode.overlay.MomentsOverlay;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SwitchVisibilityAction extends Lambda implements Function1 {
    public final MomentsOverlay overlay;

    public SwitchVisibilityAction(MomentsOverlay momentsOverlay) {
        // Arity 1, matching Function1.
        super(1);
        this.overlay = momentsOverlay;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        Group group;
        ImageView imageView2;
        ImageView imageView3;
        // Cast and unbox: a non-Boolean argument throws ClassCastException and null throws
        // NullPointerException.
        if (((Boolean) obj).booleanValue()) {
            OverlayScreenBinding overlayScreenBinding = this.overlay.mViewPresentation;
            if (overlayScreenBinding != null) {
                group = overlayScreenBinding.groupActionMode;
            } else {
                group = null;
            }
            if (group != null) {
                group.setVisibility(View.VISIBLE);
            }
            OverlayScreenBinding overlayScreenBinding2 = this.overlay.mViewPresentation;
            if (overlayScreenBinding2 != null) {
                imageView2 = overlayScreenBinding2.closeIcon;
            } else {
                imageView2 = null;
            }
            if (imageView2 != null) {
                imageView2.setVisibility(View.GONE);
            }
            OverlayScreenBinding overlayScreenBinding3 = this.overlay.mViewPresentation;
            if (overlayScreenBinding3 != null) {
                imageView3 = overlayScreenBinding3.gameIcon;
            } else {
                imageView3 = null;
            }
            if (imageView3 != null) {
                imageView3.setVisibility(View.GONE);
            }
        } else {
            this.overlay.resetViews();
        }
        this.overlay.getClass();
        // Always returns Unit.INSTANCE, whichever branch ran.
        return Unit.INSTANCE;
    }
}
