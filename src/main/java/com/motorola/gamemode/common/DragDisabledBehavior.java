/*
 * Keeps an AppBarLayout from being dragged by the user: canDrag answers false for every layout
 * passed in.
 */
package com.motorola.gamemode.common;

import com.google.android.material.appbar.AppBarLayout;

public final class DragDisabledBehavior extends AppBarLayout.Behavior.DragCallback {
    @Override
    public final boolean canDrag(AppBarLayout appBarLayout) {
        return false;
    }
}
