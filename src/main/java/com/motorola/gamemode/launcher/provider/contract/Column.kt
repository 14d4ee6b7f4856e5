/*
 * Holds the string names that clients must use in projections and that appear as cursor column
 * names. The value, not the Kotlin name, is what crosses the provider boundary:
 * SETTINGS_DESCRIPTION is sent as "SETTINGS_SUBTITLE" and FEATURE_STYLE as "STYLE". Changing any
 * value breaks clients that query by the old string.
 */
package com.motorola.gamemode.launcher.provider.contract

/**
 * Column constants for the Provider.
 */
object Column {
    const val ENABLED = "ENABLED"
    const val TITLE = "TITLE"
    const val DESCRIPTION = "DESCRIPTION"
    const val ICON = "ICON"
    const val TYPE = "TYPE"
    const val VALUE = "VALUE"
    const val FAMILY_SUPPORT_TEXT = "FAMILY_SUPPORT_TEXT"
    const val FAMILY_IMAGE = "FAMILY_IMAGE"
    const val FAMILY_HEADER_TEXT = "FAMILY_HEADER_TEXT"
    const val FAMILY_ACTION = "FAMILY_ACTION"
    const val SETTINGS_DESCRIPTION = "SETTINGS_SUBTITLE"
    const val DRAWER_FAMILY_ICON = "DRAWER_FAMILY_ICON"
    const val FEATURE_CARD_PRIORITY = "FEATURE_CARD_PRIORITY"
    const val LINK_ACTION = "LINK_ACTION"
    const val FEATURE_CARD_ICON = "FEATURE_CARD_ICON"
    const val FEATURE_ICON = "FEATURE_ICON"
    const val DISCOVERY_STATUS = "DISCOVERY_STATUS"
    const val DISCOVERY_CTA_TEXT = "DISCOVERY_CTA_TEXT"
    const val DISCOVERY_HEADER_TEXT = "DISCOVERY_HEADER_TEXT"
    const val FEATURE_STYLE = "STYLE"
    const val URI = "URI"
    const val DISCOVERY_ICON = "DISCOVERY_ICON"
    const val DISCOVERY_SUPPORT_TEXT = "DISCOVERY_SUPPORT_TEXT"
}
