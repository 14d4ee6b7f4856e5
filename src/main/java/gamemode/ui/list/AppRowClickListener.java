/*
 * Routes a tap on a row of the icon-based app list to the adapter's toggleSelection with the row's
 * app and position, unless the row's checkbox is disabled.
 */
package gamemode.ui.list;

import android.view.View;
import android.widget.CheckBox;

import com.motorola.gamemode.ui.FreeformAppListViewModel;

public final class AppRowClickListener implements View.OnClickListener {
    public final CheckBox checkBox;
    public final FreeformAppIconAdapter owner;
    public final FreeformAppListViewModel.FreeformAppDetail appDetail;
    public final int position;

    public AppRowClickListener(CheckBox checkBox, FreeformAppIconAdapter freeformAppIconAdapter, FreeformAppListViewModel.FreeformAppDetail freeformAppDetail, int position) {
        this.checkBox = checkBox;
        this.owner = freeformAppIconAdapter;
        this.appDetail = freeformAppDetail;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View v) {
        // The checkbox's enabled state gates the whole row, so a disabled row ignores taps even on
        // areas outside the checkbox.
        if (this.checkBox.isEnabled()) {
            this.owner.toggleSelection(this.appDetail, this.position);
        }
    }
}
