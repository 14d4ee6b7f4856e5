/*
 * A singleton layer over GameListDAO that logs each call when DEBUG is on and hands it straight to
 * the DAO. Callers either observe LiveData for the game list or all apps, or use the direct calls
 * that read, upsert and delete single rows. Writes go through the DAO's upsert, so a new package
 * is inserted and a known one is overwritten.
 */
package com.motorola.gamemode.actvitydetection.database

import android.util.Log
import androidx.lifecycle.LiveData
import com.motorola.gamemode.common.Logger
import com.motorola.gamemode.common.Logger.Companion.DEBUG
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GameRepository @Inject constructor(private val gameListDAO: GameListDAO) {

    companion object {
        private val TAG = Logger.getTag()
    }

    fun getGamePkgs(): LiveData<List<GameEntity>> {
        if (DEBUG) {
            Log.d(TAG, "getGames")
        }
        // The DAO's default argument is used, so only games that are not whitelisted come back.
        return gameListDAO.getGamePkgs()
    }

    fun getPackageDetails(gamePkg: String): GameEntity?{
        if (DEBUG) {
            Log.d(TAG, "getPackageDetails")
        }
        // Null when no row has this package name.
        return gameListDAO.getPkg(gamePkg)
    }

    fun upsert(game: GameEntity){
        if (DEBUG) {
            Log.d(TAG, "upsert " + game.pkgName)
        }
        gameListDAO.upsert(game)
    }

    fun loadAllApps(): LiveData<List<GameEntity>> {
        if (DEBUG) {
            Log.d(TAG, "loadAllApps")
        }
        return gameListDAO.loadAllApps()
    }

    fun getAllApps(): List<GameEntity> {
        if (DEBUG) {
            Log.d(TAG, "getAllApps")
        }
        return gameListDAO.getAllApps()
    }

    fun delete(gamePkg: String) {
        if (DEBUG) {
            Log.d(TAG, "delete $gamePkg")
        }
        gameListDAO.delete(gamePkg)
    }
}
