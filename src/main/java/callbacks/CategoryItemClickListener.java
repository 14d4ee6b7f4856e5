package callbacks;

import android.view.View;

import com.motorola.gamemode.ui.launcher.view.CategoryButton;
import com.motorola.gamemode.ui.launcher.view.GameCenterAppBarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A tap on a category button of the app bar: the category is selected, or unselected when it was,
 * and the adapter's listener gets the selected positions in ascending order. Taps are ignored
 * while the app bar is disabled.
 */
public final class CategoryItemClickListener implements View.OnClickListener {
    public final GameCenterAppBarLayout appBarLayout;
    public final GameCenterAppBarLayout.CategoryAdapter.CategoryViewHolder holder;
    public final GameCenterAppBarLayout.CategoryAdapter adapter;
    public final int position;

    public CategoryItemClickListener(GameCenterAppBarLayout appBarLayout,
            GameCenterAppBarLayout.CategoryAdapter.CategoryViewHolder holder,
            GameCenterAppBarLayout.CategoryAdapter adapter, int position) {
        this.appBarLayout = appBarLayout;
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (!this.appBarLayout.isEnabled()) {
            return;
        }
        boolean selected;
        if (this.adapter.selectedIndices.contains(this.position)) {
            this.adapter.selectedIndices.remove(this.position);
            selected = false;
        } else {
            this.adapter.selectedIndices.add(this.position);
            selected = true;
        }
        if (this.holder.itemView instanceof CategoryButton) {
            ((CategoryButton) this.holder.itemView).setChecked(selected);
        }
        Function1 listener = this.adapter.onSelectionChanged;
        if (listener != null) {
            List<Integer> positions = new ArrayList<>(this.adapter.selectedIndices);
            Collections.sort(positions);
            listener.invoke(positions);
        }
    }
}
