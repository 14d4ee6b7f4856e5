/*
 * Builds log tags and sets the DEBUG switch used throughout the app. DEBUG is true unless the
 * build type is user and the build tags lack intcfg. In debug builds getTag names the class found
 * in the stack trace; otherwise every tag is GameMode.
 */
package com.motorola.gamemode.common

import android.os.Build

class Logger
{
    companion object
    {
        private const val NO_DEBUG_TAG = "GameMode"

        val PRODUCTION_MODE: Boolean = Build.TYPE == "user" && !Build.TAGS.contains("intcfg")

        val DEBUG = !PRODUCTION_MODE

        private const val TAG_PREFIX = "GAMMode."

        //Android Max Tag Length
        private const val MAX_TAG_LENGTH = 23
        private const val CLASS_STACK_ITEM = 3

        fun getTag(): String {
            if (DEBUG) {
                val stackTraceElement = Thread.currentThread().stackTrace[CLASS_STACK_ITEM]

                var className = stackTraceElement.className
                val classNameInfoPosition = className.lastIndexOf('.')
                // A position above 0 keeps a name with no dot in one piece.
                if (classNameInfoPosition > 0) {
                    className = className.substring(classNameInfoPosition + 1)
                }
                val fullTag = TAG_PREFIX + className
                // The 8-character prefix leaves 15 characters, so GameRepository stays whole,
                // while PackageUpdateReceiver becomes GAMMode.PackageUpdateRe.
                return if (fullTag.length > MAX_TAG_LENGTH) fullTag.substring(0, MAX_TAG_LENGTH) else fullTag
            } else {
                return NO_DEBUG_TAG
            }
        }

    }
}
