/*
 * Serves a one-row cursor that describes the game container feature at the provider URI
 * gamecontainer/game. The base ContainerProvider calls getMatrixCursor, which settles the
 * projection and fills the single row from getItem. registerUri must be called on the shared
 * UriMatcher so that this URI maps to the GAME_CONTAINER_MODE code. getItem is public so the
 * settings provider can reuse the same row.
 */
package com.motorola.gamemode.launcher.provider.v2

import android.content.UriMatcher
import android.database.MatrixCursor
import android.util.Log
import com.motorola.gamemode.R
import com.motorola.gamemode.common.Logger
import com.motorola.gamemode.launcher.provider.ContainerProvider

class ContainerProviderGame : ContainerProvider() {

    override fun getColumns(): Array<String> {
        return FEATURE_COLUMNS
    }

    override fun getMatrixCursor(projection: Array<String>?): MatrixCursor {
        return getCursorGameContainer(projection)
    }

    companion object {
        private val TAG = Logger.getTag()

        /**
         * The matcher code is the enum ordinal, so reordering TableConstants changes the code
         * returned for this URI.
         */
        private val MATCHER_ID: Int = TableConstants.GAME_CONTAINER_MODE.ordinal

        private const val TABLE_NAME = "gamecontainer/game"
        fun registerUri(uriMatcher: UriMatcher) {
            if (Logger.DEBUG) Log.d(TAG, "registerUri")
            uriMatcher.addURI("com.motorola.gamemode.launcher.provider", TABLE_NAME, MATCHER_ID)
        }

        /**
         * Passes fillData the projection and a fixed set of resource ids, numbers and this table's
         * content URI, then turns the result into the array added as one cursor row. None of the
         * values depend on the caller except the projection.
         */
        fun getItem(tmpProjection: Array<String>): Array<Any> {
            return fillData(
                tmpProjection,
                1,
                R.string.moto_game_secondary_title,
                R.string.moto_game_secondary_desc,
                R.drawable.ic_launcher,
                0,
                0,
                "content://com.motorola.gamemode.launcher.provider/" + TABLE_NAME,
                R.string.app_description,
                FeaturePriority.GAME_MODE,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_hero_card_image,
                0,
                R.string.moto_hero_card_title,
                R.string.moto_hero_card_subtext,
                R.string.moto_hero_card_button_text,
                3
            ).toArray()
        }

        private fun getCursorGameContainer(projection: Array<String>?): MatrixCursor {
            if (Logger.DEBUG) Log.d(TAG, "getCursorGameContainer")
            // A null or empty projection falls back to FEATURE_COLUMNS; for example an empty array
            // yields a cursor built on FEATURE_COLUMNS, while a two-name array keeps just those
            // two columns.
            var tmpProjection = projection
            tmpProjection = if (projection != null) {
                val tmp = projection.isEmpty().not()
                tmpProjection = if (tmp) tmpProjection else null
                tmpProjection ?: FEATURE_COLUMNS
            } else {
                FEATURE_COLUMNS
            }

            val cursor = MatrixCursor(tmpProjection)

            // The row is built from the same resolved projection as the cursor, so columns and
            // values are derived from one array.
            cursor.addRow(getItem(tmpProjection))
            return cursor
        }
    }
}
