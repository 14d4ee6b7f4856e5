package com.motorola.gamemode.ui.launcher

import app.moments.ActionHandler

/**
 * Actions of the moments multi-select toolbar. Its buttons are numbered from the start of the
 * bar: the start button ends the selection, the two end buttons share and delete it.
 */
interface MultiSelectListener : ActionHandler {
    fun onShare()

    fun onExitSelect()

    fun onDelete()

    override fun onFirstClick() = onExitSelect()

    override fun onSecondClick() = onShare()

    override fun onThirdClick() = onDelete()
}
