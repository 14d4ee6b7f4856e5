/*
 * Supplies the pages of a ViewPager2 from the fragment list given at construction, which the
 * adapter keeps by reference. The page count is the list size, and each page is the fragment at
 * the same index. FragmentStateAdapter keeps fragment state through the given FragmentManager and
 * Lifecycle.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter extends FragmentStateAdapter {
    public final ArrayList<Fragment> items;

    public TabPagerAdapter(ArrayList<Fragment> arrayList, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // The page at a position is the fragment at that position of the list.
    @Override
    public final Fragment createFragment(int position) {
        return this.items.get(position);
    }
}
