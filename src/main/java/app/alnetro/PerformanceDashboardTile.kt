/*
 * Shows a tile of live device readings (CPU load or frequency, GPU load and clock, FPS, RAM use
 * and temperature) in one of three dashboard layouts, chosen by how many of those readings the
 * device can supply. createView and the bind methods rebuild the enabled set under its lock and
 * pick the matching layout. updateData then samples every enabled reading through
 * createComponentData, swaps in a new componentData set and posts RevealRunnable to the handler.
 * updateProgressView and updateValueView map one reading to its slot through findComponentView and
 * post runnables with the looked-up views. unbindView cancels coroutines, the timer and queued
 * work and stops the controller's worker thread, so the next bind starts from nothing.
 */
package app.alnetro

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.system.OsConstants
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.get
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.iterator
import androidx.recyclerview.widget.RecyclerView
import app.firstlaunch.GameModePrefs
import app.gamemode.system.BuildFlags
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.DeviceInfo
import com.motorola.gamemode.common.GpuStats
import com.motorola.gamemode.common.SemiCircleIndicatorView
import com.motorola.gamemode.common.ThermalReader
import com.motorola.gamemode.common.ViewUtils
import com.motorola.gamemode.common.isFPSSupported
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import motorola.core_services.misc.MotoExtendManager
import overlay.coroutines.BlurUtils
import overlay.tiles.TileData
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The base tile receives the application context, not the caller's context, so the tile does not
 * hold on to an activity context.
 */
