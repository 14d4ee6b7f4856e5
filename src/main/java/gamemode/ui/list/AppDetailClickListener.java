/*
 * Forwards a tap on a selected-app tile to the adapter's item callback with the tile's package
 * name, but only when the tile was bound as enabled. SelectedAppsAdapter enables a tile only for
 * an installed package.
 */
package gamemode.ui.list;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class AppDetailClickListener implements View.OnClickListener {
    /**
     * Fixed at bind time; false makes every tap on this tile do nothing.
     */
    public final boolean enabled;
    public final SelectedAppsAdapter adapter;
    public final String appDetail;

    public AppDetailClickListener(boolean enabled, SelectedAppsAdapter adapter, String appDetail) {
        this.enabled = enabled;
        this.adapter = adapter;
        this.appDetail = appDetail;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View v) {
        SelectedAppsAdapter adapter = this.adapter;
        String appDetail = this.appDetail;
        if (enabled) {
            Function1 callback = adapter.onItemSelected;
            // With no callback set on the adapter, the tap is ignored.
            if (callback != null) {
                callback.invoke(appDetail);
            }
        }
    }
}
