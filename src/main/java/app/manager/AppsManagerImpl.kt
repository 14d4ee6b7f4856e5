package app.manager

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.UserHandle
import android.util.Log
import androidx.preference.PreferenceManager
import app.category.AppInfoProvider
import app.category.CategoryProvider
import app.database.AppDefaults
import app.database.AppEntity
import app.database.AppsRepository
import app.database.ImageEntity
import app.database.ModeEntity
import app.reflect.UserHandleAccess
import com.motorola.moto_features_library.app.database.AppsDatabase
import device.support.DebugFlags
import device.support.NetworkMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the apps database in step with the installed apps: it sorts each launcher app into a
 * category (game, entertainment, video chat, other), marks games with mode 1, keeps their icon
 * rows, and follows installs and removals through a LauncherApps callback. AppsManagerFacade
 * holds the one instance of the process.
 */
internal class AppsManagerImpl(
    @JvmField internal val launcherApps: LauncherApps,
    @JvmField internal val appsRepository: AppsRepository,
    originalContext: Context,
    @JvmField internal val networkMonitor: NetworkMonitor,
    internal val appInfoProvider: AppInfoProvider,
    internal val prefs: SharedPreferences,
) {

    /**
     * Builds every part from the application context: the apps database, the category sources,
     * the network monitor and the default preferences.
     */
    constructor(context: Context) : this(
        context.getSystemService(LauncherApps::class.java)!!,
        AppsRepository(AppsDatabase.getInstance(context).dao),
        context,
        NetworkMonitor(context),
        AppInfoProvider(context),
        PreferenceManager.getDefaultSharedPreferences(context),
    )

    /**
     * Starts as null, so collectors see no package change until modifyPackage publishes one.
     */
    internal val packageChanges = MutableStateFlow<AppsManagerFacade.PackageChangeInfo?>(null)
    internal val refreshStateFlow = MutableStateFlow(false)
    /**
     * Lazy, so the database opens on first use; it gets the application context, not the context
     * passed in.
     */
    internal val appsDatabase = lazy { AppsDatabase.getInstance(originalContext.applicationContext) }
    private val context: Context = originalContext.applicationContext
    @JvmField var onPackageAddedCallback: ((AppEntity, Boolean) -> Unit)? = null

    /** Database work runs here, off the main thread; one failing job does not cancel the others. */
    @JvmField val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /** Mode rows (package, user, modes) as the database last reported them. */
    @JvmField val installedApps = CopyOnWriteArrayList<ModeEntity>()
    /** Icon rows as the database last reported them. */
    @JvmField val pendingApps = CopyOnWriteArrayList<ImageEntity>()
    /** Other listeners of package changes; the LauncherApps callback is registered while it is empty. */
    @JvmField val packageListeners = CopyOnWriteArrayList<LauncherApps.Callback>()
    internal val gameModeObserver = InstalledAppsObserver(this)
    internal val imageObserver = PendingAppsObserver(this)
    @Volatile internal var refreshing = false

    /** Installs, removals and restored packages of any profile update the database. */
    @JvmField val packageCallback = object : LauncherApps.Callback() {
        override fun onPackageAdded(packageName: String, user: UserHandle) {
            scope.launch { modifyPackage(UserHandleAccess.getIdentifier(user), packageName, true) }
        }

        override fun onPackageRemoved(packageName: String, user: UserHandle) {
            scope.launch { modifyPackage(UserHandleAccess.getIdentifier(user), packageName, false) }
        }

        // An update of an installed package keeps its category and modes.
        override fun onPackageChanged(packageName: String, user: UserHandle) {}

        override fun onPackagesAvailable(packageNames: Array<out String>, user: UserHandle, replacing: Boolean) {
            if (!replacing) {
                packageNames.forEach { onPackageAdded(it, user) }
            }
        }

        // Packages on storage that went away stay in the database until they are removed.
        override fun onPackagesUnavailable(packageNames: Array<out String>, user: UserHandle, replacing: Boolean) {}
    }

    /**
     * Every launcher app of every profile that the database has not categorized yet (no row, or
     * category 4), resolved through the local lists, the manifest and the web.
     */
    internal val modeFlow: Flow<CategoryProvider.CategoryResult>
        get() = flow {
            val known = appsRepository.loadAppInfos().orEmpty()
            for (profile in launcherApps.profiles) {
                val userId = UserHandleAccess.getIdentifier(profile)
                val packages = launcherApps.getActivityList(null, profile)
                    .map { it.applicationInfo.packageName }.distinct()
                for (packageName in packages) {
                    val row = known.find { it.packageName == packageName && it.userId == userId }
                    if (row == null || row.category == 4) {
                        emit(appInfoProvider.getAppInfo(packageName, userId, true, NETWORK_ID))
                    }
                }
            }
        }

    /**
     * Rescans the installed apps on the IO scope, unless a scan is running. categoryImgDownload
     * names the categories whose icons are fetched (5 = all), networkType the transport the web
     * lookups may use.
     */
    fun downloadCategoryImages(forceRefresh: Boolean, categoryImgDownload: Set<Int>, networkType: Int) {
        if (refreshing) {
            return
        }
        refreshing = true
        refreshStateFlow.value = true
        MODE_IDS = categoryImgDownload
        NETWORK_ID = networkType
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "downloadCategoryImages: force=$forceRefresh categories=$categoryImgDownload network=$networkType")
        }
        scope.launch { refreshDatabase(forceRefresh, categoryImgDownload, networkType) }
    }

    /** Resolves one package again and stores the result. */
    suspend fun checkAppCategory(packageName: String, userId: Int) {
        val appInfo = appInfoProvider.getAppInfo(packageName, userId, true, NETWORK_ID)
        saveAppInfoDB(appInfo, appInfo.category != 0 && (MODE_IDS.contains(5) || MODE_IDS.contains(appInfo.category)))
    }

    /**
     * Stores a category result: a new app gets its row (a game with mode 1); an app still at
     * category 4 takes the resolved category. The icon row keeps the icon URL, and with
     * downloadImage a missing URL is fetched again.
     */
    suspend fun saveAppInfoDB(appInfo: CategoryProvider.CategoryResult, downloadImage: Boolean) {
        val stored = appsRepository.getAppInfo(appInfo.packageName, appInfo.userId)
        if (stored == null) {
            appsRepository.insert(resolveIcon(appInfo))
        } else if (stored.category == 4 && appInfo.category != 4) {
            stored.category = appInfo.category
            if (appInfo.category == 1) {
                stored.modes = HashSet(stored.modes).apply { add(1) }
            }
            appsRepository.insert(stored)
        }
        val image = appsRepository.appsDAO.findImage(appInfo.packageName)
            ?: ImageEntity(appInfo.packageName, appInfo.iconSrc, "")
        if ((image.iconURL.isBlank() || image.iconURL == "retry") && appInfo.iconSrc.isNotBlank()) {
            image.iconURL = appInfo.iconSrc
        }
        saveImage(if (downloadImage) refreshImage(image, true) else image)
    }

    /** The app row a category result is stored as; a game starts in the game list (mode 1). */
    fun resolveIcon(appInfo: CategoryProvider.CategoryResult): AppEntity =
        AppDefaults.createAppInfo(appInfo.packageName, appInfo.userId).apply {
            category = appInfo.category
            modes = if (appInfo.category == 1) hashSetOf(1) else HashSet()
        }

    /** Fetches the icon URL again when it is missing or marked "retry" and download is asked. */
    suspend fun refreshImage(image: ImageEntity, download: Boolean): ImageEntity {
        if (download && (image.iconURL.isBlank() || image.iconURL == "retry")) {
            image.iconURL = appInfoProvider.getAppIconURL(image.packageName, 0, NETWORK_ID)
        }
        return image
    }

    fun saveImage(image: ImageEntity) {
        appsRepository.insert(image)
    }

    /** Stores an app, mode, icon or game-mode row on the IO scope, so callers on any thread may use it. */
    fun saveEntity(entity: Any) {
        scope.launch { appsRepository.insert(entity) }
    }

    fun isInstalled(packageName: String, user: UserHandle): Boolean = try {
        launcherApps.getApplicationInfo(packageName, 0, user)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** The game's saved picture, <filesDir>/<package>.png, removed with the game. */
    fun iconFile(packageName: String): File = File(context.filesDir, "$packageName.png")

    companion object Lock {
        @JvmField val TAG: String = DebugFlags.LogTagHelper.callerTag()

        /** Categories whose icons are downloaded; 5 stands for all. Set by downloadCategoryImages. */
        @JvmField @Volatile var MODE_IDS: Set<Int> = emptySet()

        /** Transport the web lookups may use (0 mobile, 1 Wi-Fi, 10 any). Set by downloadCategoryImages. */
        @JvmField @Volatile var NETWORK_ID: Int = 1

        @JvmField @Volatile var instance: AppsManagerImpl? = null
    }
}
