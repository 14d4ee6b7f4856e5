/*
 * Runs the shared query path for content-provider tables that answer with an in-memory
 * MatrixCursor. A caller invokes query, which checks the requested projection against the
 * subclass's getColumns list. If the check passes, query hands the projection to the subclass's
 * getMatrixCursor; otherwise it returns null. The companion holds the URI authority, the two
 * column sets and fillData, which turns a projection plus per-column values into one row in the
 * projection's order.
 */
package com.motorola.gamemode.launcher.provider

import android.database.MatrixCursor
import android.util.Log
import com.motorola.gamemode.common.Logger
import com.motorola.gamemode.launcher.provider.contract.Column

abstract class ContainerProvider {

    /**
     * fillData stores this enum directly in the FEATURE_CARD_PRIORITY cell, so that cell holds the
     * enum object rather than an Int.
     */
    enum class FeaturePriority {
        GAME_MODE
    }

    /**
     * GameContainerProvider uses these ordinals as UriMatcher codes; GAME_CONTAINER gives 0.
     * Reordering or inserting entries therefore changes the codes that registered URIs map to.
     */
    enum class TableConstants {
        GAME_CONTAINER,
        GAME_CONTAINER_LIST,
        GAME_CONTAINER_MODE
    }

    /**
     * Returns null, not an empty cursor, when any requested column is unknown. A null or empty
     * projection passes the check, and the subclass then chooses the full column set.
     */
    fun query(projection: Array<String>?): MatrixCursor? {
        if (Logger.DEBUG) Log.d(TAG, "Query, projection= $projection")
        return if (checkProjection(projection)) {
            getMatrixCursor(projection)
        } else {
            null
        }
    }

    /**
     * The result is true unless a requested name is missing from getColumns(). For example, with
     * CONTAINER_COLUMNS, the projection [TITLE, URI] fails on URI, while [TITLE, TITLE] passes
     * because duplicates are not rejected.
     */
    private fun checkProjection(projection: Array<String>?): Boolean {
        var success = true
        // A null or empty projection skips the loop and leaves success true.
        if (projection != null && projection.isNotEmpty()) {
            val projectionList = ArrayList<String>()
            for (column in getColumns()) {
                projectionList.add(column)
            }
            for (item in projection) {
                if (!projectionList.contains(item)) {
                    if (Logger.DEBUG) Log.e(TAG, "Error: column not found")
                    success = false
                    break
                }
            }
        }
        if (Logger.DEBUG) Log.d(TAG, "CheckProjection returning $success")
        return success
    }

    /**
     * Called only after checkProjection has passed, so the projection is null, empty or a subset
     * of getColumns().
     */
    protected abstract fun getMatrixCursor(projection: Array<String>?): MatrixCursor
    /**
     * Serves as the allow-list for checkProjection. It should list exactly the names that
     * getMatrixCursor can fill.
     */
    protected abstract fun getColumns(): Array<String>

