/*
 * Receives whether any moments exist and updates the my moments screen accordingly. It re-enables
 * actions through canAct, records hasMoments, and sets list visibility. The empty-state flag is
 * updated only when screenType is 1.
 */
package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.MyMomentsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MyMomentsSelectionHandler extends Lambda implements Function1 {
    public final MyMomentsFragment myMomentsFragment;

    public MyMomentsSelectionHandler(MyMomentsFragment myMomentsFragment) {
        super(1);
        this.myMomentsFragment = myMomentsFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // canAct is set true on every result, reopening the guard that TrashRequestClickListener
        // closes on click.
        this.myMomentsFragment.canAct = true;
        this.myMomentsFragment.hasMoments = booleanValue;
        if (1 == this.myMomentsFragment.screenType) {
            // showEmpty gets the inverse value, so a true result pushes false here.
            this.myMomentsFragment.getHelperViewModel().showEmpty.i(!booleanValue);
        }
        this.myMomentsFragment.getHelperViewModel().showList.i(booleanValue);
        return Unit.INSTANCE;
    }
}
