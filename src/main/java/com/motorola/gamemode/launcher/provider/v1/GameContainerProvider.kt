/*
 * Serves the single-row "gamecontainer" table of the launcher provider. registerUri must be called
 * on the provider's UriMatcher so that authority/gamecontainer maps to GAME_CONTAINER's ordinal.
 * Queries then pass through ContainerProvider.query, which vets the projection against
 * CONTAINER_COLUMNS before getMatrixCursor builds a one-row cursor. The row's cells are constants
 * and resource IDs.
 */
package com.motorola.gamemode.launcher.provider.v1

import android.content.UriMatcher
import android.database.MatrixCursor
import android.util.Log
import com.motorola.gamemode.R
import com.motorola.gamemode.common.Logger
import com.motorola.gamemode.launcher.provider.ContainerProvider
import com.motorola.gamemode.launcher.provider.contract.Column
import com.motorola.gamemode.launcher.provider.contract.Type
import com.motorola.gamemode.launcher.provider.contract.Value

class GameContainerProvider : ContainerProvider() {

    companion object {
        /**
         * Evaluates to 0, the ordinal of GAME_CONTAINER.
         */
        private val MATCHER_ID = TableConstants.GAME_CONTAINER.ordinal
        private val TAG = Logger.getTag()
        private const val TABLE_NAME = "gamecontainer"

        fun registerUri(uriMatcher: UriMatcher) {
            if (Logger.DEBUG) Log.d(TAG, "registerUri")
            uriMatcher.addURI(URI_AUTHORITY, TABLE_NAME, MATCHER_ID)
        }

        private fun getCursorGameContainer(projection: Array<String>?): MatrixCursor {
            if (Logger.DEBUG) Log.d(TAG, "getCursorGameContainer")
            val cursor: MatrixCursor
            // A null or empty projection means that all twelve CONTAINER_COLUMNS are returned, in
            // their declared order.
            val columns: Array<String> = if (projection == null || projection.isEmpty()) {
                CONTAINER_COLUMNS
            } else {
                projection
            }
            cursor = MatrixCursor(columns)
            val row = ArrayList<Int>()
            // Every CONTAINER_COLUMNS name has a branch in fillRow, so a vetted projection yields
            // exactly one value per column, as addRow requires.
            fillRow(columns, row)
            cursor.addRow(row)
            return cursor
        }

        /**
         * Appends one Int per column in projection order. For example, [TITLE, ENABLED] gives
         * [R.string.moto_title_text, 1].
         */
        private fun fillRow(projection: Array<String>, row: MutableList<Int>) {
            for (item in projection.indices) {
                when (projection[item]) {
                    Column.FAMILY_IMAGE -> {
                        row.add(R.drawable.ic_moto_family_image)
                    }

                    Column.FAMILY_SUPPORT_TEXT -> {
                        row.add(R.string.moto_family_support_text)
                    }

                    Column.ENABLED -> {
                        row.add(Value.ENABLE_TRUE)
                    }

                    Column.FAMILY_ACTION -> {
                        row.add(R.string.moto_family_action)
                    }

                    Column.ICON -> {
                        row.add(R.drawable.ic_launcher)
                    }

                    Column.TYPE -> {
                        row.add(Type.NONE)
                    }

                    Column.TITLE -> {
                        row.add(R.string.moto_title_text)
                    }

                    Column.VALUE -> {
                        row.add(Value.ENABLE_FALSE)
                    }

                    // Both names receive the same description string resource.
                    Column.DESCRIPTION, Column.SETTINGS_DESCRIPTION -> {
                        row.add(R.string.app_description)
                    }

                    Column.DRAWER_FAMILY_ICON -> {
                        row.add(R.drawable.ic_motogame)
                    }

                    Column.FAMILY_HEADER_TEXT -> {
                        row.add(R.string.moto_family_header_text)
                    }
                }
            }
        }
    }

    override fun getColumns(): Array<String> {
        return CONTAINER_COLUMNS
    }

    override fun getMatrixCursor(projection: Array<String>?): MatrixCursor {
        return getCursorGameContainer(projection)
    }

}
