/*
 * Handles a tap on an app row's checkbox in a selection list with a size cap. It either reports
 * that the cap is reached, or flips the app's selected flag and adds or removes its package name
 * in the adapter's shared selected-package set. That set lives in the adapter's LiveData, so
 * observers see each change, and only the row at the stored position is then redrawn.
 */
package gamemode.ui.list;

import android.view.View;
import android.widget.CheckBox;

import androidx.lifecycle.MutableLiveData;

import com.motorola.gamemode.ui.FreeformAppListViewModel;

import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppCheckClickListener implements View.OnClickListener {
    public final CheckBox checkBox;
    public final FreeformAppAdapter owner;
    public final FreeformAppListViewModel.AppDetail appDetail;
    /**
     * Adapter position of this row, used to redraw only that item after the selection changes.
     */
    public final int position;

    public AppCheckClickListener(CheckBox checkBox, FreeformAppAdapter freeformAppAdapter, FreeformAppListViewModel.AppDetail appDetail, int position) {
        this.checkBox = checkBox;
        this.owner = freeformAppAdapter;
        this.appDetail = appDetail;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View v) {
        FreeformAppAdapter owner = this.owner;
        FreeformAppListViewModel.AppDetail appDetail = this.appDetail;
        // A disabled checkbox turns the whole tap into a no-op, with no callback and no redraw.
        if (this.checkBox.isEnabled()) {
            MutableLiveData<HashSet<String>> selectedPackages = owner.getSelectedPackages();
            HashSet<String> current = selectedPackages.getValue();
            // The cap only blocks adding. With a limit of 3 and 3 packages stored, tapping an
            // unselected app calls the limit callback, while tapping a selected one still
            // deselects it. A null set skips this check entirely.
            if (current != null && current.size() == owner.getSelectionLimit() && !appDetail.selected) {
                Function0<Unit> onLimitReached = owner.getOnLimitReached();
                if (onLimitReached != null) {
                    onLimitReached.invoke();
                }
            } else {
                // Flips the flag in place on the shared item and keeps the new value to choose
                // between adding and removing.
                boolean nowSelected = appDetail.selected ^= true;
                String packageName = appDetail.packageName;
                if (nowSelected) {
                    // A null set is replaced by a new empty one, so the first selection creates
                    // the set.
                    HashSet<String> added = selectedPackages.getValue();
                    if (added == null) {
                        added = new HashSet<>();
                    }
                    if (added != null) {
                        added.add(packageName);
                    }
                    // Writing the set back through setValue notifies observers, even though the
                    // same set object was changed in place.
                    selectedPackages.setValue(added);
                } else {
                    HashSet<String> removed = selectedPackages.getValue();
                    if (removed == null) {
                        removed = new HashSet<>();
                    }
                    if (removed != null) {
                        removed.remove(packageName);
                    }
                    selectedPackages.setValue(removed);
                }
                // Rebinds just this row so its checkbox reflects the flipped flag.
                owner.notifyItemChanged(this.position);
            }
        }
    }
}
