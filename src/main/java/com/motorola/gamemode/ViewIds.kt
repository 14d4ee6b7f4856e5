package com.motorola.gamemode

/**
 * The ids of activity_main's views under the names the older settings screen (ui/MainActivity)
 * looks them up by.
 */
object ViewIds {
    val title_text = R.id.title_text
    val setting_id = R.id.setting_id
    val tv_status = R.id.tv_status
    val game_mode_switch = R.id.game_mode_switch
    val settings_button = R.id.settings_button
    val learn_more_button = R.id.learn_more_button
}
