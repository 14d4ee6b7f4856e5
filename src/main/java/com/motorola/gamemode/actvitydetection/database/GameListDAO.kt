/*
 * Room access to the in_game_packages table for inserting, updating, deleting and reading package
 * rows. The LiveData queries are refreshed by Room when the table changes, while getAllApps and
 * getPkg return once. upsert pairs the aborting insert with the update, so callers can write a row
 * without first checking whether it exists.
 */
package com.motorola.gamemode.actvitydetection.database

import android.database.sqlite.SQLiteConstraintException
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Suppress("AndroidUnresolvedRoomSqlReference")
@Dao
abstract class GameListDAO {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract fun insert(game: GameEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(game: GameEntity)

    fun upsert(app: GameEntity) {

        try {
            insert(app)
        } catch (e: SQLiteConstraintException) {
            // A row with the same pkg_name primary key makes the ABORT insert throw, so that row
            // is updated instead.
            update(app)
        }
    }

    @Query("SELECT * FROM in_game_packages")
    abstract fun loadAllApps(): LiveData<List<GameEntity>>

    @Query("SELECT * FROM in_game_packages")
    abstract fun getAllApps(): List<GameEntity>

    /**
     * Only rows with is_game = 1 are returned; the default of 0 picks games that are not
     * whitelisted.
     */
    @Query("SELECT * FROM in_game_packages WHERE is_game=1 AND is_whitelist = :isWhitelisted")
    abstract fun getGamePkgs(isWhitelisted : Int = 0): LiveData<List<GameEntity>>

    @Query("DELETE FROM in_game_packages WHERE pkg_name = :packageName")
    abstract fun delete(packageName: String)

    @Query("SELECT * FROM in_game_packages WHERE pkg_name = :packageName")
    abstract fun getPkg(packageName: String): GameEntity?


}
