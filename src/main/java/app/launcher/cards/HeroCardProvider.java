/*
 * Answers a query with a MatrixCursor holding one row of fixed hero-card values, one per requested
 * column in projection order. Only the action comes from mutable state: the static heroAction is
 * read once per call, so reassigning it changes later queries. Text and images are given as R
 * resource ids.
 */
package app.launcher.cards;

import android.database.MatrixCursor;
import android.util.Log;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.launcher.provider.GameModeProvider;

import java.util.ArrayList;
import java.util.List;

public final class HeroCardProvider extends GameModeProvider {
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    @Override
    public MatrixCursor getCursor(String[] projection) {

        if (DebugFlags.DEBUG) {
            Log.d(TAG, "getGameSettingsContainer, projection=" + projection);
        }

        // A null or empty projection falls back to HERO_PROJECTION.
        if (projection == null || projection.length == 0) {
            projection = HERO_PROJECTION;
        }

        if (DebugFlags.DEBUG) {
            Log.d(TAG, "tmpProjection=" + projection);
        }

        MatrixCursor cursor = new MatrixCursor(projection);

        // Reading heroAction once keeps the logged value and the row value the same within one
        // call.
        String action = heroAction;

        List<Object> data = new ArrayList<>();

        // The log repeats the hard-coded values from the switch below, so a change there must be
        // copied here for the log to stay accurate.
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "projection: "
                    + "\nheroId: " + "game_mode"
                    + " \nheroAction:" + action
                    + " \nheroBackground: " + R.drawable.ic_hero_card_image
                    + " \nheroCtaText: " + R.string.moto_hero_card_button_text
                    + " \nheroExtraName: " + ""
                    + " \nheroExtraValue:" + -1
                    + "\nheroHeader: " + R.string.moto_hero_card_title
                    + " \nheroSupport:" + R.string.moto_hero_card_subtext
                    + " \nheroPriority:" + 1
                    + " \nheroVersion:" + 1);
        }
        // Unknown names add nothing, but addRow requires one value per column, so every requested
        // name needs a case; a null name throws NullPointerException. Example: {"HERO_ID",
        // "HERO_EXTRA_VALUE"} gives ["game_mode", -1].
        for (String colName : projection) {
            switch (colName) {
                case "HERO_ID":
                    data.add("game_mode");
                    break;
                case "HERO_VERSION":
                    data.add(1);
                    break;
                case "HERO_PRIORITY":
                    data.add(1);
                    break;
                case "HERO_IS_ENABLED":
                    data.add(1);
                    break;
                case "HERO_ACTION":
                    data.add(action);
                    break;
                case "HERO_ACTION_PACKAGE":
                    data.add("com.motorola.gamemode");
                    break;
                case "HERO_BACKGROUND":
                    data.add(R.drawable.ic_hero_card_image);
                    break;
                case "HERO_HEADER_TEXT":
                    data.add(R.string.moto_hero_card_title);
                    break;
                case "HERO_CTA_TEXT":
                    data.add(R.string.moto_hero_card_button_text);
                    break;
                case "HERO_SUPPORT_TEXT":
                    data.add(R.string.moto_hero_card_subtext);
                    break;
                case "HERO_EXTRA_NAME":
                    data.add("");
                    break;
                case "HERO_EXTRA_VALUE":
                    data.add(-1);
                    break;
                default:
                    break;
            }
        }

        // toArray keeps the projection order, which is the column order of the cursor.
        Object[] dataArr = data.toArray();
        if (dataArr != null) {
            cursor.addRow(dataArr);
        }

        return cursor;
    }

    @Override
    public String[] getDefaultProjection() {
        return HERO_PROJECTION;
    }

    public static final int PRIORITY = 5;
    public static String heroAction = "com.motorola.gamemode.ACTION_LAUNCH_GAME_CENTER";
}
