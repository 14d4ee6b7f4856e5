package com.motorola.gamemode.ui.launcher

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing around the cards of a game grid, read from a dimension resource. Each side of a card
 * gets the spacing times spacingRatio, so with the default ratio of 0.5 two neighbours end up one
 * spacing apart; a ratio of 1.0 puts a full spacing on every side (the landscape grid uses this).
 */
class GridSpacingDecoration(context: Context, @DimenRes spacingRes: Int) : RecyclerView.ItemDecoration() {

    private val spacing: Int = context.resources.getDimensionPixelSize(spacingRes)

    var spacingRatio: Double = 0.5

    fun setSpacingScale(scale: Double) {
        spacingRatio = scale
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val side = (spacing * spacingRatio).toInt()
        outRect.set(side, side, side, side)
    }
}
