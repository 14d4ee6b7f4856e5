/*
 * Supplies the single-row card for the entertainment family: getCursor builds a MatrixCursor over
 * the caller's columns, or over FAMILY_PROJECTION when none are given, and fills one row with
 * fixed values. Most values are resource identifiers boxed as Integer, so whoever reads the cursor
 * resolves the text, image or color itself. The rest are a literal id, flags and small numbers.
 */
package app.gamemode.cursor;

import android.database.MatrixCursor;
import android.util.Log;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.launcher.provider.GameModeProvider;

import java.util.ArrayList;

public final class FamilyCardCursor extends GameModeProvider {
    public static final String logTag = DebugFlags.LogTags.getLogTag();
    public static final String actionIntent = "";
    public static final int familyVersion = 9;

    @Override // com.motorola.gamemode.launcher.provider.GameModeProvider
    public final String[] getProjection() {
        return FAMILY_PROJECTION;
    }

    @Override // com.motorola.gamemode.launcher.provider.GameModeProvider
    public final MatrixCursor getCursor(String[] projection) {
        if (DebugFlags.DEBUG) {
            String tag = logTag;
            Log.d(tag, "getCursorGameContainer");
        }
        // A missing or empty projection falls back to the default columns.
        String[] tmpProjection = (projection == null || !(projection.length == 0)) ? projection : null;
        if (tmpProjection == null) {
            tmpProjection = FAMILY_PROJECTION;
        }
        MatrixCursor cursor = new MatrixCursor(tmpProjection);
        // Values are appended in projection order, so the Nth value lands in the Nth column. A
        // column name that matches no case adds no value.
        ArrayList list = new ArrayList();
        for (String column : tmpProjection) {
            switch (column) {
                // SETTINGS_SUBTITLE and DESCRIPTION both get the same description string resource.
                case "SETTINGS_SUBTITLE":
                case "DESCRIPTION":
                    list.add(Integer.valueOf(R.string.play_family_description));
                    continue;
                case "FAMILY_IMAGE":
                    list.add(Integer.valueOf(R.drawable.ic_hub_play));
                    continue;
                case "FAMILY_COLOR":
                    list.add(Integer.valueOf(R.color.lake_80));
                    continue;
                case "VERSION":
                    list.add(1);
                    continue;
                case "ICON":
                    list.add(Integer.valueOf(R.drawable.ic_menu_play_sensi));
                    continue;
                case "FAMILY_HEADER_TEXT":
                    list.add(Integer.valueOf(R.string.moto_family_header_text));
                    continue;
                case "FAMILY_SUPPORT_TEXT":
                    list.add(Integer.valueOf(R.string.moto_play_family_desc));
                    continue;
                // The row id is the text "entertainment", the same family key that
                // GameSettingsCursor passes to its card builder. It is the one text value among
                // otherwise integer columns.
                case "_ID":
                    list.add("entertainment");
                    continue;
                case "PRIORITY":
                    list.add(5);
                    continue;
                case "ENABLED":
                    list.add(1);
                    continue;
                case "ACTION_INTENT":
                    list.add(actionIntent);
                    continue;
                case "TITLE":
                    list.add(Integer.valueOf(R.string.play_family_name));
                    continue;
            }
        }
        // Exactly one row is added per call, whatever columns were requested.
        cursor.addRow(list);
        return cursor;
    }
}
