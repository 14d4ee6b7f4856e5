package com.motorola.gamemode.launcher.provider.contract

/**
 * Type constants for the Provider.
 */
object Type {
    /**
     * Sent as an Int in the TYPE column; GameContainerProvider reports NONE.
     */
    const val NONE = 0
    const val SWITCH = 1
    const val CHECKBOX = 2
}
