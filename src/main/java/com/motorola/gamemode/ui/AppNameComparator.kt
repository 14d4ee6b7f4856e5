/*
 * Sorts elements by app name, casting each one to ItemAppSelection; elements of any other type
 * throw ClassCastException.
 */
package com.motorola.gamemode.ui

import com.motorola.gamemode.ui.adapter.ItemAppSelection
import java.util.Comparator

class AppNameComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T) = compareValues((o1 as ItemAppSelection).appName, (o2 as ItemAppSelection).appName)

}
