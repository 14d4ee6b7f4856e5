/*
 * Handles a tap on a date section in MomentsAdapter. In mode 2, a tap outside selection mode
 * enters selection mode and toggles the section at once. In any mode, a tap during selection mode
 * toggles the section. Outside mode 2, a tap made while not selecting does nothing.
 */
package app.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionToggleClickListener implements View.OnClickListener {
    public final MomentsAdapter adapter;
    public final int position;

    public SelectionToggleClickListener(MomentsAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        MomentsAdapter this$0 = this.adapter;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        int mode = this$0.mode;
        int position = this.position;
        if (mode != 2 || this$0.selectionMode) {
            if (this$0.selectionMode) {
                this$0.toggleDateSection(position);
                return;
            }
            return;
        }
        // In mode 2 a plain click starts selection.
        if (!this$0.selectionMode) {
            this$0.enterSelectionMode();
            this$0.toggleDateSection(position);
        }
    }
}
