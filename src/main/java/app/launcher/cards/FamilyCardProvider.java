/*
 * Answers a query with a MatrixCursor holding one row of fixed card values, one value per
 * requested column in projection order. Text and images are given as R resource ids (ints), not as
 * resolved strings or drawables, so the reader must resolve them.
 */
package app.launcher.cards;

import android.database.MatrixCursor;
import android.util.Log;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.launcher.provider.GameModeProvider;

import java.util.ArrayList;
import java.util.List;

public final class FamilyCardProvider extends GameModeProvider {
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    @Override
    public String[] getDefaultProjection() {
        return FAMILY_PROJECTION;
    }

    @Override
    public MatrixCursor getCursor(String[] projection) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "getCursorGameContainer");
        }

        // A null or empty projection falls back to FAMILY_PROJECTION, so callers that ask for
        // nothing get the default column set.
        if ((projection == null || projection.length == 0)) {
            projection = FAMILY_PROJECTION;
        }

        MatrixCursor cursor = new MatrixCursor(projection);
        List<Object> data = new ArrayList<>();

        // Names are matched case-sensitively, and a null name throws NullPointerException from the
        // switch. A name with no case adds no value, yet MatrixCursor.addRow requires exactly one
        // value per column, so every requested name needs a case here. Example: {"TITLE", "_ID"}
        // gives the row [R.string.play_family_name, "entertainment"].
        for (String colName : projection) {
            switch (colName) {

                case "_ID":
                    data.add("entertainment");
                    break;
                case "VERSION":
                    data.add(1);
                    break;
                case "PRIORITY":
                    data.add(5);
                    break;
                case "ENABLED":
                    data.add(1);
                    break;
                case "ACTION_INTENT":
                    data.add(emptyAction);
                    break;
                case "TITLE":
                    data.add(R.string.play_family_name);
                    break;
                case "DESCRIPTION":
                    data.add(R.string.play_family_description);
                    break;
                case "ICON":
                    data.add(R.drawable.ic_logo_v3);
                    break;
                // The settings subtitle reuses the description string id.
                case "SETTINGS_SUBTITLE":
                    data.add(R.string.play_family_description);
                    break;
                case "VALUE_PROP_TITLE":
                    data.add(R.string.play_value_prop_title);
                    break;
                case "VALUE_PROP_DESC":
                    data.add(R.string.play_value_prop_description);
                    break;
                case "VALUE_PROP_IMAGE":
                    data.add(R.drawable.ic_play_value_prop_image);
                    break;
                case "FAMILY_HEADER_TEXT":
                    data.add(R.string.moto_family_header_text);
                    break;
                case "FAMILY_SUPPORT_TEXT":
                    data.add(R.string.moto_play_family_desc);
                    break;
                case "FAMILY_IMAGE":
                    data.add(R.drawable.ic_moto_family_image);
                    break;
                default:
                    break;
            }
        }
        // addRow takes the list as given, so the order of values must follow the projection.
        cursor.addRow(data);
        return cursor;
    }

    public static final int SORT_ORDER = 3;
    public static final String emptyAction = "";
}
