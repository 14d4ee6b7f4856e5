/*
 * Function object that passes each incoming string to the live moments fragment as its status
 * text.
 */
package app.hilt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LiveMomentsSearchHandler extends Lambda implements Function1 {
    public final LiveMomentsFragment liveMomentsFragment;

    public LiveMomentsSearchHandler(LiveMomentsFragment liveMomentsFragment) {
        super(1);
        this.liveMomentsFragment = liveMomentsFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // A null string throws NullPointerException before the status text is touched.
        Intrinsics.checkNotNull(str);
        this.liveMomentsFragment.updateStatusText(str);
        return Unit.INSTANCE;
    }
}
