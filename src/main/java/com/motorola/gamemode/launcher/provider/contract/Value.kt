package com.motorola.gamemode.launcher.provider.contract

/**
 * Value constants for the Provider.
 */
object Value {
    /**
     * Used for the ENABLED and VALUE columns; numbered the same as Status.
     */
    const val ENABLE_FALSE = 0
    const val ENABLE_TRUE = 1
    const val ENABLE_HIDDEN = 2
}
