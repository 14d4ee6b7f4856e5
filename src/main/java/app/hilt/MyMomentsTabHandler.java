/*
 * Function object that passes each incoming number, as an int, to selectedTab.i on the helper view
 * model.
 */
package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.MyMomentsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MyMomentsTabHandler extends Lambda implements Function1 {
    public final MyMomentsFragment myMomentsFragment;

    public MyMomentsTabHandler(MyMomentsFragment myMomentsFragment) {
        super(1);
        this.myMomentsFragment = myMomentsFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The Number cast accepts any boxed numeric type; intValue drops any fractional part.
        int intValue = ((Number) obj).intValue();
        this.myMomentsFragment.getHelperViewModel().selectedTab.i(intValue);
        return Unit.INSTANCE;
    }
}
