/*
 * Handles a tap on a radio row. The adapter first stores the item's value as the selected id and
 * rebinds its rows, and then the callback captured when the row was bound receives the item.
 */
package gamemode.ui.list;

import android.view.View;

import app.refreshrate.DisplayRateItem;

import kotlin.jvm.functions.Function1;

public final class RadioItemClickListener implements View.OnClickListener {
    public final RadioButtonAdapter adapter;
    public final DisplayRateItem item;
    public final Function1 onSelected;

    public RadioItemClickListener(RadioButtonAdapter radioButtonAdapter, DisplayRateItem displayRateItem, Function1 onSelected) {
        this.adapter = radioButtonAdapter;
        this.item = displayRateItem;
        this.onSelected = onSelected;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View v) {
        RadioButtonAdapter radioButtonAdapter = this.adapter;
        DisplayRateItem displayRateItem = this.item;
        // The adapter's selectedId already holds the new value by the time the callback runs.
        radioButtonAdapter.setSelectedId(displayRateItem.value);
        Function1 callback = this.onSelected;
        if (callback != null) {
            callback.invoke(displayRateItem);
        }
    }
}