    companion object {
        private val TAG = Logger.getTag()
        const val CONTENT_SCHEMA = "content://"
        const val URI_AUTHORITY = "com.motorola.gamemode.launcher.provider"
        const val URI_PREFIX = CONTENT_SCHEMA + URI_AUTHORITY
        //V1
        val CONTAINER_COLUMNS = arrayOf(
            Column.DESCRIPTION,
            Column.ENABLED,
            Column.FAMILY_HEADER_TEXT,
            Column.FAMILY_IMAGE,
            Column.FAMILY_SUPPORT_TEXT,
            Column.ICON,
            Column.TITLE,
            Column.TYPE,
            Column.VALUE,
            Column.FAMILY_ACTION,
            Column.SETTINGS_DESCRIPTION,
            Column.DRAWER_FAMILY_ICON
        )
        // This is the column set handled by fillData's branches. FAMILY_ACTION,
        // SETTINGS_DESCRIPTION and DRAWER_FAMILY_ICON from CONTAINER_COLUMNS have no branch there.
        val FEATURE_COLUMNS = arrayOf(
            Column.DESCRIPTION,
            Column.DISCOVERY_CTA_TEXT,
            Column.DISCOVERY_HEADER_TEXT,
            Column.DISCOVERY_ICON,
            Column.DISCOVERY_STATUS,
            Column.DISCOVERY_SUPPORT_TEXT,
            Column.ENABLED,
            Column.FAMILY_HEADER_TEXT,
            Column.FAMILY_IMAGE,
            Column.FAMILY_SUPPORT_TEXT,
            Column.FEATURE_CARD_ICON,
            Column.FEATURE_CARD_PRIORITY,
            Column.FEATURE_ICON,
            Column.ICON,
            Column.LINK_ACTION,
            Column.TITLE,
            Column.TYPE,
            Column.URI,
            Column.VALUE,
            Column.FEATURE_STYLE
        )

        // Builds one row whose entries follow the projection's order, ready for
        // MatrixCursor.addRow. For example, [ENABLED, URI] with enabled=1 and uri="x" yields [1,
        // "x"].
        fun fillData(
            projection: Array<String>,
            enabled: Int,
            title: Int,
            description: Int,
            icon: Int,
            type: Int,
            value: Int,
            uri: String,
            linkAction: Int,
            featurePriority: FeaturePriority,
            featureIcon: Int,
            featureCardIcon: Int,
            discoveryIcon: Int,
            discoveryStatus: Int,
            discoveryHeader: Int,
            discoverySupport: Int,
            discoveryCta: Int,
            featureStyle: Int,
        ): ArrayList<Any> {
            val row = ArrayList<Any>()
            if (Logger.DEBUG) Log.d(
                TAG,
                "projection: \nenabled: " + enabled +
                        " \ntitle:" + title +
                        " \ndescription: " + description +
                        " \nicon: " + icon +
                        " \ntype: " + type +
                        " \nvalue:" + value +
                        "\nuri: " + uri +
                        " \nlink:" + linkAction +
                        " \nfeaturePriority:" + featurePriority +
                        " \nfeatureCardIcon:" + featureCardIcon +
                        " \ndiscoveryIcon:" + discoveryIcon +
                        " \ndiscoveryStatus:" + discoveryStatus +
                        " \nfeatureStyle : " + featureStyle
            )
            // A name with no matching branch adds nothing, which makes the row shorter than the
            // projection.
            for (item in projection) {
                when (item) {
                    // The family image, support text and header text cells are always filled with
                    // 0 here, whatever the caller passes.
                    Column.FAMILY_IMAGE -> {
                        row.add(0)
                    }

                    Column.LINK_ACTION -> {
                        row.add(linkAction)
                    }

                    Column.FEATURE_CARD_PRIORITY -> {
                        row.add(featurePriority)
                    }

                    Column.FAMILY_SUPPORT_TEXT -> {
                        row.add(0)
                    }

                    Column.ENABLED -> {
                        row.add(enabled)
                    }

                    Column.DISCOVERY_SUPPORT_TEXT -> {
                        row.add(discoverySupport)
                    }
                    Column.FEATURE_CARD_ICON -> {
                        row.add(featureCardIcon)
                    }

                    Column.FEATURE_ICON -> {
                        row.add(featureIcon)
                    }

                    Column.URI -> {
                        row.add(uri)
                    }

                    Column.ICON -> {
                        row.add(icon)
                    }

                    Column.TYPE -> {
                        row.add(type)
                    }

                    Column.FEATURE_STYLE -> {
                        row.add(featureStyle)
                    }

                    Column.TITLE -> {
                        row.add(title)
                    }

                    Column.VALUE -> {
                        row.add(value)
                    }

                    Column.DESCRIPTION -> {
                        row.add(description)
                    }

                    Column.DISCOVERY_ICON -> {
                        row.add(discoveryIcon)
                    }

                    Column.DISCOVERY_STATUS -> {
                        row.add(discoveryStatus)
                    }

                    Column.FAMILY_HEADER_TEXT -> {
                        row.add(0)
                    }

                    Column.DISCOVERY_HEADER_TEXT -> {
                        row.add(discoveryHeader)
                    }

                    Column.DISCOVERY_CTA_TEXT -> {
                        row.add(discoveryCta)
                    }
                }
            }
            return row
        }
    }
}
