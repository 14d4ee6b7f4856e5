/*
 * Kotlin two-argument function that orders two AppDetail entries by appName using the captured
 * Collator and returns the collator's negative, zero or positive result boxed as an Integer. Both
 * arguments must be AppDetail, or the casts throw ClassCastException.
 */
package overlay.coroutines;



import com.motorola.gamemode.ui.FreeformAppListViewModel;

import java.text.Collator;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AppTitleComparator extends Lambda implements Function2 {
    public final Collator $collator;

    public AppTitleComparator(Collator collator) {
        super(2);
        this.$collator = collator;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        FreeformAppListViewModel.AppDetail a = (FreeformAppListViewModel.AppDetail) first;
        FreeformAppListViewModel.AppDetail b = (FreeformAppListViewModel.AppDetail) second;
        return Integer.valueOf(this.$collator.compare(a.appName, b.appName));
    }
}