class PerformanceDashboardTile(
    context: Context,
    data: TileData
) : BaseTile(context.applicationContext, data) {

    companion object {
        @JvmField
        val TAG = DebugFlags.LogTags.getLogTag()
    }

    /**
     * Holds the last live CPU frequency under "last_cpu_freq"; the CPU_FREQ branch reads it back
     * when useCached is true and a value other than -1 is stored.
     */
    val cpuFreqStore: GameModePrefs = ServiceLocator.gameModePrefs()
    // Replaced whole by updateData on the worker: the main thread's runnables then read a full set.
    @JvmField
    @Volatile
    var componentData: Set<PerfComponentData> = mutableSetOf()
    /**
     * mutableSetOf gives an insertion-ordered set, so iteration follows PerfComponent.entries
     * order; that order fixes which slot each reading gets in findComponentView. The set is also
     * the lock for every clear, refill and copy.
     */
    val enabledComponents = mutableSetOf<PerfComponent>()
    @JvmField
    var timer: RefreshCountdown? = null
    /**
     * SupervisorJob keeps one failing child from cancelling the scope or its siblings, and work
     * runs on the IO dispatcher.
     */
    @JvmField
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Set to true by onEditViewBind and to false by onViewBind. updateData receives it as
     * useCached, and onGameOptStateChanged skips view updates while it is true.
     */
    @JvmField
    var editMode = false
    /**
     * The inflated dashboard body for the current layout; unbindView sets it to null and each bind
     * looks it up again.
     */
    @JvmField
    var dashboardView: View? = null

    /**
     * True from onViewBind until unbindView.
     */
    var isBound = false

    /**
     * Always samples live values (useCached false), so the CPU frequency is re-read and stored.
     * unbindView removes this task from the handler.
     */
    @JvmField
    val updateTask = Runnable {
        updateData(false)
    }

    override fun onCreate() {
        initController("PerformanceDashboardTile")
    }

    override fun createView(parent: RecyclerView): View {
        if (DebugFlags.DEBUG) Log.d(TAG, "createLayout: ")

        // Determine available components
        synchronized(enabledComponents) {
            // Clearing first means repeated calls do not pile up entries. Exactly one of CPU_USAGE
            // and CPU_FREQ is supported and MEMORY always is, so the set holds 2 to 5 entries.
            enabledComponents.clear()
            PerfComponent.entries.forEach {
                if (isComponentSupported(it))
                    enabledComponents.add(it)
            }
        }

        // Inflation uses the toolkit theme so that theme attributes in the dashboard layouts
        // resolve against it.
        val context = ContextThemeWrapper(parent.context, R.style.ToolkitTheme)
        val totalItems = enabledComponents.size

        val tileView = LayoutInflater.from(context)
            .inflate(R.layout.layout_performance_dashboard, parent, false)

        // Sizes 3, 4 and 5 inflate the low, mid and high stubs. Because the size is at least 2,
        // the else branch runs only for 2 entries: it uses the low layout and hides its third
        // child, leaving two slots.
        dashboardView = when (totalItems) {
            3 -> tileView.findViewById<ViewStub>(R.id.perf_dashboard_low)?.inflate()
            4 -> tileView.findViewById<ViewStub>(R.id.perf_dashboard_mid)?.inflate()
            5 -> tileView.findViewById<ViewStub>(R.id.perf_dashboard_high)?.inflate()
            else -> {
                tileView.findViewById<ViewStub>(R.id.perf_dashboard_low)?.inflate()
                    .let { group ->
                        (group as? ViewGroup)?.get(2)?.isVisible = false
                        group
                    }
            }
        }
        // The body starts invisible. The returned view is the outer tileView, not the inflated
        // body.
        dashboardView?.isInvisible = true
        return tileView
    }

    override fun getMetricsCategory(): Int = TileIds.PERFORMANCE_DASHBOARD

    override fun bindTitle(view: View) {
        super.bindTitle(view)
        val title = view.findViewById<TextView>(R.id.tile_title)
        title.setText(R.string.overlay_tut_performance_Dashboard)
    }

    override fun onEditViewBind(view: View) {
        if (DebugFlags.DEBUG) Log.d(TAG, "onEditViewBind: ")
        super.onEditViewBind(view)
        // Determine available components
        synchronized(enabledComponents) {
            enabledComponents.clear()
            PerfComponent.entries.forEach {
                if (isComponentSupported(it))
                    enabledComponents.add(it)
            }
        }

        // Uses the same size-to-layout rule as createView, looking up the already-inflated view by
        // id.
        dashboardView = when (enabledComponents.size) {
            3 -> view.findViewById<View>(R.id.perf_dashboard_low)
            4 -> view.findViewById<View>(R.id.perf_dashboard_mid)
            5 -> view.findViewById<View>(R.id.perf_dashboard_high)
            else -> {
                view.findViewById<View>(R.id.perf_dashboard_low)?.isInvisible = true
                val lowGroup = view.findViewById<ViewGroup>(R.id.perf_dashboard_low)
                // The get call needs at least three children in the low layout. Hiding index 2
                // matches the two-entry layout that createView builds.
                lowGroup[2].isVisible = false
                lowGroup
            }
        }
        dashboardView?.isInvisible = true
        editMode = true
        // editMode is true here, so the update reads the stored CPU frequency when one exists and
        // writes nothing back.
        controller?.post { updateData(editMode) }
    }

    override fun onViewBind(view: View) {
        if (DebugFlags.DEBUG) Log.d(TAG, "onViewBind: ")
        isBound = true
        editMode = false
        // A rebind from the pool finds the body that createView inflated; unbindView cleared it.
        dashboardView = when (enabledComponents.size) {
            4 -> view.findViewById<View>(R.id.perf_dashboard_mid)
            5 -> view.findViewById<View>(R.id.perf_dashboard_high)
            else -> view.findViewById<View>(R.id.perf_dashboard_low)
        }
        // editMode has just been set to false, so this update reads the CPU frequency live and
        // stores it.
        controller?.post { updateData(editMode) }
    }

    override fun unbindView(view: View) {
        if (DebugFlags.DEBUG) Log.d(TAG, "onViewUnbind: ")
        isBound = false
        // Only the scope's coroutines are cancelled: the scope stays open for the FPS loop that
        // ScheduleAction launches when the tile is bound again.
        scope.coroutineContext.cancelChildren()
        timer?.cancel()
        // Clearing the reference lets the next bind create its own countdown.
        timer = null
        // Pending tasks and the queued updateTask are removed before the thread is stopped. The
        // thread and handler are then cleared so the controller holds no reference to them; the
        // first post after the tile is bound again starts a new worker (TileController.prepare).
        controller?.let {
            it.cancelTasks()
            it.handler?.removeCallbacks(updateTask)
        }
        controller?.let {
            it.thread?.interrupt()
            it.thread?.quitSafely()
            it.thread = null
            it.handler = null
        }
        // Dropping the body keeps no stale view after unbind; onViewBind looks it up again.
        dashboardView = null
    }

    override fun applyTheme(blurEnabled: Boolean) {
        val viewGroup = dashboardView as? ViewGroup
        val context = this.context
        // The blur colour is used only when blur is requested and the window supports it;
        // otherwise each panel gets the theme's colorSurface.
        val isBlurOn = blurEnabled && BlurUtils.supportBlurOnWindows(context)
        if (viewGroup != null) {
            for (child in viewGroup) {
                child.background.setTint(
                    if (isBlurOn)
                        context.getColor(R.color.blur_perf_dashboard_bg_color)
                    else ViewUtils.getThemeColor(context, R.attr.colorSurface)
                )
            }
        }
    }

    /**
     * Slots are assigned by position among entries of the same kind. For example, with CPU_USAGE
     * and GPU as progress bars and FPS and TEMP as values, GPU maps to progress_2 and TEMP to
     * text_2.
     */
    fun findComponentView(component: PerfComponent, isProgressBar: Boolean): View? {
        val componentListPb = componentData.filter { it.isProgressBar == isProgressBar }
        val componentPos = componentListPb.indexOfFirst { it.component == component }
        // Returns null when the component has no entry of the requested kind in componentData.
        if (componentPos == -1) return null
        // The enabled count picks the layout here as in createView, also while updateData refills
        // componentData.
        val componentView = when (enabledComponents.size) {
            4 -> view?.findViewById<ViewGroup>(R.id.perf_dashboard_mid)
            5 -> view?.findViewById<ViewGroup>(R.id.perf_dashboard_high)
            else -> view?.findViewById<ViewGroup>(R.id.perf_dashboard_low)
        }
        // listOfNotNull drops missing ids, so a layout without progress_2 has one progress slot.
        val listProgress = listOfNotNull(
            componentView?.findViewById<View>(R.id.progress_1),
            componentView?.findViewById<View>(R.id.progress_2)
        )

        val listValues = listOfNotNull(
            componentView?.findViewById<View>(R.id.text_1),
            componentView?.findViewById<View>(R.id.text_2),
            componentView?.findViewById<View>(R.id.text_3)
        )

        // updateData marks at most two entries as progress bars (the CPU entry, GPU, or MEMORY
        // only when GPU is absent) and at most three as values (FPS, TEMP, MEMORY with GPU), which
        // fits the two and three slots.
        return if (isProgressBar) listProgress[componentPos] else listValues[componentPos]
    }

    /**
     * Reads one metric from the device and wraps it in a new PerfComponentData. Title and value
     * come from string resources. Progress is left null for FPS and TEMP, which display only text.
     */
    fun createComponentData(
        component: PerfComponent,
        useCached: Boolean
    ): PerfComponentData {
        return when (component) {
            PerfComponent.CPU_USAGE -> {
                val cpuUsage = getCpuUsage()
                // An unreadable /proc/stat gives -1f from getCpuUsage, which rounds to -1.
                val cpuUsageRounded = cpuUsage.roundToInt()
                val cpuGhz = DeviceInfo.getMaxCpuFrequency()
                context.resources.run {
                    val cpuFreqValue =
                        String.format(Locale.US, "%.1f", cpuGhz)
                    val cpuTitle = getString(R.string.label_cpu)
                    val cpuValue = getString(R.string.label_cpu_gpu_ghz_values, cpuFreqValue)
                    PerfComponentData(PerfComponent.CPU_USAGE, cpuTitle, cpuUsageRounded, cpuValue, 0, true)
                }
            }

            PerfComponent.CPU_FREQ -> {
                val cpuFreq = cpuFreqStore
                // A stored value counts only when it is not -1. Otherwise the frequency is read
                // live, even when useCached is true.
                val cpufreq = if (useCached && cpuFreqStore.getLastCpuFreq() != -1F)
                    cpuFreqStore.getLastCpuFreq()
                else
                    DeviceInfo.getCpuFrequency()
                        .let {
                            // When the second element parses above 2, the first element is scaled
                            // by 1000. For example, "1.8" with "3" gives 1800f, while "1800" with
                            // "1" stays 1800f.
                            if (it[1]!!.toInt() > 2)
                                (it[0]!!.trim()
                                    .toFloat()) * 1000 else it[0]!!.trim().toFloat()
                        }
                // Only live reads are stored. A cached request that fell back to a live read still
                // writes nothing.
                if (!useCached) {
                    if (DebugFlags.DEBUG) Log.d(GameModePrefs.TAG, "setLastCPUFreq: $cpufreq")
                    cpuFreq.getSharedPreferences().edit().putFloat("last_cpu_freq", cpufreq).apply()
                }
                context.resources.run {
                    val cpuTitle = getString(R.string.label_cpu)
                    PerfComponentData(PerfComponent.CPU_FREQ, cpuTitle, cpufreq.toInt(), null, 0, true)
                }
            }

            PerfComponent.GPU -> {
                // Usage comes from a per-vendor sysfs file when canReadGpuStats allows it; other
                // SoC values and unreadable stats give -1f.
                val gpuUsage: Float = when (BuildFlags.socManufacturer) {
                    "qcom" -> {
                        if (GpuStats.canReadGpuStats()) {
                            if (DebugFlags.DEBUG) Log.d(GpuStats.TAG, "QC getGpuUsageQC: filepath= /sys/class/kgsl/kgsl-3d0/gpu_busy_percentage ")
                            val usage = GpuStats.readFirstLine("/sys/class/kgsl/kgsl-3d0/gpu_busy_percentage")
                            if (DebugFlags.DEBUG) Log.d(GpuStats.TAG, "getGpuUsageQC: usage = $usage")
                            // Only the first space-separated token is parsed. For example, "37 %"
                            // gives 37f.
                            usage.split(" ")[0].toFloat()
                        } else "-1".toFloat()
                    }
                    "mtk" -> {
                        if (GpuStats.canReadGpuStats()) {
                            if (DebugFlags.DEBUG) Log.d(GpuStats.TAG, "MTK getMtkGpuUsage: filepath= /sys/kernel/ged/hal/gpu_utilization ")
                            val usage = GpuStats.readFirstLine("/sys/kernel/ged/hal/gpu_utilization")
                            if (DebugFlags.DEBUG) Log.d(GpuStats.TAG, "getGpuUsageMTK: usage = $usage")
                            usage.split(" ")[0].toFloat()
                        } else "-1".toFloat()
                    }
                    else -> {
                        "-1".toFloat()
                    }
                }
                val gpuUsageFinal = gpuUsage.roundToInt()
                val gpuFreq: Float = when (BuildFlags.socManufacturer) {
                    "qcom" -> {
                        if (DebugFlags.DEBUG) Log.d(GpuStats.TAG, "QC getMaxGpuFreq: filepath= /sys/class/kgsl/kgsl-3d0/max_gpuclk ")
                        val gpuMaxFreq = GpuStats.readFirstLine("/sys/class/kgsl/kgsl-3d0/max_gpuclk").toFloat()
                        if (DebugFlags.DEBUG) Log.d(GpuStats.TAG, "getMaxGpuFreq: GPU max freq = $gpuMaxFreq")
                        // The raw clock is divided by 1e9; for example, "840000000" gives 0.84,
                        // shown as "0.84".
                        gpuMaxFreq / 1000000000f
                    }
                    "mtk" -> {
                        var filePath = ""
                        // The first table path is preferred over the older dump path. If neither
                        // exists the path stays blank and the frequency is -1f.
                        if (File("/proc/gpufreqv2/gpu_working_opp_table").exists()) {
                            filePath = "/proc/gpufreqv2/gpu_working_opp_table"
                        } else if (File("/proc/gpufreq/gpufreq_opp_dump").exists()) {
                            filePath = "/proc/gpufreq/gpufreq_opp_dump"
                        }
                        if (DebugFlags.DEBUG) Log.d(GpuStats.TAG, "MTK getMaxGpuFreq: filepath= $filePath ")
                        if (!filePath.isBlank() && File(filePath).canRead()) {
                            // Takes the text before the first comma, then its first
                            // space-separated token, and divides by 1e6; for example, "900000,
                            // ..." gives 0.90.
                            val gpuMaxFreq = GpuStats.readFirstLine(filePath).split(",")[0].split(" ").first().toFloat()
                            if (DebugFlags.DEBUG) Log.d(GpuStats.TAG, "getMaxGpuFreq: GPU max freq = $gpuMaxFreq")
                            gpuMaxFreq / 1000000f
                        }
                        else "-1".toFloat()
                    }
                    else -> {
                        "-1".toFloat()
                    }
                }

                context.resources.run {
                    // A frequency of -1f leaves the value text null, so only the title and usage
                    // are supplied.
                    val gpuValue = if(gpuFreq!=-1f) getString(
                        R.string.label_cpu_gpu_ghz_values,
                        String.format(Locale.US, "%.2f", gpuFreq)
                    ) else null
                    val gpuTitle = getString(R.string.label_gpu)
                    PerfComponentData(PerfComponent.GPU, gpuTitle, gpuUsageFinal, gpuValue, 0, true)
                }
            }

            PerfComponent.FPS -> {
                // Stays 0 when the getAppOptState call is missing on this build
                // (NoSuchMethodError) or the bundle has no "fps" key.
                var fps = 0
                try {
                    fps = MotoExtendManager.getInstance(context)
                        .getAppOptState("game_fps_observer", "")
                        .getFloat("fps", 0F)
                        .roundToInt()
                } catch (e: NoSuchMethodError) {
                    Log.e(TAG, e.localizedMessage, e)
                }

                context.resources.run {
                    val fpsValue = fps.toString()
                    val fpsTitle = getString(R.string.label_fps)
                    PerfComponentData(
                        PerfComponent.FPS,
                        fpsTitle,
                        value = fpsValue,
                        icon = R.drawable.ic_fps_text
                    )
                }
            }

            PerfComponent.MEMORY -> {
                val outInfo = ActivityManager.MemoryInfo()
                (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(outInfo)
                val total = outInfo.totalMem
                val outInfo2 = ActivityManager.MemoryInfo()
                (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(outInfo2)
                val avail = outInfo2.availMem
                // Percentage of memory in use; for example, total 8000 and available 2000 gives
                // (6000 * 100.0 / 8000) = 75.
                val usage = (total - avail) * 100.0 / total
                val memUsageF = usage.roundToInt()
                context.resources.run {
                    val memValue = getString(R.string.label_percent_values, memUsageF)
                    val memTitle = getString(R.string.label_ram)
                    PerfComponentData(PerfComponent.MEMORY, memTitle, memUsageF, memValue, R.drawable.ic_memory)
                }
            }

            PerfComponent.TEMP -> {
                // readTemperature returning -1 marks the reading as unsupported in
                // isComponentSupported, so this branch runs only when a temperature was readable
                // when the component set was built.
                val currentTemp = ThermalReader.readTemperature()

                context.resources.run {
                    val tempValue = getString(R.string.label_temp_values, currentTemp)
                    val tempTitle = getString(R.string.label_core)
                    PerfComponentData(PerfComponent.TEMP, tempTitle, value = tempValue, icon = R.drawable.ic_device_temp)
                }
            }
        }
    }

    /**
     * Returns -1f when /proc/stat is not readable or reading it fails. Otherwise it returns busy
     * time since the previous call as a percentage of elapsed time across all cores, and updates
     * the shared baseline in DeviceInfo.
     */
    private fun getCpuUsage(): Float {
        if (DebugFlags.DEBUG) Log.d(DeviceInfo.platform, "getCpuUsage: canReadCpuLoading() = " + DeviceInfo.isProcStatReadable())
        var cpuUsage = -1f
        if (DeviceInfo.isProcStatReadable()) {
            // Falls back to 100 ticks per second when the sysconf lookup through reflection
            // throws.
            var SYSTEM_CLK_HZ = 100
            try {
                val libCoreObject = Class.forName("libcore.io.Libcore")
                val os = libCoreObject.getField("os").get(null)
                val getClkerName = os!!.javaClass.getMethod("sysconf", Int::class.javaPrimitiveType)
                // sysconf(_SC_CLK_TCK) gives the tick rate used to convert /proc/stat counters to
                // milliseconds.
                val value = getClkerName.invoke(os, OsConstants._SC_CLK_TCK) as Long
                SYSTEM_CLK_HZ = value.toInt()
                if (DebugFlags.DEBUG) Log.d("SystemCLK", "System CLK: $value")
            } catch (e: Exception) {
                Log.d(DeviceInfo.platform, "SystemCLK exception")
            }
            val availableCPUs = Runtime.getRuntime().availableProcessors()
            Log.d(DeviceInfo.platform, "getCpuUsage: SYSTEM_CLK_HZ =  $SYSTEM_CLK_HZ AVAILABLE_CPUs = $availableCPUs")
            var br: BufferedReader? = null
            try {
                br = BufferedReader(FileReader("/proc/stat"))
                val line = br.readLine()
                // The first line of /proc/stat starts with the "cpu" label, which maps to null, so
                // the counters start at index 1.
                val toks = line.split(" ").filter { !it.isBlank() }.map { it.toLongOrNull() }
                Log.d(DeviceInfo.platform, "getCpuUsage: $toks")
                // Missing or non-numeric fields count as 0 rather than throwing.
                fun v(pos: Int) = (toks[pos] ?: 0L)
                // Tick counts from /proc/stat converted to milliseconds
                val usagetime = (v(1) + v(2) + v(3)) * 1000 / SYSTEM_CLK_HZ
                // Idle time (idle, iowait, irq, softirq, steal) is only logged and takes no part
                // in the result.
                val idletime = (v(4) + v(5) + v(6) + v(7) + v(8)) * 1000 / SYSTEM_CLK_HZ
                if (DebugFlags.DEBUG) Log.d(DeviceInfo.platform, "getCpuUsage: usagetime = $usagetime idletime= $idletime")
                val usagetime1 = usagetime - DeviceInfo.lastUpdate
                val totaltime2 = (System.currentTimeMillis() - DeviceInfo.startTime + 500) * availableCPUs
                // Example: 2000 ms of new busy time, 1500 ms since startTime (plus 500) and 8
                // cores gives 2000 * 100 / (2000 * 8) = 12.5.
                cpuUsage = (usagetime1 * 100.0 / totaltime2).toFloat()
                // The baseline moves only after a successful read, so the next call measures from
                // this sample.
                DeviceInfo.lastUpdate = usagetime
                DeviceInfo.startTime = System.currentTimeMillis()
                if (DebugFlags.DEBUG) Log.d(DeviceInfo.platform, "TotalTime2 usage: ${totaltime2}ms")
            } catch (ex: IOException) {
                ex.printStackTrace()
                Log.d(DeviceInfo.platform, "IO Exception reading CPU data " + Unit)
                cpuUsage = -1f
            } finally {
                try {
                    br?.close()
                } catch (e: IOException) {
                }
            }
            if (cpuUsage > 150f) {
                cpuUsage = 1f
            }
            if (cpuUsage > 110f) {
                cpuUsage = 100f
            }
            if (DebugFlags.DEBUG) Log.d(DeviceInfo.platform, "Cpu usage: $cpuUsage%")
        }
        return cpuUsage
    }

    /**
     * CPU_USAGE and CPU_FREQ test the same condition with opposite results, so exactly one is
     * enabled. TEMP performs a real temperature read on each call.
     */
    fun isComponentSupported(component: PerfComponent): Boolean {
        return when (component) {
            PerfComponent.CPU_USAGE -> DeviceInfo.isProcStatReadable()
            PerfComponent.CPU_FREQ -> !DeviceInfo.isProcStatReadable()
            PerfComponent.GPU -> GpuStats.canReadGpuStats()
            PerfComponent.FPS -> isFPSSupported(context)
            PerfComponent.MEMORY -> true
            PerfComponent.TEMP -> ThermalReader.readTemperature() != -1
        }
    }

    /**
     * Builds a fresh set and assigns it in one step, so readers of the volatile componentData see
     * either the old set or the full new one.
     */
    fun updateData(useCached: Boolean) {
        val refilled = mutableSetOf<PerfComponentData>()
        // The enabled set is copied under its lock and sampled outside it, so slow sysfs reads do
        // not hold the lock that createView and the bind methods take.
        synchronized(enabledComponents) { enabledComponents.toList() }.forEach { component ->
            if (component == PerfComponent.MEMORY && !isComponentSupported(component))
                return@forEach

            var compData = createComponentData(component, useCached)
            // RAM is shown as a progress bar only when there is no GPU entry
            if (component == PerfComponent.MEMORY) {
                // MEMORY is changed before it is added to the set, so its hash, which includes the
                // mutable fields, is final when inserted.
                compData.apply {
                    this.isProgressBar = !isComponentSupported(PerfComponent.GPU)
                    if (this.isProgressBar)
                        this.value = null
                }
            }
            refilled.add(compData)
        }
        componentData = refilled
        // Posted after the swap so the runnable sees the new data.
        handler.post(RevealRunnable(this))
    }

    // Listener for FPS changes
    fun onGameOptStateChanged() {
        // Needs an FPS entry in the current componentData; first throws otherwise. The found entry
        // is changed in place, and the change becomes visible to anything holding that set.
        val fpsData = componentData.first { it.component == PerfComponent.FPS }
        var state = Bundle()

        // If getAppOptState is missing, state stays an empty Bundle and the FPS value becomes "0".
        try {
            state = MotoExtendManager.getInstance(context)
                .getAppOptState("game_fps_observer", "")

            if (DebugFlags.DEBUG) {
                // Extract fps and jank values
                val fps = state.getFloat("fps")
                val jank = state.getFloat("jank")

                Log.d(TAG, "onGameOptStateChanged: fps =  $fps jank = $jank")
            }
        } catch (e: NoSuchMethodError) {
            Log.e(TAG, e.localizedMessage, e)
        }

        fpsData.value = state.getFloat("fps", 0F).roundToInt().toString()
        if (!editMode)
            updateValueView(fpsData)
    }

    /**
     * Looks up the slot views on the calling thread and hands them with the data to
     * UpdateValueRunnable on the handler. A null slot passes null views along.
     */
    fun updateProgressView(data: PerfComponentData) {
        val componentView = findComponentView(data.component, data.isProgressBar)
        val view = componentView?.findViewById<TextView>(R.id.tv_title)
        val progress = componentView?.findViewById<TextView>(R.id.tv_progress_value)
        val valueView = componentView?.findViewById<TextView>(R.id.tv_value)
        val progressBar = componentView?.findViewById<ProgressBar>(R.id.progressIndicator)
        val progressCustom = componentView?.findViewById<SemiCircleIndicatorView>(R.id.progressIndicatorCustom)
        // CPU_FREQ is scaled against getMaxCpuFrequency() * 1000; every other progress reading is
        // a percentage out of 100.
        val max = if (data.component == PerfComponent.CPU_FREQ)
            DeviceInfo.getMaxCpuFrequency() * 1000
        else
            100
        handler.post(
            UpdateValueRunnable(
                componentView,
                view,
                data,
                progressBar,
                progressCustom,
                max,
                this,
                progress,
                valueView
            )
        )
    }

    /**
     * Same lookup as updateProgressView, for text slots with an icon; it posts UpdateInfoRunnable
     * instead.
     */
    fun updateValueView(data: PerfComponentData) {
        val componentView = findComponentView(data.component, data.isProgressBar)
        val valueIcon = componentView?.findViewById<ImageView>(R.id.iv_icon)
        val valueView = componentView?.findViewById<TextView>(R.id.tv_value)
        val view = componentView?.findViewById<TextView>(R.id.tv_title)
        handler.post(
            UpdateInfoRunnable(
                componentView,
                view,
                data,
                valueIcon,
                valueView
            )
        )
    }

    /**
     * value and isProgressBar are var, so updateData and onGameOptStateChanged edit entries in
     * place. Being a data class, its equality and hash include those fields.
     */
    data class PerfComponentData(
        @JvmField
        val component: PerfComponent,
        @JvmField
        val title: String?,
        @JvmField
        val progress: Int? = null,
        @JvmField
        var value: String? = null,
        @JvmField
        val icon: Int,
        @JvmField
        var isProgressBar: Boolean = false
    )
}
