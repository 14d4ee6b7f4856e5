/*
 * Pairs an app's package and display name with a mutable checked flag that starts as false.
 */
package com.motorola.gamemode.ui.adapter

data class ItemAppSelection(val pkgName: String,
                            val appName: String,
                            var isChecked: Boolean = false)
