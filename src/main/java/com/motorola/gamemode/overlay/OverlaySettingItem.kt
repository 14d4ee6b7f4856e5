/*
 * Holds one overlay setting entry with a name, icon and description resources, an optional
 * drawable, and visibility hidden by default.
 */
package com.motorola.gamemode.overlay

import android.graphics.drawable.Drawable
import com.motorola.gamemode.R

data class OverlaySettingItem(
    val name: String,
    val iconResId: Int = R.drawable.ic_setting,
    val desc: Int = R.string.overlay_tut_optional,
    val icon: Drawable? = null,
    var visible: Boolean = false
)
