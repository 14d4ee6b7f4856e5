/*
 * Grid span lookup for the moments list. Positions for which the adapter's e(position) returns 2
 * take one column; every other position spans all spanCount columns. Example: with spanCount 3,
 * such other items fill a whole row.
 */
package app.hilt;

import androidx.recyclerview.widget.GridLayoutManager;

import com.motorola.gamemode.ui.launcher.fragment.MyMomentsFragment;

public final class MyMomentsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final MyMomentsFragment myMomentsFragment;
    public final int spanCount;

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int position) {
        return this.myMomentsFragment.getAdapter().e(position) == 2 ? 1 : this.spanCount;
    }

    public MyMomentsSpanSizeLookup(MyMomentsFragment myMomentsFragment, int spanCount) {
        this.myMomentsFragment = myMomentsFragment;
        this.spanCount = spanCount;
    }
}
