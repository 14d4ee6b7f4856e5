/*
 * Toggles a tutorial feature row on tap. It flips the view's selected state, adds or removes the
 * row's item in the adapter's shared LiveData list, and posts the list back so observers are
 * notified on the main thread.
 */
package gamemode.ui.list;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import tutorial.FeatureDescriptor;

import java.util.List;

public final class ItemSelectClickListener implements View.OnClickListener {
    public final TutorialChooserAdapter owner;
    public final List itemRow;
    public final int position;

    public ItemSelectClickListener(TutorialChooserAdapter owner, List itemRow, int position) {
        this.owner = owner;
        this.itemRow = itemRow;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View v) {
        TutorialChooserAdapter owner = this.owner;
        List itemRow = this.itemRow;
        // The view's own selected state, read right after this flip, decides whether the item is
        // added or removed.
        v.setSelected(!v.isSelected());
        MutableLiveData<List<FeatureDescriptor>> selectedItems = owner.itemsLiveData;
        List list = selectedItems.getValue();
        boolean selected = v.isSelected();
        int position = this.position;
        if (selected) {
            if (list != null) {
                // The list is changed in place; a null list is left as null and is still posted.
                list.add(itemRow.get(position));
            }
        } else if (list != null) {
            list.remove(itemRow.get(position));
        }
        // postValue is used instead of setValue, so delivery to observers is queued to the main
        // thread.
        selectedItems.postValue(list);
    }
}
