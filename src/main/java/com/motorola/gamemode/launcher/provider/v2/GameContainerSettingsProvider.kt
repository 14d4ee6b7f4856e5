/*
 * Answers the gamecontainer/SETTINGS URI with a one-row cursor whose values come from
 * ContainerProviderGame.getItem. It therefore returns the same feature row as the game container,
 * under the GAME_CONTAINER_LIST matcher code instead. The base provider calls getMatrixCursor, and
 * registerUri must be called first to map the URI to that code.
 */
package com.motorola.gamemode.launcher.provider.v2

import android.content.UriMatcher
import android.database.MatrixCursor
import android.util.Log
import com.motorola.gamemode.common.Logger
import com.motorola.gamemode.launcher.provider.ContainerProvider

class GameContainerSettingsProvider : ContainerProvider() {

    override fun getColumns(): Array<String> {
        return FEATURE_COLUMNS
    }

    override fun getMatrixCursor(projection: Array<String>?): MatrixCursor {
        return getGameSettingsContainer(projection)
    }

    companion object {
        private val TAG = Logger.getTag()

        /**
         * The matcher code is the ordinal of GAME_CONTAINER_LIST, so it shifts if the enum is
         * reordered.
         */
        private val MATCHER_ID: Int = TableConstants.GAME_CONTAINER_LIST.ordinal

        private const val TABLE_NAME = "gamecontainer/SETTINGS"

        fun registerUri(uriMatcher: UriMatcher) {
            if (Logger.DEBUG) Log.d(TAG, "registerUri")
            uriMatcher.addURI("com.motorola.gamemode.launcher.provider", TABLE_NAME, MATCHER_ID)
        }

        private fun getGameSettingsContainer(projection: Array<String>?): MatrixCursor {
            if (Logger.DEBUG) Log.d(TAG, "getGameSettingsContainer, projection=$projection")
            // Uses the same fallback as the game provider: a null or empty projection becomes
            // FEATURE_COLUMNS, and otherwise the caller's columns are kept.
            var tmpProjection = projection
            tmpProjection = if (projection != null) {
                val tmp = projection.isEmpty().not()
                tmpProjection = if (tmp) tmpProjection else null
                tmpProjection ?: FEATURE_COLUMNS
            } else {
                FEATURE_COLUMNS
            }

            if (Logger.DEBUG) Log.d(TAG, "tmpProjection=$tmpProjection")

            val cursor = MatrixCursor(tmpProjection)

            cursor.addNonNullRow(ContainerProviderGame.getItem(tmpProjection))
            return cursor
        }

        /**
         * Extension on MatrixCursor that adds the row only when the item is non-null and otherwise
         * leaves the cursor with no rows.
         */
        fun MatrixCursor.addNonNullRow(item: Array<Any>?) {
            item?.let { addRow(it) }
        }
    }
}
