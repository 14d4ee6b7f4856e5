package com.motorola.gamemode.launcher.provider.contract

/**
 * Status constants for the Provider.
 */
object Status {
    /**
     * Uses the same numbers as Value's ENABLE_FALSE, ENABLE_TRUE and ENABLE_HIDDEN.
     */
    const val DISABLED = 0
    const val ENABLED = 1
    const val HIDDEN = 2
}
