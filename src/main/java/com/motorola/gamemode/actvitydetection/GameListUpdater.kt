/*
 * Keeps a list of launchable apps, marks each one as a game or not, and stores that list through
 * GameRepository while keeping a copy in mAppInfoList. createGameList loads the stored rows, adds
 * any launcher package not yet stored with both flags at VALUE_IGNORE, and then classifies every
 * row still marked VALUE_IGNORE. Classification first checks the system flags, then the manifest
 * category and an isGame meta-data flag, and finally falls back to a Play Store page lookup on a
 * background IO scope. Every change to the list goes through the synchronized updateAppInfoList,
 * which writes the in-memory entry and the repository together. While a scan or edit runs,
 * mScanStatus is posted false, and it is posted true afterwards.
 */
package com.motorola.gamemode.actvitydetection

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.PackageManager.NameNotFoundException
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.R
import com.motorola.gamemode.actvitydetection.database.GameEntity
import com.motorola.gamemode.actvitydetection.database.GameRepository
import com.motorola.gamemode.common.Logger
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

@Singleton
class GameListUpdater @Inject constructor(private val context: Context) {

  companion object {
    /**
     * Timeout in milliseconds that Jsoup uses for the Play Store page fetch.
     */
    private const val PS_QUERY_TIMEOUT = 12000
    /**
     * Internal scan results. SCAN_NO_INTERNET and SCAN_TIMEOUT both leave an app unclassified, so
     * a later updateGameList tries it again.
     */
    private const val SCAN_NO_INTERNET = 400
    private const val SCAN_TIMEOUT = 401
    private const val SCAN_GAME_FOUND = 402
    private const val SCAN_NOT_GAME = 403

    /**
     * Stored flag values. For isGame, VALUE_SET means a game and 1 means not a game. For
     * isWhitelisted, 0 puts the app in the user game list. On a stored row, VALUE_IGNORE means not
     * yet classified; as an argument to updateAppInfoList it leaves that field unchanged.
     */
    const val VALUE_SET = 0
    const val VALUE_RESET = 1
    const val VALUE_IGNORE = 2

    private val TAG = Logger.getTag()

    /**
     * To synchronize next level operation with latest changes made to internal database.
     */
    private val mAppInfoList: MutableList<GameEntity> = mutableListOf()

    /**
     * Live data to indicate whether game list building is running or not
     */
    private val mScanStatus: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Every launch in this class uses this scope, so repository, network and PackageManager work
     * runs on Dispatchers.IO.
     */
    private val sJob: CompletableJob = Job()
    val sLaunchScope = CoroutineScope(Dispatchers.IO + sJob)
  }

  @Inject
  lateinit var mGameRepository: GameRepository

  @Inject
  lateinit var mGMPreferenceManager: GMPreferenceManager

  /**
   * A package with several launcher activities appears more than once in the result.
   * createGameListInternal skips the repeats because the first one is already in mAppInfoList.
   */
  private fun getInstalledApplications(): List<ResolveInfo> {
    if (Logger.DEBUG) {
      Log.d(TAG, "getInstalledApplications")
    }

    val intent = Intent(Intent.ACTION_MAIN, null)
    intent.addCategory(Intent.CATEGORY_LAUNCHER)

    val pm = context.packageManager
    return pm.queryIntentActivities(intent, 0).reversed()
  }

  /**
   * A manifest category of GAME, or another defined category with meta-data isGame set to true,
   * gives SCAN_GAME_FOUND. Any other defined category gives SCAN_NOT_GAME. An undefined category
   * gives SCAN_TIMEOUT, which sends the caller on to the Play Store check.
   */
  private fun packageIsGameManifest(packageName: String): Int {
    var gameScanResult = SCAN_NOT_GAME

    try {
      var ai = context.packageManager
        .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
      if (ai.category != ApplicationInfo.CATEGORY_UNDEFINED) {
        if (ai.category != ApplicationInfo.CATEGORY_GAME) {
          if (ai.metaData == null) {
            return gameScanResult
          }
          if (!ai.metaData.getBoolean("isGame", false)) {
            return gameScanResult
          }
        }
        gameScanResult = SCAN_GAME_FOUND
      } else {
        gameScanResult = SCAN_TIMEOUT
      }
    } catch (e: NameNotFoundException) {
      // A package that is not installed keeps the result SCAN_NOT_GAME.
      Log.e(TAG, "Package info not found for name: $packageName", e)
    }

    return gameScanResult
  }

