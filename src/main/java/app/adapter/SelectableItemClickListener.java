/*
 * Handles a tap on a date section in MomentsAdapter. It toggles the section at the stored position
 * only while the adapter is in selection mode, so outside selection mode the tap has no effect.
 */
package app.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SelectableItemClickListener implements View.OnClickListener {
    public final MomentsAdapter adapter;
    public final int position;

    public SelectableItemClickListener(MomentsAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        MomentsAdapter this$0 = this.adapter;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.selectionMode) {
            this$0.toggleDateSection(this.position);
        }
    }
}
