/*
 * Drives corner palm suppression for the game package in front: it checks whether the device and
 * package qualify, applies a mode through the hardware manager and records it in daily stats.
 * setActivePackage must run before toggleState, getState and refresh, since it stores the package,
 * the hardware version and the game center flag that those calls read. With the game center
 * enabled, the mode is loaded from and saved to the per-app database on an IO coroutine scope;
 * otherwise it comes from the shared preference. The lateinit preferenceManager, gameStats and
 * odfLogger must be assigned before any of these calls.
 */
package features

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import app.database.AppDefaults
import app.firstlaunch.GameModePrefs
import app.manager.AppsManagerFacade
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.OdfLogger
import com.motorola.gamemode.common.OdfLogger.FeatureType
import com.motorola.gamemode.common.ViewUtils
import tutorial.FeatureDescriptor
import model.FeatureItem
import dorvaza.GameStats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.motorola.gamemode.common.saveGameModeEntity
import motorola.core_services.misc.MotoExtHwManager

class PalmRejectionHelper(
  private val context: Context,
) : Feature {
  val database: AppsManagerFacade? = AppsManagerFacade.getInstance(context)

  lateinit var preferenceManager: GameModePrefs
  lateinit var gameStats: GameStats
  lateinit var odfLogger: OdfLogger

  private var version: Double = 0.0
  var mode: Int = -1
  private var gameCenterEnabled: Boolean = true
  var packageName: String = ""

  private val scope: CoroutineScope = CoroutineScope(
    Dispatchers.IO + SupervisorJob())

  /**
   * Null or blank names are refused; otherwise the package must pass isSupported, be recognised as
   * a game and be absent from the blacklist resource array.
   */
  override fun isAllowedFor(packageName: String?): Boolean {
    if (packageName.isNullOrBlank()) {
      return false
    }
    val blackListPkgs =
      context.resources.getStringArray(R.array.corner_detection_blacklist_pkgs)
    val isBlackListed = blackListPkgs.contains(packageName)
    if (DebugFlags.DEBUG) {
      Log.d(TAG, "isPkgBlacklisted; $packageName $isBlackListed")
    }
    return isSupported() && ViewUtils.isGamePackage(context,
      packageName) && !blackListPkgs.contains(packageName)
  }

  // 1.1: suppression area can be resized, 1.0: basic corner suppression, 0.0: not supported
  override fun getVersion(): Double {
    // Probes the richer capability first, so a device that can resize the area reports 1.1; a
    // NoSuchMethodError from a hardware manager lacking the method is logged and falls through to
    // the next probe, ending at 0.0.
    try {
      if (MotoExtHwManager.getInstance(context).isCornerSuppressionAreaResizeSupported()) {
        return 1.1
      }
    } catch (e: NoSuchMethodError) {
      Log.e(TAG, e.localizedMessage, e)
    }
    try {
      if (MotoExtHwManager.getInstance(context).isCornerSuppressionSupported()) {
        return 1.0
      }
    } catch (e: NoSuchMethodError) {
      Log.e(TAG, e.localizedMessage, e)
    }
    return 0.0
  }

  override fun isSupported(): Boolean {
    val configPalmRejectionSupported =
      context.resources.getBoolean(R.bool.config_palmRejectionSupported)
    // The resource flag short-circuits before any hardware probe; past it, any version above 0.0
    // counts as supported.
    if (!configPalmRejectionSupported) {
      return false
    }
    val supportedVersion = getVersion()
    if (DebugFlags.DEBUG) {
      Log.d(TAG, "isFeatureSupported: supportedVersion=$supportedVersion")
    }
    return supportedVersion > 0.0
  }

  override fun toggleState(extras: Bundle?): Boolean {
    if (DebugFlags.DEBUG) {
      Log.d(TAG, "toggleState")
    }
    // The mode is reread from preferences on each toggle, so this applies whatever the preference
    // holds rather than flipping the current value.
    mode = preferenceManager.getCornerSuppressionMode()
    setPalmSuppression(version, mode)
    // Store the mode for the current package
    if (gameCenterEnabled) {
      // Copied into locals so the coroutine saves this call's package and mode even if
      // setActivePackage or refresh changes the fields before it runs.
      val currentPackage = packageName
      val currentMode = mode
      scope.launch {
        setCornerSuppressionModeInDb(currentPackage, currentMode)
      }
    }
    updateGameStats(version, mode)
    return true
  }

  override fun getDescription(): FeatureDescriptor? = null

  override fun getTutorialPages(forExitDialog: Boolean): ArrayList<FeatureItem> =
    super.getTutorialPages(forExitDialog)

  override fun resetState(skipAnimation: Boolean) {}

  override fun addStateListener(featureCb: FeatureStateListener) =
    throw NotImplementedError()

  override fun getState(): Int {
    // With the game center, the mode loaded from the database, or -1, is reported; otherwise the
    // preference is read live.
    return if (gameCenterEnabled) {
      mode
    } else {
      preferenceManager.getCornerSuppressionMode()
    }
  }

  override fun refresh() {
    if (DebugFlags.DEBUG) {
      Log.d(TAG, "exitGameMode")
    }
    // Packages that never qualified skip the hardware call; qualifying ones get mode -1, the same
    // value used elsewhere when no mode is stored.
    if (!isAllowedFor(packageName)) {
      return
    }
    setPalmSuppression(version, -1)
    mode = -1
    packageName = ""
  }

  override fun setActivePackage(packageName: String) {
    // The name is stored even for a disallowed package, so a later refresh sees it and returns
    // early; version and the game center flag are updated only for allowed ones.
    this.packageName = packageName
    if (!isAllowedFor(packageName)) {
      return
    }
    version = getVersion()
    gameCenterEnabled = ViewUtils.isGameCenterEnabled(context)
    val isGameCenterEnabled = gameCenterEnabled
    if (DebugFlags.DEBUG) {
      Log.d(TAG,
        "enterGameMode ; packageName=${this.packageName} version=$version isGameCenterEnabled=$isGameCenterEnabled")
    }
    if (!gameCenterEnabled) {
      mode = preferenceManager.getCornerSuppressionMode()
      // -1 means there is nothing to apply, yet the stats are still written.
      if (mode > -1) {
        setPalmSuppression(version, mode)
      }
      updateGameStats(version, mode)
      odfLogger.log(FeatureType.FEATURE, "Corner detection init $mode")
    } else {
      val currentVersion = version
      scope.launch {
        val appCategory = database!!.queryAppCategory(packageName)
        // Drops the result if another package became active while the query ran, so a stale lookup
        // cannot overwrite the newer package's mode.
        if (this@PalmRejectionHelper.packageName != packageName) return@launch
        mode = appCategory?.cornerDetectionMode ?: -1
        if (mode > -1) {
          setPalmSuppression(currentVersion, mode)
        }
        updateGameStats(currentVersion, mode)
      }
    }
  }

  override fun attachView(view: View) =
    super.attachView(view)

  /**
   * Only the exact versions 1.0 and 1.1 write stats, and 0.0 records nothing; each writes the mode
   * under its own key and null under the other. For example, version 1.1 with mode 2 stores 2
   * under crnr_adv and null under crnr_det.
   */
  fun updateGameStats(version: Double, mode: Int) {
    if (version == 1.0) { // CORNER_SUPPRESSION = "crnr_det"
      gameStats.updateValue(mode, KEY_GAME_DAILY_STATS_CORNER_SUPPRESSION)
      gameStats.updateValue(null, KEY_GAME_DAILY_STATS_CORNER_SUPPRESSION_ADVANCE)
    } else if (version == 1.1) { // CORNER_SUPPRESSION_ADVANCE = "crnr_adv"
      gameStats.updateValue(null, KEY_GAME_DAILY_STATS_CORNER_SUPPRESSION)
      gameStats.updateValue(mode, KEY_GAME_DAILY_STATS_CORNER_SUPPRESSION_ADVANCE)
    }
  }

  fun setPalmSuppression(version: Double, mode: Int) {
    try {
      if (DebugFlags.DEBUG) {
        Log.d(TAG, "setPalmSuppression: mode = $mode version = $version")
      }
      // The version argument is only logged; the hardware receives the mode and a fixed 100.
      MotoExtHwManager.getInstance(context).setCornerSuppression(mode, 100)
    } catch (e: NoSuchMethodError) {
      Log.e(TAG, e.localizedMessage, e)
    }
  }

  private suspend fun setCornerSuppressionModeInDb(
    packageName: String,
    mode: Int
  ) {
    if (DebugFlags.DEBUG) {
      Log.d(TAG, "setCornerSuppressionModeInDB; package = $packageName, mode = $mode")
    }
    // A package with no stored row gets a default game-mode entity, which then takes the mode and
    // is saved.
    val appCategory =
      database!!.queryAppCategory(packageName) ?: AppDefaults.createDefaultGameMode(packageName)
    appCategory.cornerDetectionMode = mode
    saveGameModeEntity(context, appCategory)
  }

  companion object {
    val TAG = DebugFlags.LogTags.getLogTag()

    @JvmField
    val PALM_REJECTION_FEATURE_ID =
      R.integer.palm_rejection_feature_id

    private const val KEY_GAME_DAILY_STATS_CORNER_SUPPRESSION: String = "crnr_det"
    private const val KEY_GAME_DAILY_STATS_CORNER_SUPPRESSION_ADVANCE: String = "crnr_adv"
  }
}
