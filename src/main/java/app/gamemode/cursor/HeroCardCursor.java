/*
 * Supplies the hero card for game mode as a one-row cursor. getCursor takes the caller's columns,
 * or HERO_PROJECTION when they are absent or empty, then walks them in order and appends a fixed
 * value for each recognized name. Text and image values are resource identifiers boxed as Integer,
 * while the id, action and package are plain strings. The action is the same game-center launch
 * action that GameSettingsCursor uses, and debug logging does not affect the row.
 */
package app.gamemode.cursor;

import android.database.MatrixCursor;
import android.util.Log;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.launcher.provider.GameModeProvider;

import java.util.ArrayList;

public final class HeroCardCursor extends GameModeProvider {
    public static final String logTag = DebugFlags.LogTags.getLogTag();
    public static final int priority = 11;
    public static final String launchAction = "com.motorola.gamemode.ACTION_LAUNCH_GAME_CENTER";

    @Override // com.motorola.gamemode.launcher.provider.GameModeProvider
    public final String[] getProjection() {
        return HERO_PROJECTION;
    }

    @Override // com.motorola.gamemode.launcher.provider.GameModeProvider
    public final MatrixCursor getCursor(String[] projection) {
        String[] defaultProjection;
        if (DebugFlags.DEBUG) {
            String tag = logTag;
            Log.d(tag, "getGameSettingsContainer, projection=" + projection);
        }
        // A missing or empty projection falls back to the default columns.
        String[] tmpProjection = (projection == null || !(projection.length == 0)) ? projection : null;
        if (tmpProjection == null) {
            tmpProjection = HERO_PROJECTION;
        }
        // defaultProjection is only read by the debug log below; the cursor and the loop both use
        // tmpProjection.
        defaultProjection = tmpProjection;
        if (DebugFlags.DEBUG) {
            String tag = logTag;
            Log.d(tag, "tmpProjection=" + defaultProjection);
        }
        MatrixCursor cursor = new MatrixCursor(tmpProjection);
        ArrayList list = new ArrayList();
        if (DebugFlags.DEBUG) {
            String tag = logTag;
            // The logged text is a fixed literal written before the loop, not built from the
            // values actually added. It will not follow changes made to the cases below.
            Log.d(tag, "projection: \nheroId: game_mode \nheroAction:" + launchAction
                    + " \nheroBackground: 2131231119 \nheroCtaText: 2132017598 \nheroExtraName:  \nheroExtraValue:-1\nheroHeader: 2132017602 \nheroSupport:2132017600 \nheroPriority:1 \nheroVersion:1");
        }
        // Each recognized column appends exactly one value, which keeps values aligned with column
        // order. An unrecognized column appends nothing.
        for (String column : tmpProjection) {
            switch (column) {
                case "HERO_VERSION":
                    list.add(1);
                    break;
                case "HERO_ACTION":
                    list.add(launchAction);
                    break;
                case "HERO_SUPPORT_TEXT":
                    list.add(Integer.valueOf(R.string.moto_hero_card_subtext_v4));
                    break;
                case "HERO_ACTION_PACKAGE":
                    list.add("com.motorola.gamemode");
                    break;
                case "HERO_CTA_TEXT":
                    list.add(Integer.valueOf(R.string.moto_hero_card_button_text));
                    break;
                case "HERO_EXTRA_VALUE":
                    list.add(-1);
                    break;
                case "HERO_HEADER_TEXT":
                    list.add(Integer.valueOf(R.string.moto_hero_card_title_v4));
                    break;
                case "HERO_PRIORITY":
                    list.add(1);
                    break;
                case "HERO_EXTRA_NAME":
                    list.add("");
                    break;
                case "HERO_BACKGROUND":
                    list.add(Integer.valueOf(R.drawable.ic_hero_game_mode));
                    break;
                case "HERO_ID":
                    list.add("game_mode");
                    break;
                case "HERO_IS_ENABLED":
                    list.add(1);
                    break;
            }
        }
        // ArrayList.toArray never returns null, so this branch always adds the row.
        Object[] array = list.toArray();
        if (array != null) {
            cursor.addRow(array);
        }
        return cursor;
    }
}
