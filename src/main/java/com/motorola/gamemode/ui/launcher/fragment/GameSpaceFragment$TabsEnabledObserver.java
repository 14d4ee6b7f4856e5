/*
 * Reacts to the error flag: true blocks swiping the pager and disables the tab strip, and false
 * enables them again.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GameSpaceFragment$TabsEnabledObserver extends Lambda implements Function1 {
    public final GameSpaceFragment fragment;

    public GameSpaceFragment$TabsEnabledObserver(GameSpaceFragment gameSpaceFragment) {
        super(1);
        this.fragment = gameSpaceFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean booleanValue = (Boolean) obj;
        // With a single tab, only the tab layout itself is toggled; pager input and per-tab views
        // are left as they are.
        if (!fragment.singleTabMode) {
            fragment.binding.viewPager.setUserInputEnabled(!booleanValue);

            // Positions 0 and 1 are the two tabs built in two-tab mode; a tab or its view may be
            // absent, so each is checked before it is disabled or enabled.
            TabLayout.Tab myMomentsTabPos = fragment.binding.tabLayout.getTabAt(0);
            if ((myMomentsTabPos != null ? myMomentsTabPos.view : null) != null) {
                (Objects.requireNonNull(myMomentsTabPos)).view.setEnabled(!booleanValue);
            }

            TabLayout.Tab liveMomentsTabPos = fragment.binding.tabLayout.getTabAt(1);
            if ((liveMomentsTabPos != null ? liveMomentsTabPos.view : null) != null) {
                (Objects.requireNonNull(liveMomentsTabPos)).view.setEnabled(!booleanValue);
            }
        }
        fragment.binding.tabLayout.setEnabled(!booleanValue);
        return Unit.INSTANCE;
    }
}
