/*
 * Given a package name, finds the first entry with that name in the freeform adapter's apps list
 * and toggles its selection at that position. If nothing matches, nothing changes.
 */
package app.callbacks;

import com.motorola.gamemode.ui.FreeformAppListViewModel;
import com.motorola.gamemode.ui.FreeformSelectFragment;
import gamemode.ui.list.FreeformAppIconAdapter;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FreeformPackageRemover extends Lambda implements Function1 {
    public final FreeformSelectFragment fragment;

    public FreeformPackageRemover(FreeformSelectFragment freeformSelectFragment) {
        super(1);
        this.fragment = freeformSelectFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        FreeformAppIconAdapter freeformSelectAdapter;
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "packageName");
        freeformSelectAdapter = fragment.mFreeformSelectAdapter_freeform;
        int index = 0;
        // The index is counted by hand beside the loop, so toggleSelection gets the match's list
        // position. The negative check catches int overflow on a very long list.
        for (Object next : freeformSelectAdapter.apps) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            FreeformAppListViewModel.FreeformAppDetail appDetail = (FreeformAppListViewModel.FreeformAppDetail) next;
            if (Intrinsics.areEqual(appDetail.packageName, str)) {
                freeformSelectAdapter.toggleSelection(appDetail, index);
                // Stops at the first match, so later entries with the same name are left alone.
                break;
            }
            index = nextIndex;
        }
        return Unit.INSTANCE;
    }
}