  fun getEnabledApps() : LiveData<List<GameEntity>> {
    if (Logger.DEBUG) {
      Log.d(TAG, "getEnabledApps")
    }

    return mGameRepository.getGamePkgs()
  }

  fun getAllApps() : LiveData<List<GameEntity>> {
    if (Logger.DEBUG) {
      Log.d(TAG, "getAllApps")
    }

    return mGameRepository.loadAllApps()
  }

  /**
   * Returns the single companion instance, so every caller observes the same scan status.
   */
  fun getScanLiveStatus(): MutableLiveData<Boolean> {
    if (Logger.DEBUG) {
      Log.d(TAG, "getScanLiveStatus")
    }

    return mScanStatus
  }

  /**
   * Takes the package out of the user game list by writing isWhitelisted = 1. A package not yet
   * known is inserted with isGame set to VALUE_IGNORE.
   */
  fun removeGameApp(pkg: String) {
    if (Logger.DEBUG)
      Log.d(TAG, "removeGameApp: package Name = $pkg")

    mScanStatus.postValue(false)

    updateAppInfoList(pkg, isEnabled = 1)

    mScanStatus.postValue(true)
  }

  /**
   * Writes isWhitelisted = 0, after which isInUserGameList returns true for this package.
   */
  fun addSupportedPackage(pkg: String) {
    if (Logger.DEBUG) {
      Log.d(TAG, "addSupportedPackage: package Name = $pkg")
    }

    mScanStatus.postValue(false)

    updateAppInfoList(pkg, isEnabled = 0)

    mScanStatus.postValue(true)
  }

  /**
   * Synchronized on this instance, the same monitor that createGameList's reload and
   * isInUserGameList use. An unknown package is inserted with the given flags and -1 for its last
   * two fields, unless remove is set, in which case nothing happens. A known package is deleted
   * when remove is set. Otherwise each flag that is not VALUE_IGNORE is written and upserted on
   * its own.
   */
  @Synchronized
  private fun updateAppInfoList(pkg: String, isGame: Int = VALUE_IGNORE,
                                isEnabled: Int = VALUE_IGNORE, remove: Boolean = false) {
    var app = mAppInfoList.find { it.pkgName == pkg }
    if (app == null) {
      if (!remove) {
        if (Logger.DEBUG)
          Log.d(TAG, "adding $pkg to database")
        app = GameEntity(pkg, isGame, isEnabled, -1,
                                    -1)
        mAppInfoList.add(app)
        mGameRepository.upsert(app)
      }
    } else {
      val index = mAppInfoList.indexOf(app)
      if (index == -1)
        return

      if (remove) {
        if (Logger.DEBUG)
          Log.d(TAG, "removing $pkg from database")
        mGameRepository.delete(app.pkgName)
        mAppInfoList.remove(app)
        return
      }

      if (isGame != VALUE_IGNORE) {
        app.isGame = isGame
        mAppInfoList[index] = app
        mGameRepository.upsert(app)
      }

      if (isEnabled != VALUE_IGNORE) {
        app.isWhitelisted = isEnabled
        mAppInfoList[index] = app
        mGameRepository.upsert(app)
      }
    }
  }

  /**
   * Returns the last path segment of the first genre link's href, in lowercase. A socket timeout
   * or an unresolved host both return "timeout". Any other failure returns null, including a page
   * with no genre link, where the !! throws.
   */
  private suspend fun getAppCategory(packageName: String): String? = withContext(Dispatchers.IO) {
    val playStoreUrl = network.json.UrlBuilder.serverUrl("https://play.google.com/store/apps/details?id=$packageName")
    try {
      val doc = Jsoup.connect(playStoreUrl).timeout(PS_QUERY_TIMEOUT).get()
      val genre: String = doc.select("""a[itemprop="genre"]""")
        .first()!!.attr("href")
        .split("/")
        .last()
      genre.lowercase()
    } catch (te: SocketTimeoutException) {
      "timeout"
    } catch (ue: UnknownHostException) {
      "timeout"
    } catch (e: Exception) {
      null
    }
  }

