/*
 * Checks whether the GPU load file for the device's chip vendor is readable, and reads the first
 * line of a file. canReadGpuStats picks a sysfs path for qcom or mtk from socManufacturer and
 * returns false for any other vendor. readFirstLine returns the raw line, or "-1" when the read
 * fails.
 */
package com.motorola.gamemode.common;

import android.util.Log;

import app.gamemode.system.BuildFlags;

import app.ui.handlers.BoolLogFormatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;

import kotlin.Unit;

public final class GpuStats {
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    public static boolean canReadGpuStats() {
        boolean isReadable;
        String soc = BuildFlags.socManufacturer;
        if ("qcom".equals(soc)) {
            File file = new File("/sys/class/kgsl/kgsl-3d0/gpu_busy_percentage");
            isReadable = Files.isReadable(file.toPath());
        } else if ("mtk".equals(soc)) {
            File file = new File("/sys/kernel/ged/hal/gpu_utilization");
            isReadable = Files.isReadable(file.toPath());
        } else {
            isReadable = false;
        }
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("canReadGpuStats: ", isReadable));
        }
        return isReadable;
    }

    public static String readFirstLine(String filePath) {
        BufferedReader reader = null;
        try {
            // readLine returns null for an empty file. The reader is closed in finally, and any
            // failure while closing is ignored.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)), 1000);
            return reader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "read error: " + Unit.INSTANCE);
            // Callers get "-1" in place of a line when opening or reading fails.
            return "-1";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
