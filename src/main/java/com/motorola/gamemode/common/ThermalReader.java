/*
 * Reads a device temperature in whole degrees from the kernel's thermal zones under
 * /sys/class/thermal. readTemperature probes thermal_zone0 upward and reads each zone's type with
 * readFirstLine. For the first zone of each category (back, front or CPU) that gives a nonzero
 * value, it reads the value with readTemperatureFile. The three static File fields only mark which
 * categories are settled during one call, and they are cleared before it returns, so each call
 * searches again.
 */
package com.motorola.gamemode.common;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import logging.DebugLog;

import kotlin.text.StringsKt;


public final class ThermalReader {
    public static File frontTempFile;
    public static File backTempFile;
    public static File cpuTempFile;
    public static final String logTag;

    static {
        boolean debug = DebugFlags.DEBUG;
        logTag = DebugFlags.LogTags.getLogTag();
    }

    public static int readTemperature() {
        // The number of directory entries, zone or not, sets how many thermal_zone indices are
        // probed; a missing listing gives no iterations and a result of -1.
        File[] files = new File("/sys/class/thermal/").listFiles();
        int length = files != null ? files.length : 0;
        if (files == null && DebugFlags.DEBUG) {
            Log.d(logTag, "No temperature files at: null");
        }
        String zonePath = null;
        int temperature = 0;
        for (int zone = 0; zone < length; zone++) {
            try {
                zonePath = "/sys/class/thermal/thermal_zone" + zone;
                File file = new File(zonePath + "/temp");
                if (file.exists()) {
                    File typeFile = new File(zonePath + "/type");
                    if (typeFile.exists()) {
                        String path = typeFile.getPath();
                        // readFirstLine returns null for an empty file, so toLowerCase throws here
                        // and the catch below skips the zone.
                        String type = readFirstLine(path).toLowerCase();
                        // A back sensor is taken only while backTempFile is still null; once one
                        // reads nonzero, later back zones fall through to the front and CPU tests
                        // instead.
                        if (backTempFile != null || (!StringsKt.contains(type, "back-usr", false) && !StringsKt.contains(type, "back_temp", false) && !StringsKt.contains(type, "temp_back", false))) {
                            if (frontTempFile == null && (StringsKt.contains(type, "front-usr", false) || StringsKt.contains(type, "front_temp", false) || StringsKt.contains(type, "temp_front", false))) {
                                frontTempFile = file;
                                if (DebugFlags.DEBUG) {
                                    Log.d(logTag, "getTempFiles: = " + frontTempFile + " ");
                                }
                                File front = frontTempFile;
                                temperature = readTemperatureFile(front);
                                if (temperature != 0) {
                                    if (DebugFlags.DEBUG) {
                                        Log.d(logTag, "Front temp detected: " + temperature);
                                    }
                                } else {
                                    // A zero reading counts as no sensor, so the field is cleared
                                    // and a later front zone may still be tried.
                                    frontTempFile = null;
                                }
                            } else if (cpuTempFile == null && (StringsKt.contains(type, "cpu", false) || StringsKt.startsWith(type, "ap", false) || StringsKt.contains(type, "mtktscpu", false) || StringsKt.contains(type, "mtktsap", false))) {
                                cpuTempFile = file;
                                temperature = readTemperatureFile(file);
                                if (temperature != 0) {
                                    if (DebugFlags.DEBUG) {
                                        Log.d(logTag, "CPU temp detected: " + temperature);
                                    }
                                } else {
                                    cpuTempFile = null;
                                }
                            }
                        } else {
                            backTempFile = file;
                            if (DebugFlags.DEBUG) {
                                Log.d(logTag, "TEMP BACK file found: " + file);
                            }
                            File back = backTempFile;
                            temperature = readTemperatureFile(back);
                            if (temperature != 0) {
                                if (DebugFlags.DEBUG) {
                                    Log.d(logTag, "Back temp detected: " + temperature);
                                }
                            } else {
                                backTempFile = null;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                DebugLog.log("Could not read temperature data at : ", zonePath, logTag);
            }
        }
        frontTempFile = null;
        backTempFile = null;
        cpuTempFile = null;
        // temperature holds the reading of the last matched zone, not a preferred category. With a
        // back zone reading 35000 and a later CPU zone reading 52000, 52000 / 1000 gives 52. Zero
        // means nothing was read and maps to -1.
        return temperature != 0 ? temperature / 1000 : Integer.parseInt("-1");
    }

    public static String readFirstLine(String path) {
        BufferedReader bufferedReader = null;
        String line;
        try {
            // Buffer of 1000 chars; only the first line is read, without its line terminator.
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(path)), 1000);
            line = bufferedReader.readLine();
        } catch (IOException e) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException closeError) {
                }
            }
            // Unreadable files give an empty string instead of an exception, which parseInt in
            // readTemperatureFile then rejects.
            return "";
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException closeError) {
                }
            }
            // Non-IO failures still close the reader before propagating.
            throw th;
        }
        try {
            bufferedReader.close();
        } catch (IOException e) {
        }
        return line;
    }

    public static int readTemperatureFile(File file) {
        try {
            String path = file.getPath();
            // Any failure, including an empty or non-numeric first line, becomes 0, the value
            // callers treat as no reading.
            return Integer.parseInt(readFirstLine(path));
        } catch (Exception e) {
            Log.d("TAG", "Could not read temperature data at : " + file);
            return 0;
        }
    }
}
