/*
 * Handles the logger service's messages, choosing the work by message.what. Code 100 gathers
 * memory, CPU, carrier, navigation, network, freeform and per-app install details into one
 * multi-line report and writes it to logcat. Codes 101 and 102 dump or append to whatever file
 * service.getFile() returns. Code 103 keeps at most one file, named after the package, in
 * filesDir/feedback. Codes 104 and 105 post or cancel a delayed StatsLoggerTask, kept in the
 * shared MonitorState so that the stop message can find the task the start message posted.
 */
package app.gamemode.system

import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log

import com.motorola.android.provider.MotorolaSettings
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.DeviceInfo
import com.motorola.gamemode.common.OdfLogger
import com.motorola.gamemode.common.SystemUtils
import com.motorola.moto_features_library.app.database.AppsDatabase

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader

import device.support.FreeformUtils
import gamemode.window.SystemPropertiesHelper
import app.firstlaunch.GameModePrefs

/**
 * The service supplies the context, its handler and the event file; state is shared with the
 * StatsLoggerTask and holds both the task and the handler it is posted on.
 */
class DeviceLogHandler(
    val service: OdfLogger,
    val state: OdfLogger.MonitorState
) : Handler.Callback {

    /**
     * Every handled code returns true; any other code returns false, so under Handler.Callback
     * rules the Handler's own handleMessage still runs for it.
     */
    override fun handleMessage(message: Message): Boolean {
        val context: Context = service.context
        val what = message.what
        if (what == 200) {
            // Code 200 is not handled here but passed on as a fresh empty message to the service's
            // handler.
            service.handler.sendEmptyMessage(200)
            return true
        }
        if (what == 100) {
            if (DebugFlags.DEBUG) {
                Log.d("GameMode.ODFLogger", "MSG_DUMP_DEVICE_INFO: ")
            }
            if (DebugFlags.DEBUG) {
                Log.d("GameMode.ODFLogger", "logDeviceInfo: ")
            }
            val activityManager = context.getSystemService(ActivityManager::class.java)
            val packageManager = context.packageManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            // Total memory is rounded up to whole GiB, for example 5.5 GiB of totalMem gives
            // ceil(5.5) = 6.
            val memoryGb = Math.ceil(memoryInfo.totalMem.toDouble() / 1073741824).toInt()
            val bogoMips = DeviceInfo.getBogoMips()
            val gamesVersion = packageManager.getPackageInfo(context.packageName, 0).versionName
            // If the settings value is null or empty, the carrier falls back to the system
            // property, which defaults to an empty string.
            var carrier = MotorolaSettings.Global.getString(context.contentResolver, "channel_id")
            if (carrier == null || carrier.length == 0) {
                carrier = SystemPropertiesHelper.get("ro.carrier", "")
            }
            val isPrc = BuildFlags.isPrc
            val gameSettings = GameModePrefs(context)
            val sharedPreferences = context.getSharedPreferences("settings_pref", 0)
            gameSettings.sharedPreferences = sharedPreferences
            val gameModeEnabled = gameSettings.sharedPreferences.getBoolean("game_mode_enabled", true)
            // The package may be absent, so a lookup failure leaves the value null and the report
            // line for it is skipped.
            var motoVersion: String? = null
            try {
                motoVersion = packageManager.getPackageInfo("com.motorola.moto", 0).versionName
            } catch (e: Exception) {
            }
            // Only mode 0 counts as 3-button; every other mode value is reported as gesture
            // navigation.
            val navigation = if (SystemUtils.SystemHelper.getNavigationMode(context) == 0) "3-button navigation" else "Gesture navigation"
            val maxCpuFrequency = "${DeviceInfo.getMaxCpuFrequency()} GHz"
            val minFrequencies = ArrayList<Float>()
            // Minimum frequency of each CPU cluster
            val cpuFreqPaths = arrayOf(
                "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq",
                "/sys/devices/system/cpu/cpu4/cpufreq/cpuinfo_min_freq",
                "/sys/devices/system/cpu/cpu7/cpufreq/cpuinfo_min_freq"
            )
            // Only paths that exist are read; each space-separated token of the first line becomes
            // one entry, and a token that will not parse is kept as -1.0.
            for (path in cpuFreqPaths) {
                if (File(path).exists()) {
                    for (value in DeviceInfo.readFirstLine(path).split(" ")) {
                        if (!TextUtils.isEmpty(value)) {
                            var frequency = -1.0f
                            try {
                                frequency = value.toFloat()
                            } catch (e: Exception) {
                            }
                            minFrequencies.add(frequency)
                        }
                    }
                }
            }
            // The ascending sort puts the smallest value at index 0, for example 691200 and 300000
            // become [300000, 691200].
            if (minFrequencies.size > 1) {
                minFrequencies.sort()
            }
            // The value is divided by 1,000,000 to get GHz, so 300000 prints as 0.3 GHz; with no
            // readable file the text is Unknown.
            val minCpuFrequency = if (minFrequencies.isEmpty()) "Unknown" else "${minFrequencies[0] / 1000000} GHz"
            // Any failure leaves this null, and the network line is then left out of the report.
            var networkCapabilities: NetworkCapabilities? = null
            try {
                val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
                networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            } catch (e: Exception) {
            }
            // The freeform flag lives in the framework's internal boolean resources
            var hasGlobalFreeform = false
            try {
                // The resource id is looked up by reflection; if the class, field or resource is
                // missing, the error is logged and the flag stays false.
                val resId = Class.forName("com.android.internal.R\$bool")
                    .getField("config_moto_global_freeform_enabled").get(null) as Int
                hasGlobalFreeform = Resources.getSystem().getBoolean(resId)
                if (DebugFlags.DEBUG) {
                    Log.d(FreeformUtils.TAG, "isGlobalFreeformSupported: $hasGlobalFreeform")
                }
            } catch (e: Exception) {
                Log.e(FreeformUtils.TAG, "isGlobalFreeformSupported: false, config config_moto_freeform_enabled not found")
            }
            val hasGameCenter = packageManager.hasSystemFeature("com.motorola.game_moment")
            val userId = OdfLogger.getUserId()
            val packageManager2 = context.packageManager
            // Entries come from the apps database for the current user and are formatted as
            // {package, version, installer label}. A package whose lookup throws is skipped, and a
            // failure of the whole query gives an empty list, which prints as [].
            val supportedApps: List<String> = try {
                val packageNames = AppsDatabase.getInstance(context).dao
                    .getPackageNamesByUser(OdfLogger.getUserId())?.map { it.packageName }
                val appDetails = ArrayList<String>()
                if (packageNames != null) {
                    for (packageName in packageNames) {
                        try {
                            val installerName = packageManager2.getInstallSourceInfo(packageName).installingPackageName
                            val appVersion = packageManager2.getPackageInfo(packageName, 0).versionName
                            // A null or blank installer name is reported as Unknown instead of
                            // being resolved to an application label.
                            val installer: CharSequence = if (installerName == null || installerName.isBlank()) {
                                "Unknown"
                            } else {
                                packageManager2.getApplicationLabel(packageManager2.getApplicationInfo(installerName, 0))
                            }
                            appDetails.add("{" + packageName + ", " + appVersion + ", " + installer + "}")
                        } catch (e: Exception) {
                        }
                    }
                }
                appDetails
            } catch (e: Exception) {
                emptyList()
            }
            val supportedAppsString = supportedApps.joinToString(", ", "[", "]")
            // The freeform list uses the same entry format, but its package names come from the
            // settings preferences rather than the database.
            val freeformApps: List<String> = try {
                val freeformSettings = GameModePrefs(context)
                val freeformPreferences = context.getSharedPreferences("settings_pref", 0)
                freeformSettings.sharedPreferences = freeformPreferences
                val freeformPackages = freeformSettings.getFreeformApps()
                val appDetails = ArrayList<String>()
                for (packageName in freeformPackages) {
                    try {
                        val installerName = packageManager2.getInstallSourceInfo(packageName).installingPackageName
                        val appVersion = packageManager2.getPackageInfo(packageName, 0).versionName
                        val installer: CharSequence = if (installerName == null || installerName.isBlank()) {
                            "Unknown"
                        } else {
                            packageManager2.getApplicationLabel(packageManager2.getApplicationInfo(installerName, 0))
                        }
                        appDetails.add("{" + packageName + ", " + appVersion + ", " + installer + "}")
                    } catch (e: Exception) {
                    }
                }
                appDetails
            } catch (e: Exception) {
                emptyList()
            }
            val freeformAppsString = freeformApps.joinToString(", ", "[", "]")
            // Each fact gets its own line; the Moto version and network lines appear only when a
            // value was found.
            val logString = StringBuilder()
            logString.append("\n")
            logString.append("Device memory: " + memoryGb + "GB")
            logString.append("\n")
            logString.append("Device BOGO MIPS: " + bogoMips)
            logString.append("\n")
            logString.append("Device max CPU frequency: " + maxCpuFrequency)
            logString.append("\n")
            logString.append("Device min CPU frequency: " + minCpuFrequency)
            logString.append("\n")
            logString.append("Device BOGO MIPS: " + bogoMips)
            logString.append("\n")
            logString.append("Device Carrier: " + carrier)
            logString.append("\n")
            logString.append("Device PRC: " + isPrc)
            logString.append("\n")
            logString.append("Device UserId: " + userId)
            logString.append("\n")
            logString.append("Device Games version: " + gamesVersion)
            logString.append("\n")
            if (!motoVersion.isNullOrBlank()) {
                logString.append("Device Moto version: " + motoVersion)
                logString.append("\n")
            }
            logString.append("Device Game mode enabled: " + gameModeEnabled)
            logString.append("\n")
            logString.append("Device navigation: " + navigation)
            logString.append("\n")
            if (networkCapabilities != null) {
                logString.append("Device network: " + networkCapabilities)
                logString.append("\n")
            }
            logString.append("Device hasGlobalFreeform: " + hasGlobalFreeform)
            logString.append("\n")
            logString.append("Device hasGameCenter: " + hasGameCenter)
            logString.append("\n")
            logString.append("Games supported apps: " + supportedAppsString)
            logString.append("\n")
            logString.append("Games freeform apps: " + freeformAppsString)
            logString.append("\n")
            // The report is logged at info level whatever DEBUG says, unlike the debug lines above
            // it.
            Log.i("GameMode.ODFLogger", "DeviceInfo: " + logString)
            return true
        } else if (what == 101) {
            if (DebugFlags.DEBUG) {
                Log.d("GameMode.ODFLogger", "MSG_DUMP_EVENT_INFO: ")
            }
            Log.d("GameMode.ODFLogger", "logEventInfo: ")
            val eventFile = service.getFile()
            val logString = StringBuilder("\n")
            if (eventFile != null) {
                // useLines closes the reader after the last line. With no file, the builder holds
                // only its leading newline.
                BufferedReader(InputStreamReader(FileInputStream(eventFile), Charsets.UTF_8)).useLines { lines ->
                    lines.forEach { event ->
                        logString.append(event)
                        logString.append("\n")
                    }
                }
            }
            // The builder starts with a newline, so it counts as blank when the file is missing or
            // holds only blank lines, and the fallback text is logged instead.
            Log.i(
                "GameMode.ODFLogger",
                if (logString.isBlank()) "EventInfo: no event logs available." else "EventInfo: " + logString
            )
            return true
        } else if (what == 102) {
            // Null or blank events are dropped, and so is any event that arrives when the service
            // returns no file.
            val event = message.obj as String?
            if (!event.isNullOrBlank()) {
                val eventFile = service.getFile() ?: return true
                // The stream opens in append mode, so each event is added as one UTF-8 line after
                // the existing ones.
                FileOutputStream(eventFile, true).use { stream ->
                    stream.write((event + "\n").toByteArray(Charsets.UTF_8))
                }
            }
            return true
        } else if (what == 103) {
            // The cast is non-null, so a message without a package name throws here.
            val packageName = message.obj as String
            if (DebugFlags.DEBUG) {
                Log.d("GameMode.ODFLogger", "MSG_SET_APP: " + packageName)
            }
            if (DebugFlags.DEBUG) {
                Log.d("GameMode.ODFLogger", "createAppEventFile: packageName: " + packageName)
            }
            val feedbackDir = File(context.filesDir, "feedback")
            if (!feedbackDir.exists()) {
                feedbackDir.mkdirs()
            }
            // listFiles returns null when the path cannot be listed, and that case is treated like
            // an empty directory.
            val listFiles = feedbackDir.listFiles()
            val appFile: File
            if (listFiles == null || listFiles.isEmpty()) {
                if (DebugFlags.DEBUG) {
                    Log.d("GameMode.ODFLogger", "createAppEventFile: empty directory. create file")
                }
                appFile = File(feedbackDir, packageName)
            } else {
                var found = false
                // Each file with a different name is deleted, so the directory keeps only the
                // current package's file.
                for (existing in listFiles) {
                    if (existing.name == packageName) {
                        // Size is in MiB, so a 1.5 MiB file crosses the 1.0 limit and is deleted
                        // and recreated empty, while a 0.4 MiB file is kept.
                        val sizeMb = existing.length() / 1048576.0f
                        if (DebugFlags.DEBUG) {
                            Log.d("GameMode.ODFLogger", "createAppEventFile: File present. size: " + sizeMb + " MB")
                        }
                        if (sizeMb >= 1.0f) {
                            existing.delete()
                            if (DebugFlags.DEBUG) {
                                Log.d("GameMode.ODFLogger", "createAppEventFile: recreate file as size crossed")
                            }
                            File(feedbackDir, packageName).createNewFile()
                        }
                        found = true
                    } else {
                        if (DebugFlags.DEBUG) {
                            Log.d("GameMode.ODFLogger", "createAppEventFile: deleting " + existing.name + " file")
                        }
                        existing.delete()
                    }
                }
                // When the package's file was already present, nothing more is done, because it
                // was either kept or already recreated.
                if (found) {
                    return true
                }
                if (DebugFlags.DEBUG) {
                    Log.d("GameMode.ODFLogger", "createAppEventFile: file not present in directory. create file")
                }
                appFile = File(feedbackDir, packageName)
            }
            // createNewFile does nothing if the file already exists.
            appFile.createNewFile()
            return true
        } else if (what == 104) {
            val packageName = message.obj as String?
            if (!packageName.isNullOrBlank()) {
                if (DebugFlags.DEBUG) {
                    Log.d("GameMode.ODFLogger", "MSG_START_MEMORY_MONITOR: ")
                }
                // The task is saved in the shared state before posting so that code 105 can cancel
                // it; with no handler it is stored but never runs. The first run comes after
                // 10,000 ms.
                val loggerTask = OdfLogger.MonitorState.StatsLoggerTask(service, packageName, state)
                state.loggerTask = loggerTask
                val handler = state.handler
                if (handler != null) {
                    handler.postDelayed(loggerTask, 10000L)
                }
            }
            return true
        } else if (what != 105) {
            return false
        } else {
            if (DebugFlags.DEBUG) {
                Log.d("GameMode.ODFLogger", "MSG_STOP_MEMORY_MONITOR: ")
            }
            // If no task was ever started there is nothing to stop. removeCallbacks cancels only
            // pending posts of this task and leaves it stored in the state.
            val loggerTask = state.loggerTask ?: return true
            val handler = state.handler
            if (handler != null) {
                handler.removeCallbacks(loggerTask)
            }
            return true
        }
    }
}