  /**
   * Only checks that an active network exists.
   */
  private fun isNetworkAvailable(): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            as ConnectivityManager
    val nw = connectivityManager.activeNetwork

    return nw != null
  }

  /**
   * Example: a genre segment containing "game" gives SCAN_GAME_FOUND, "tools" gives SCAN_NOT_GAME,
   * a null or blank category gives SCAN_NOT_GAME, and "timeout" gives SCAN_TIMEOUT.
   */
  private suspend fun packageIsGamePlayStore(packageName: String): Int {
    if (!isNetworkAvailable()) {
      if (Logger.DEBUG) {
        Log.d(TAG, "Network Not Available")
      }
      return SCAN_NO_INTERNET
    }

    var category = getAppCategory(packageName)
    if (category == null || category.isBlank()) {
      return SCAN_NOT_GAME
    }
    if (category == "timeout") {
      return SCAN_TIMEOUT
    }
    return if (category.contains("game")) {
      SCAN_GAME_FOUND
    } else {
      SCAN_NOT_GAME
    }
  }

  fun createGameList() {
    sLaunchScope.launch {
      val storedApps = mGameRepository.getAllApps()
      // The reload holds the same lock as updateAppInfoList. It has to finish before
      // createGameListInternal runs, because that step decides which packages are new by searching
      // mAppInfoList.
      synchronized(this@GameListUpdater) {
        mAppInfoList.clear()

        storedApps.apply {
          if (!isNullOrEmpty()) {
            mAppInfoList.addAll(this)
          }
        }
      }

      createGameListInternal()

      updateGameListInternal()
    }
  }

  /**
   * Only retries classification of stored rows. Newly installed launcher apps come in through
   * createGameList or modifyGameList.
   */
  fun updateGameList() {
    sLaunchScope.launch {
      updateGameListInternal()
    }
  }

  /**
   * Clears a stored freeform package that is no longer installed or enabled. Because of the
   * else-if, at most one slot is cleared per call, so if both are stale the second one is cleared
   * on a later call.
   */
  fun updateFreeFormApps() {
    if (Logger.DEBUG) {
      Log.d(TAG, "updateFreeFormApps")
    }

    val freePair = mGMPreferenceManager.getFreeformApps()

    if (freePair.first?.isNullOrBlank() == false && !isPackageAvailable(freePair.first!!)) {
      mGMPreferenceManager.setFreeformApps(null, freePair.second)
    } else if (freePair.second?.isNullOrBlank() == false && !isPackageAvailable(freePair.second!!)) {
      mGMPreferenceManager.setFreeformApps(freePair.first, null)
    }
  }

  /**
   * New packages get isGame and isEnabled set to VALUE_IGNORE, so the updateGameListInternal step
   * that follows classifies them.
   */
  private fun createGameListInternal() {
    if (Logger.DEBUG) {
      Log.d(TAG, "createGameListInternal")
    }

    mScanStatus.postValue(false)

    val appList = getInstalledApplications()

    for (app in appList) {
      val pkg = app.activityInfo.packageName
      if (mAppInfoList.none { it.pkgName == pkg }) {
        updateAppInfoList(pkg, VALUE_IGNORE, VALUE_IGNORE)
      }
    }

    mScanStatus.postValue(true)
  }

  /**
   * Reads rows from the repository rather than from mAppInfoList. Only rows whose isGame is still
   * VALUE_IGNORE are checked, so apps already decided are not looked up again.
   */
  private suspend fun updateGameListInternal() {
    if (Logger.DEBUG) {
      Log.d(TAG, "updateGameListInternal")
    }

    val appList = mGameRepository.getAllApps()

    for (app in appList) {
      val pkg = app.pkgName
      if (app.isGame == VALUE_IGNORE) {
        addIfGame(pkg)
      }
    }
  }

  /**
   * System and updated system apps are marked as not a game with no further checks. Example: for a
   * user app whose manifest category is CATEGORY_GAME, the row becomes isGame 0 and isWhitelisted
   * 0, so isInUserGameList returns true.
   */
  private suspend fun addIfGame(packageName: String) {
    if (!isUserApp(packageName)) {
      if (Logger.DEBUG)
        Log.d(TAG, "system app $packageName not a game")
      updateAppInfoList(packageName, 1, VALUE_IGNORE)
    } else {
      val maniResult = packageIsGameManifest(packageName)
      if (maniResult == SCAN_GAME_FOUND) {
        if (Logger.DEBUG)
          Log.d(TAG, "addIfGame: mani $packageName is a game")
        updateAppInfoList(packageName, VALUE_SET, VALUE_SET)
      } else if (maniResult == SCAN_NOT_GAME) {
        if (Logger.DEBUG)
          Log.d(TAG, "addIfGame: mani $packageName not a game")
        updateAppInfoList(packageName, 1, VALUE_IGNORE)
      } else {
        checkPlayStore(packageName)
      }
    }
  }

  private suspend fun checkPlayStore(packageName: String) {
    val script = packageIsGamePlayStore(packageName)
    when (script) {
      SCAN_GAME_FOUND -> {
        if (Logger.DEBUG)
          Log.d(TAG, "addIfGame: store $packageName is a game")
        updateAppInfoList(packageName, VALUE_SET, VALUE_SET)
      }
      SCAN_NOT_GAME -> {
        if (Logger.DEBUG)
          Log.d(TAG, "addIfGame: store $packageName not a game")
        updateAppInfoList(packageName, 1, VALUE_IGNORE)
      }
      // A stored app keeps both flags unchanged, and a new package is inserted as VALUE_IGNORE,
      // VALUE_IGNORE, so the next updateGameList tries it again.
      SCAN_NO_INTERNET, SCAN_TIMEOUT -> {
        if (Logger.DEBUG)
          Log.d(TAG, "addIfGame: store user $packageName maybe a game")
        updateAppInfoList(packageName, VALUE_IGNORE, VALUE_IGNORE)
      }
    }
  }

  /**
   * A package that is not installed counts as a user app here. addIfGame then goes on to the
   * manifest check, which returns SCAN_NOT_GAME for it.
   */
  private fun isUserApp(packageName: String): Boolean {
    var ai: ApplicationInfo
    var isApp: Boolean
    try {
      ai = context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
      isApp = (ai.flags and (ApplicationInfo.FLAG_UPDATED_SYSTEM_APP or ApplicationInfo.FLAG_SYSTEM)) == 0
    } catch (e: NameNotFoundException) {
      isApp = true
    }
    return isApp
  }

  /**
   * Adding classifies the package and inserts it if it is unknown. Removing deletes it from both
   * mAppInfoList and the repository.
   */
  fun modifyGameList(packageName: String, add: Boolean) {
    if (Logger.DEBUG) {
      Log.d(TAG, "modifyGameList add = $add")
    }

    sLaunchScope.launch {
      if (add)
        addIfGame(packageName)
      else {
        updateAppInfoList(packageName, remove = true)
      }
    }
  }

  /**
   * Returns true only for a known package whose isWhitelisted is 0. An unknown package gives
   * false.
   */
  @Synchronized
  fun isInUserGameList(packageName: String) : Boolean {
    if (Logger.DEBUG) {
      Log.d(TAG, "isInUserGameList ?")
    }

    return mAppInfoList.find {
      it.pkgName == packageName
    }?.let {
      it.isWhitelisted == 0
    } ?: false
  }

  /**
   * Returns the PackageManager label, or null when the package is not installed.
   */
  fun getAppName(packageName: String): String? {
    var appName: String? = null

    appName = try {
      val ai = context.packageManager
              .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
      context.packageManager.getApplicationLabel(ai).toString()
    } catch (e: NameNotFoundException) {
      null
    }

    return appName
  }

  /**
   * Falls back to this app's ic_launcher drawable when the package is missing or disabled.
   */
  fun getAppIcon(packageName: String): Drawable {
    return if (isPackageAvailable(packageName)) {
      context.packageManager.getApplicationIcon(packageName)
    } else {
      context.getDrawable(R.drawable.ic_launcher)!!
    }
  }

  /**
   * A package that is installed but disabled counts as unavailable.
   */
  fun isPackageAvailable(packageName: String) : Boolean {
    return try {
      context.packageManager.getApplicationInfo(packageName, 0).enabled
    } catch (e: NameNotFoundException) {
      false
    }
  }
}
