/*
 * One Room row per package name in in_game_packages, holding Int flags for game and whitelist
 * status plus the saved toolbar x and y position.
 */
package com.motorola.gamemode.actvitydetection.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "in_game_packages")

data class GameEntity(

    @PrimaryKey
    @ColumnInfo(name = "pkg_name")
    val pkgName: String,

    @ColumnInfo(name = "is_game")
    var isGame: Int,

    @ColumnInfo(name = "is_whitelist")
    var isWhitelisted: Int,

    @ColumnInfo(name = "bubble_xpos")
    var toolbarXPosition: Int,

    @ColumnInfo(name = "bubble_ypos")
    var toolbarYPosition: Int

)
