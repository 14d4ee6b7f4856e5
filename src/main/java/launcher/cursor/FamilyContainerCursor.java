/*
 * Builds a one-row MatrixCursor describing the family container card. For each requested column it
 * adds a fixed value: a colour, drawable or string resource id, an integer flag, or a text value.
 * If no columns are requested, it uses GameModeProvider.familyColumns. The static block sets the
 * log tag, an empty action intent and a sort order of 6.
 */
package launcher.cursor;

import android.database.MatrixCursor;
import android.util.Log;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.launcher.provider.GameModeProvider;

import java.util.ArrayList;

public final class FamilyContainerCursor extends GameModeProvider {
    static {
        String logTag;
        logTag = DebugFlags.LogTags.getLogTag();
        tag = logTag;
        actionIntent = "";
        sortOrder = 6;
    }

    public static final int sortOrder;
    public static final String actionIntent;
    public static final String tag;

    @Override
    public final String[] getDefaultProjection() { return familyProjection; }

    @Override
    public final MatrixCursor query(String[] projection) {
        String str = "getCursorGameContainer";
        if (DebugFlags.DEBUG) {
            Log.d(FamilyContainerCursor.tag, str);
        }
        // A null projection, or an empty one (which is first turned into null), falls back to
        // familyColumns. Any other array is used as given.
        String[] tmpProjection = projection;
        // A missing or empty projection falls back to the default family columns
        if (tmpProjection != null) {
            if (projection.length == 0) tmpProjection = null;
            if (tmpProjection == null) {
                tmpProjection = GameModeProvider.familyColumns;
            }
        } else {
            tmpProjection = GameModeProvider.familyColumns;
        }
        int resId;
        // The cursor's columns are exactly the chosen projection, so the row below must hold one
        // value per name, in the same order.
        MatrixCursor container = new MatrixCursor(tmpProjection);
        ArrayList<Object> row = new ArrayList<>();

        // Values are appended in projection order, so the caller decides column order. A name
        // listed twice gets its value twice. A name not matched by the switch adds nothing, so the
        // row ends up shorter than the projection, and MatrixCursor.addRow throws
        // IllegalArgumentException.
        for (String column : tmpProjection) {
            switch (column) {
                case "FAMILY_COLOR":
                    // Resource ids are stored as Integer values. The consumer resolves them
                    // against this package's resources.
                    resId = R.color.lake_80;
                    row.add(resId);
                    break;
                case "FAMILY_IMAGE":
                    resId = R.drawable.ic_hub_play;
                    row.add(resId);
                    break;
                case "ACTION_INTENT":
                    // actionIntent is the empty string set in the static block, so this column
                    // always holds "".
                    row.add(actionIntent);
                    break;
                case "FAMILY_SUPPORT_TEXT":
                    resId = R.string.moto_play_family_desc;
                    row.add(resId);
                    break;
                case "ENABLED":
                    row.add(1);
                    break;
                case "PRIORITY":
                    resId = 5;
                    row.add(resId);
                    break;
                case "_ID":
                    // The card id is the fixed text "entertainment", which
                    // GameSettingsContainerCursor also passes to its card builder.
                    row.add("entertainment");
                    break;
                case "ICON":
                    resId = R.drawable.ic_menu_play;
                    row.add(resId);
                    break;
                case "TITLE":
                    resId = R.string.play_family_name;
                    row.add(resId);
                    break;
                case "DESCRIPTION":
                    resId = R.string.play_family_description;
                    row.add(resId);
                    break;
                case "SETTINGS_SUBTITLE":
                    resId = R.string.play_family_description;
                    row.add(resId);
                    break;
                case "VERSION":
                    row.add(1);
                    break;
                case "FAMILY_HEADER_TEXT":
                    resId = R.string.moto_family_header_text;
                    row.add(resId);
                    break;
                default:
                    break;
            }
        }

        // Exactly one row is added, so the cursor always holds a single card.
        container.addRow(row);
        return container;
    }
}
