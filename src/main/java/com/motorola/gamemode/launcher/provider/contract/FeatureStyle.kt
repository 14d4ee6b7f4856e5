package com.motorola.gamemode.launcher.provider.contract

/**
 * Feature style constants for the Provider.
 */
object FeatureStyle {
    /**
     * Only 0 and 3 are defined; clients receive them as plain Int values.
     */
    const val DEFAULT = 0
    const val HERO_ONLY = 3
}
