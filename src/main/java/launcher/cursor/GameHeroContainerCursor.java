/*
 * Builds a one-row MatrixCursor for the game-mode hero card. Each requested column gets a fixed
 * value: a string or drawable resource id, the game-center action, a package name, an id, or an
 * integer flag. If no columns are requested, it uses GameModeProvider.heroProjection. The static
 * block sets the log tag, a sort order of 8 and the default game-center action.
 */
package launcher.cursor;

import android.database.MatrixCursor;
import android.util.Log;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.launcher.provider.GameModeProvider;

import java.util.ArrayList;

public final class GameHeroContainerCursor extends GameModeProvider {
    static {
        String logTag;
        logTag = DebugFlags.LogTags.getLogTag();
        tag = logTag;
        sortOrder = 8;
        gameCenterAction = "com.motorola.gamemode.ACTION_LAUNCH_GAME_CENTER";
    }

    public static final String tag;
    public static final int sortOrder;
    /**
     * Not final, so other code can replace the action. query reads it once per call.
     */
    public static String gameCenterAction;

    public GameHeroContainerCursor() {
    }

    @Override
    public final String[] getDefaultProjection() {
        return GameModeProvider.heroProjection;
    }

    @Override
    public final MatrixCursor query(String[] projection) {
        // A null projection, or an empty one (turned into null below), falls back to
        // heroProjection, the same array getDefaultProjection returns.
        String[] tmpProjection = projection;
        if (DebugFlags.DEBUG) {
            Log.d(tag, "getGameSettingsContainer, projection=" + projection);
        }

        // A missing or empty projection falls back to the default hero columns
        if (tmpProjection != null) {
            if (projection.length == 0) {
                tmpProjection = null;
            }

            if (tmpProjection == null) {
                tmpProjection = GameModeProvider.heroProjection;
            }
        } else {
            tmpProjection = GameModeProvider.heroProjection;
        }

        if (DebugFlags.DEBUG) {
            Log.d(tag, "tmpProjection=" + tmpProjection);
        }

        // The cursor's columns are the chosen projection, so the row must have exactly one value
        // per column, in the same order.
        MatrixCursor container = new MatrixCursor(tmpProjection);
        // The action is copied into a local so this call uses one consistent value, even if the
        // static field is reassigned meanwhile.
        String gameModeHeroAction = gameCenterAction;
        ArrayList<Object> row = new ArrayList<>();
        if (DebugFlags.DEBUG) {
            // This debug text is a fixed literal, written separately from the switch below.
            // Changing a row value does not update this log line.
            Log.d(tag, "projection: \nheroId: game_mode \nheroAction:" + gameModeHeroAction + " \nheroBackground: 2131231119 \nheroCtaText: 2132017598 \nheroExtraName:  \nheroExtraValue:-1\nheroHeader: 2132017602 \nheroSupport:2132017600 \nheroPriority:1 \nheroVersion:1");
        }

        int resId;
        // Values follow projection order. A name not in the switch adds no value, which leaves the
        // row shorter than the projection, and addRow then throws IllegalArgumentException.
        for (String column : tmpProjection) {
            switch (column) {
                case "HERO_EXTRA_VALUE":
                    // -1 goes with the empty HERO_EXTRA_NAME below.
                    resId = -1;
                    row.add(resId);
                    break;
                case "HERO_SUPPORT_TEXT":
                    resId = R.string.moto_hero_card_subtext_v4;
                    row.add(resId);
                    break;
                case "HERO_BACKGROUND":
                    resId = R.drawable.ic_hero_game_mode;
                    row.add(resId);
                    break;
                case "HERO_VERSION":
                    row.add(1);
                    break;
                case "HERO_PRIORITY":
                    row.add(1);
                    break;
                case "HERO_IS_ENABLED":
                    row.add(1);
                    break;
                case "HERO_HEADER_TEXT":
                    resId = R.string.moto_hero_card_title_v4;
                    row.add(resId);
                    break;
                case "HERO_CTA_TEXT":
                    resId = R.string.moto_hero_card_button_text;
                    row.add(resId);
                    break;
                case "HERO_ACTION":
                    row.add(gameModeHeroAction);
                    break;
                case "HERO_ID":
                    row.add("game_mode");
                    break;
                case "HERO_ACTION_PACKAGE":
                    // The action package is a fixed literal, not read from the running context.
                    row.add("com.motorola.gamemode");
                    break;
                case "HERO_EXTRA_NAME":
                    row.add("");
                    break;
                default:
                    break;
            }
        }

        // toArray gives the row values in projection order, which addRow(Object[]) requires.
        Object[] values = row.toArray();
        if (values != null) {
            container.addRow(values);
        }

        return container;
    }
}
