/*
 * Reads CPU and memory details from the Linux /proc and /sys files and from ActivityManager, and
 * formats them for display. getBogoMips scans /proc/cpuinfo once and caches the processor and
 * BogoMIPS strings in mutable fields. getCpuFrequency and getMaxCpuFrequency read cpufreq files
 * through readFirstLine or directly, turning missing or unparseable values into -1 or 0 rather
 * than throwing. getProcessMemoryInfos matches running processes against requested package names
 * and gathers PSS and private memory totals per process.
 */
package com.motorola.gamemode.common

import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.file.Files
import java.text.NumberFormat
import java.util.Locale

object DeviceInfo {
    val platform = DebugFlags.LogTags.getLogTag()
    fun isProcStatReadable(): Boolean {
        return Files.isReadable(File("/proc/stat").toPath())
    }

    /**
     * Processor name and BogoMIPS value read from /proc/cpuinfo
     */
    var processor: String? = null
    var bogoMips: String? = null
    /**
     * Caches its parse in bogoMips, so /proc/cpuinfo is read again only while no BogoMIPS line has
     * been found; then 0.0 is returned, and -1.0 if the cached text is not a number.
     */
    fun getBogoMips(): Double {
        if (bogoMips == null) {
            var fileInputStream: FileInputStream? = null
            var bufferedReader: BufferedReader? = null
            try {
                var model = ""
                fileInputStream = FileInputStream("/proc/cpuinfo")
                bufferedReader = BufferedReader(InputStreamReader(fileInputStream), 1000)
                var line: String?
                while (bufferedReader.readLine()
                        .also { line = it } != null
                ) {
                    line?.let {
                        val data =
                            it.split(":").toTypedArray()
                        if (data[0].trim { it <= ' ' } == "Processor") {
                            processor = data[1]
                            return@let
                        } else if (bogoMips == null && data[0].trim { it <= ' ' } == "BogoMIPS") {
                            bogoMips = data[1]
                        } else if (data[0].trim { it <= ' ' } == "Hardware") {
                            val hardware = data[1]
                        } else if (data[0].trim { it <= ' ' } == "model name") {
                            model = data[1]
                        }
                    }
                }
                // Devices without a "Processor" key fall back to the "model name" value, or to the
                // empty string if neither appeared.
                if (TextUtils.isEmpty(processor)) {
                    processor = model
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    bufferedReader?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return if (bogoMips == null) 0.0 else try {
            bogoMips!!.toDouble()
        } catch (e: Exception) {
            -1.0
        }
    }

    /**
     * Gets the current CPU frequency.
     *
     * @return formatted value and its unit level
     */
    fun getCpuFrequency(): Array<String?> {
        val cpuids = ArrayList<Int>()
        // The possible file holds comma-separated ids or ranges, for example "0-7", which the loop
        // expands into 0 through 7.
        var possible =
            readFirstLine("/sys/devices/system/cpu/possible").split(",").toTypedArray()
        for (ids in possible) {
            if (!ids.isBlank()) {
                // A one-character entry is a single id; an unparseable one is still added as -1.
                if (ids.length == 1) {
                    var id = -1
                    try {
                        id = ids.toInt()
                    } catch (ignored: Exception) {
                    }
                    cpuids.add(id)
                } else if (ids.length > 1) {
                    var sid = -1
                    var eid = -1
                    try {
                        // Only the first and last characters of a range entry are parsed as its
                        // start and end ids.
                        val c = ids.substring(0, 1)
                        sid = c.toInt()
                    } catch (ignored: Exception) {
                    }
                    try {
                        val c = ids.substring(ids.length - 1, ids.length)
                        eid = c.toInt()
                    } catch (ignored: Exception) {
                    }
                    if (sid <= eid) {
                        for (i in sid..eid) {
                            cpuids.add(i)
                        }
                    }
                }
            }
        }
        // With nothing parsed, ids 0 up to the runtime's processor count are used instead.
        if (cpuids.size == 0) {
            val totalNum: Int = Runtime.getRuntime().availableProcessors()
            for (i in 0 until totalNum) {
                cpuids.add(i)
            }
        }
        // Only the first listed CPU's current frequency is sampled.
        val freqPath =
            String.format("/sys/devices/system/cpu/cpu%s/cpufreq/scaling_cur_freq", cpuids[0])
        val freq: String = readFirstLine(freqPath)
        var result = -1L
        try {
            result = freq.toLong()
        } catch (ignored: Exception) {
        }
        var value = result.toFloat()
        // The level counts how many times the value was divided by 1000, starting at 1; "1804800"
        // becomes 1.8048 with level 3, formatted as "1.805", while a failed read gives "-1" with
        // level 1.
        var level = 1
        while (value >= 1000.0f) {
            value /= 1000.0f
            level += 1
        }
        val formatter: NumberFormat = NumberFormat.getNumberInstance(Locale.US)
        val output: String = formatter.format(value)
        return arrayOf(output, level.toString())
    }

    /**
     * Gets the maximum available CPU frequency.
     *
     * @return Float value
     */
    fun getMaxCpuFrequency(): Float {
        val freqList = ArrayList<Float>()
        var i = 0
        // Walks cpu0, cpu1 and so on until a CPU has no available-frequencies file, pooling every
        // listed value; unparseable tokens are added as -1.
        while (true) {
            val cpuPath = String.format(
                Locale.US,
                "/sys/devices/system/cpu/cpu%d/cpufreq/scaling_available_frequencies",
                i
            )
            if (!File(cpuPath).exists()) {
                break
            }
            val freq: String = readFirstLine(cpuPath)
            val freqValues = freq.split(" ").toTypedArray()
            for (value in freqValues) {
                if (!TextUtils.isEmpty(value)) {
                    var result = -1F
                    try {
                        result = value.toFloat()
                    } catch (ignored: Exception) {
                    }
                    freqList.add(result)
                }
            }
            i++
        }
        if (freqList.size > 1) {
            freqList.sort()
        }
        // The largest pooled value is divided by one million, so 2841600 yields about 2.84; with
        // no files found the result is 0.
        return if (freqList.size == 0) 0.0f else (freqList[freqList.size - 1] / 1000000)
    }

    /**
     * Holds one process's package name, total PSS and USS, where USS is computed as private clean
     * plus private dirty memory.
     */
    data class MemoryInfo(val packageName: String, val pss: Int, val uss: Int)

    /**
     * Gets the current process pss memory info.
     *
     * @return MemoryInfo Array
     */
    fun getProcessMemoryInfos(context: Context, list: ArrayList<String>): ArrayList<MemoryInfo?> {
        val activityManager: ActivityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runingsapps = activityManager.runningAppProcesses
        val processMap: MutableMap<Int, String> = HashMap<Int, String>()
        /**
         * A pid is kept when its package list holds a requested name that also appears in the
         * process name; if several match, the last one wins.
         */
        for (proc in runingsapps) {
            val packages: Array<String> = proc.pkgList
            for (pkg in packages) {
                if (list.contains(pkg) && proc.processName.contains(pkg)) {
                    processMap.put(proc.pid, pkg)
                }
            }
        }
        /**
         * The calling app's own process is always reported, overwriting any entry for the same
         * pid.
         */
        processMap.put(android.os.Process.myPid(), context.packageName)
        val memoryInfos: ArrayList<MemoryInfo?> = ArrayList<MemoryInfo?>()
        /**
         * Each pid is queried on its own, and the HashMap gives no defined order to the returned
         * list.
         */
        for (pid in processMap.keys) {
            val startMem: android.os.Debug.MemoryInfo =
                activityManager.getProcessMemoryInfo(intArrayOf(pid))[0]
            val pss: Int = startMem.getTotalPss()
            val uss: Int = startMem.getTotalPrivateClean() + startMem.getTotalPrivateDirty()
            val packageName: String = processMap[pid]!!
            memoryInfos.add(MemoryInfo(packageName, pss, uss))
        }
        return memoryInfos
    }

    var lastUpdate: Long = 0

    /**
     * Set once, when the object is first initialized.
     */
    var startTime = System.currentTimeMillis()
    /**
     * Returns the first line of the file, or the empty string when opening or reading throws an
     * IOException; any other throwable is rethrown after the reader is closed.
     */
    fun readFirstLine(filename: String): String {
        var fileInputStream: FileInputStream? = null
        var bufferedReader: BufferedReader? = null
        return try {
            fileInputStream = FileInputStream(filename)
            bufferedReader = BufferedReader(InputStreamReader(fileInputStream), 1000)
            val line: String = bufferedReader.readLine()
            try {
                bufferedReader.close()
            } catch (ignored: IOException) { }
            line
        } catch (e: IOException) {
            try {
                bufferedReader?.close()
            } catch (ignored: IOException) { }
            ""
        } catch (throwable: Throwable) {
            try {
                bufferedReader?.close()
            } catch (ignored: IOException) { }
            throw throwable
        }
    }
}
