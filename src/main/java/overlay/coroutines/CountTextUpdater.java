/*
 * Kotlin one-argument function that shows a positive number as the title text of a moments
 * overlay. Zero and negative values leave the title as it is, and every call returns Unit.
 */
package overlay.coroutines;

import android.widget.TextView;

import app.binding.OverlayScreenBinding;
import com.motorola.gamemode.overlay.MomentsOverlay;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Writes a count into the binding's overlayTitle view.
 */
public final class CountTextUpdater extends Lambda implements Function1 {
    public final MomentsOverlay overlay;

    public CountTextUpdater(MomentsOverlay momentsOverlay) {
        super(1);
        this.overlay = momentsOverlay;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a Number, or the cast throws ClassCastException; intValue truncates
        // fractions, so 2.9 is shown as 2.
        int intValue = ((Number) value).intValue();
        if (intValue > 0) {
            OverlayScreenBinding overlayScreenBinding = this.overlay.mViewPresentation;
            // With no binding or no title view the update is skipped silently.
            TextView textView = overlayScreenBinding != null ? overlayScreenBinding.overlayTitle : null;
            if (textView != null) {
                textView.setText(String.valueOf(intValue));
            }
        }
        return Unit.INSTANCE;
    }
}
