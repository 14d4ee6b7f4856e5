/*
 * Handles a long press on a date section. When MomentsAdapter is not yet selecting, it calls
 * enterSelectionMode and toggles that section; otherwise nothing happens. It returns true in both
 * cases, so the press is consumed and no click follows.
 */
package app.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SelectableItemLongClickListener implements View.OnLongClickListener {
    public final MomentsAdapter adapter;
    public final int position;

    public SelectableItemLongClickListener(MomentsAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        MomentsAdapter this$0 = this.adapter;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (!this$0.selectionMode) {
            this$0.enterSelectionMode();
            this$0.toggleDateSection(this.position);
        }
        return true;
    }
}
