/*
 * Builds and saves per-app game settings by combining two sources held behind AppsManagerFacade.
 * The app repository gives the game and whitelist flags, and the game mode record gives the
 * controls and toolbar position. getPackageDetails merges both into one GameEntity, while
 * updateGameModeSettings writes the control and position fields back, creating a default record
 * when none exists. Two package checks use PackageManager signatures, package names and enabled
 * state. postUpdateState posts a CategoryImageTask to the facade's main handler with a count
 * chosen from preferences.
 */
package app.gamemode

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import gamemode.entity.GameEntity
import app.database.AppDefaults
import app.database.GameModeEntity
import app.database.AppEntity
import app.firstlaunch.GameModePrefs as GMPreferenceManager
import app.manager.AppsManagerFacade
import app.manager.CategoryImageTask
import app.gamemode.system.BuildFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import javax.inject.Inject

class GameListUpdater(@JvmField val mContext: Context) {
    @JvmField val mGameListStore: AppsManagerFacade

    /**
     * Injected from outside. postUpdateState reads it, so injection must happen before that call
     * or Kotlin throws for an uninitialized lateinit property.
     */
    @Inject
    lateinit var mGMPreferenceManager: GMPreferenceManager

    init {
        mGameListStore = AppsManagerFacade.getInstance(mContext)
    }

    suspend fun getPackageDetails(pkg: String): GameEntity {
        // Starts from an entity holding only the package name, so any field whose source record is
        // missing keeps GameEntity's default.
        var gameEntity: GameEntity = newGameInfo(pkg)
        val appEntity: AppEntity? = mGameListStore.impl.appsRepository.getAppInfo(pkg, 0)
        val gameInfo: GameEntity? = appEntity?.let { toGameInfo(it) }

        val gm: GameModeEntity? = mGameListStore.queryAppCategory(pkg)
        val gameModeEntity: GameEntity? = gm?.let { toGameInfoFromRecord(it) }

        gameInfo?.let {
            gameEntity.isGame = it.isGame
            gameEntity.isWhitelisted = it.isWhitelisted
        }

        gameModeEntity?.let {
            gameEntity.vbControls = it.vbControls
            gameEntity.alControls = it.alControls
            gameEntity.toolbarXPosition = it.toolbarXPosition
            gameEntity.toolbarYPosition = it.toolbarYPosition
        }

        return gameEntity
    }

    fun isSystemPackage(pkgName: String): Boolean {
        return try {
            val pm: PackageManager = mContext.packageManager

            // A match with any one of the three signatures makes the package a system package.
            // Otherwise the name prefix decides, ignoring case, so an unsigned com.Motorola.tools
            // still returns true.
            val motorolaSig: Boolean = pm.checkSignatures(
                "com.motorola.motosignature.app",
                pkgName
            ) == PackageManager.SIGNATURE_MATCH

            val motorolaPlatformSig: Boolean = pm.checkSignatures(
                "com.motorola.motosignature2.app",
                pkgName
            ) == PackageManager.SIGNATURE_MATCH

            val systemUserSig: Boolean = pm.checkSignatures(
                "com.android.systemui",
                pkgName
            ) == PackageManager.SIGNATURE_MATCH

            if (motorolaSig || motorolaPlatformSig || systemUserSig) {
                true
            } else {
                pkgName.startsWith("com.motorola.", ignoreCase = true)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun checkMPackage(packageName: String): Boolean {
        var ret: Boolean = false
        try {
            // Returns the package's enabled flag. If the package is not installed on a PRC build,
            // the same check runs on the name with .lenovo appended, so a.b becomes a.b.lenovo.
            // The result is false when neither exists.
            var applicationInfo: ApplicationInfo = mContext.packageManager
                .getApplicationInfo(packageName, 0)
            ret = applicationInfo.enabled
        } catch (ignore: PackageManager.NameNotFoundException) {
            if (BuildFlags.isPrc) {
                val lenovoPkg: String = "$packageName.lenovo"
                try {
                    val applicationInfo: ApplicationInfo =
                        mContext.packageManager.getApplicationInfo(lenovoPkg, 0)
                    ret = applicationInfo.enabled
                } catch (ignore: PackageManager.NameNotFoundException) {
                }
            }
        }
        return ret
    }

    suspend fun updateGameModeSettings(newGameInfo: GameEntity) {
        val app: String = newGameInfo.packageName
        var gm: GameModeEntity? = mGameListStore.queryAppCategory(app)
        if (gm == null) {
            // A missing record is replaced by a default, so the settings are saved even for an app
            // that had no record yet.
            gm = AppDefaults.createDefaultGameMode(newGameInfo.packageName)
        }
        gm.alControls = newGameInfo.alControls
        gm.vbControls = newGameInfo.vbControls
        // X and Y are stored as the first and second values of the pair, the same layout
        // toGameInfoFromRecord reads back.
        gm.toolkitPosition =
            Pair(newGameInfo.toolbarXPosition, newGameInfo.toolbarYPosition)

        mGameListStore.impl.saveEntity(gm)
    }

    fun postUpdateState() {
        val gmPreferenceManager: GMPreferenceManager = mGMPreferenceManager

        val prefs: SharedPreferences = gmPreferenceManager.getSharedPreferences()
        // PRC builds use 10 once the CTA dialog has been agreed and 100 before that. Other builds
        // use 10 when the cell data key is true and 1 otherwise.
        val pendingImpressions: Int =
            if (BuildFlags.isPrc) if (prefs.getBoolean(
                    "cta_dialog_agreed",
                    false
                )
            ) 10 else 100
            else if (prefs.getBoolean(
                    gmPreferenceManager.context.resources.getString(
                        R.string.key_enable_cell_data
                    ), false
                )
            ) 10 else 1

        val categoryImageTask: CategoryImageTask = CategoryImageTask(
            mGameListStore,
            pendingImpressions
        )

        mGameListStore.mainHandler.post(categoryImageTask)
    }

    companion object {
        @JvmField val TAG = DebugFlags.getLogTag()

        @JvmStatic fun toGameInfo(appEntity: AppEntity): GameEntity {
            var gameEntity: GameEntity = newGameInfo(appEntity.packageName)
            // Category 1 maps isGame to 0 and any other category to 2. A modes list containing 1
            // maps isWhitelisted to 0, otherwise 2.
            gameEntity.isGame = if (appEntity.category == 1) 0 else 2
            gameEntity.isWhitelisted =
                if (!appEntity.modes
                        .contains(1)
                ) 2 else 0

            return gameEntity
        }

        @JvmStatic fun toGameInfoFromRecord(gm: GameModeEntity): GameEntity {
            val info: GameEntity = newGameInfo(gm.packageName)
            info.alControls = gm.alControls
            info.vbControls = gm.vbControls
            info.toolbarXPosition = gm.toolkitPosition.first
            info.toolbarYPosition = gm.toolkitPosition.second
            return info
        }

        private fun newGameInfo(packageName: String?): GameEntity {
            return GameEntity(packageName)
        }

        /**
         * SupervisorJob keeps one failed child coroutine from cancelling the others launched in
         * this shared IO scope.
         */
        @JvmField val sScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())


        @JvmField val enabledState: MutableLiveData<Boolean> = MutableLiveData(true)
    }
}
