/*
 * Reacts to a loading flag. When true, it clears the status text and shows the progress bar; when
 * false, it hides the bar. The status text is not restored when loading ends.
 */
package app.hilt;

import android.view.View;

import app.binding.TwitchListBaseBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LiveMomentsVisibilityHandler extends Lambda implements Function1 {
    public final LiveMomentsFragment liveMomentsFragment;

    public LiveMomentsVisibilityHandler(LiveMomentsFragment liveMomentsFragment) {
        super(1);
        this.liveMomentsFragment = liveMomentsFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Boolean loading = (Boolean) obj;
        // A null flag throws NullPointerException before any view changes.
        Intrinsics.checkNotNull(loading);
        boolean booleanValue = loading.booleanValue();
        if (booleanValue) {
            // The status text is cleared first so an earlier message is not shown beside the
            // progress bar.
            this.liveMomentsFragment.updateStatusText("");
            TwitchListBaseBinding binding = this.liveMomentsFragment.binding;
            // The binding must be set; if it is null, this throws and the bar stays as it was.
            Intrinsics.checkNotNull(binding);
            View progressBar = binding.progressBar;
            progressBar.setVisibility(View.VISIBLE);
        } else {
            TwitchListBaseBinding binding2 = this.liveMomentsFragment.binding;
            Intrinsics.checkNotNull(binding2);
            View progressBar2 = binding2.progressBar;
            // The bar is GONE, so it takes no layout space.
            progressBar2.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
