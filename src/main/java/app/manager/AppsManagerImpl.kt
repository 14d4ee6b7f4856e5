package app.manager

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.LauncherApps
import com.motorola.moto_features_library.app.database.AppsDatabase
import kotlinx.coroutines.flow.MutableStateFlow

internal class AppsManagerImpl(
    internal val launcherApps: LauncherApps,
    internal val appsRepository: AppsRepository,
    originalContext: Context,
    internal val networkMonitor: NetworkMonitor,
    internal val appInfoProvider: AppInfoProvider,
    internal val prefs: SharedPreferences,
) : AppsManagerFacade {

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
    var callback: ((AppInfo, Boolean) -> Unit)? = null

}
