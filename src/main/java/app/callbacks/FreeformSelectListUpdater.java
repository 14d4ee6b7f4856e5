/*
 * Receives the new set of selected package names and replaces the fragment's selectedApps with it.
 * A copy padded with empty strings up to six entries is then copied into the quick-edit adapter's
 * packageNames list, and the adapter is told to redraw.
 */
package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.ui.FreeformSelectFragment;
import gamemode.ui.list.SelectedAppsAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashSet;

public final class FreeformSelectListUpdater extends Lambda implements Function1 {
    public final FreeformSelectFragment fragment;

    public FreeformSelectListUpdater(FreeformSelectFragment freeformSelectFragment) {
        super(1);
        this.fragment = freeformSelectFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        HashSet hashSet = (HashSet) obj;
        FreeformSelectFragment freeformSelectFragment = fragment;
        freeformSelectFragment.selectedApps.clear();
        freeformSelectFragment.selectedApps.addAll(hashSet);
        // The copy is taken after the refill, so it follows selectedApps' iteration order.
        ArrayList arrayList = new ArrayList(freeformSelectFragment.selectedApps);
        // Pad with empty slots up to six entries.
        int emptySlots = 6 - freeformSelectFragment.selectedApps.size();
        // For example, 2 selected apps give emptySlots 4 and a list of 6. With 6 or more selected,
        // emptySlots is 0 or less, no padding is added, and the list can be longer than six.
        if (1 <= emptySlots) {
            int count = 1;
            while (true) {
                arrayList.add("");
                if (count == emptySlots) {
                    break;
                }
                count++;
            }
        }
        RecyclerView.Adapter quickEditAdapter = freeformSelectFragment.mFreeformQuickEditAdapter;
        if (quickEditAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFreeformQuickEditAdapter");
            throw null;
        }
        // The adapter's own list is cleared and refilled in place rather than replaced, and
        // notifyDataSetChanged then redraws every row.
        ArrayList arrayList2 = ((SelectedAppsAdapter) quickEditAdapter).packageNames;
        arrayList2.clear();
        arrayList2.addAll(arrayList);
        RecyclerView.Adapter quickEditAdapter2 = freeformSelectFragment.mFreeformQuickEditAdapter;
        if (quickEditAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFreeformQuickEditAdapter");
            throw null;
        }
        quickEditAdapter2.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
