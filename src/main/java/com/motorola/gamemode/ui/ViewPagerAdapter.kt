/*
 * Supplies the four tutorial pages of a ViewPager2 and builds a new fragment whenever a position
 * is requested.
 */
package com.motorola.gamemode.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    private val FRAGMENTS_COUNT = 4

    override fun createFragment(position: Int): Fragment {
        // Positions 0 to 2 map to fixed pages, and any other index, including 3, yields
        // GreatTutorialFragment.
        return when (position) {
            0 -> WelcomeTutorialFragment()
            1 -> ToolkitTutorialFragment()
            2 -> EasyAccessTutorialFragment()
            else -> GreatTutorialFragment()
        }
    }

    override fun getItemCount(): Int = FRAGMENTS_COUNT
}
