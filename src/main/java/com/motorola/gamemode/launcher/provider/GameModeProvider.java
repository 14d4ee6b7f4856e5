package com.motorola.gamemode.launcher.provider;

import android.database.MatrixCursor;
import android.os.Bundle;

import com.motorola.gamemode.launcher.provider.contract.Column;

import java.util.ArrayList;

/**
 * Base of the card tables SettingsProvider serves. createCursor keeps the query's extras for the
 * table and builds its cursor: tables override query, or getCursor, which query calls. The
 * column lists are shared by the tables of each card kind.
 */
public abstract class GameModeProvider {
    public static final String authority = "com.motorola.gamemode.launcher.provider";

    /**
     * The v1 and v2 container tables (gamecontainer/game, gamecontainer/SETTINGS) use the feature
     * columns of ContainerProvider.
     */
    public static final String[] DEFAULT_PROJECTION = ContainerProvider.Companion.getFEATURE_COLUMNS();

    public static final String[] FAMILY_PROJECTION = {
            "_ID", "VERSION", "PRIORITY", Column.ENABLED, "ACTION_INTENT", Column.TITLE, Column.DESCRIPTION,
            Column.ICON, Column.SETTINGS_DESCRIPTION, Column.FAMILY_HEADER_TEXT, Column.FAMILY_SUPPORT_TEXT,
            Column.FAMILY_IMAGE
    };

    // The v4 family table also reports the family colour.
    public static final String[] familyColumns = {
            "_ID", "VERSION", "PRIORITY", Column.ENABLED, "ACTION_INTENT", Column.TITLE, Column.DESCRIPTION,
            Column.ICON, Column.SETTINGS_DESCRIPTION, Column.FAMILY_HEADER_TEXT, Column.FAMILY_SUPPORT_TEXT,
            Column.FAMILY_IMAGE, "FAMILY_COLOR"
    };
    public static final String[] familyProjection = familyColumns;

    public static final String[] HERO_PROJECTION = {
            "HERO_ID", "HERO_VERSION", "HERO_PRIORITY", "HERO_IS_ENABLED", "HERO_ACTION", "HERO_ACTION_PACKAGE",
            "HERO_BACKGROUND", "HERO_HEADER_TEXT", "HERO_CTA_TEXT", "HERO_SUPPORT_TEXT", "HERO_EXTRA_NAME",
            "HERO_EXTRA_VALUE"
    };
    public static final String[] heroProjection = HERO_PROJECTION;

    // Every column CardBuilder.build fills.
    public static final String[] FEATURE_PROJECTION = {
            "_ID", "FAMILY_ID", "VERSION", "PRIORITY", Column.ENABLED, "ACTION_INTENT", Column.TITLE,
            Column.DESCRIPTION, Column.SETTINGS_DESCRIPTION, Column.ICON, Column.TYPE, Column.VALUE, Column.URI,
            Column.LINK_ACTION, Column.FEATURE_CARD_PRIORITY, Column.FEATURE_ICON, Column.FEATURE_CARD_ICON,
            Column.DISCOVERY_ICON, Column.DISCOVERY_STATUS, Column.DISCOVERY_HEADER_TEXT,
            Column.DISCOVERY_SUPPORT_TEXT, Column.DISCOVERY_CTA_TEXT, Column.FEATURE_STYLE, "COLOR"
    };
    public static final String[] GAME_SETTINGS_PROJECTION = FEATURE_PROJECTION;
    public static final String[] gameSettingsColumns = FEATURE_PROJECTION;
    public static final String[] gameSettingsProjection = FEATURE_PROJECTION;

    // The extras of the current query; null when the query has none.
    public Bundle extras;

    /**
     * The tables in the order of their UriMatcher codes: SettingsProvider registers each path
     * with the ordinal of its type.
     */
    public enum CardType {
        GAME_CONTAINER,
        GAME_CONTAINER_SETTINGS,
        GAME_CONTAINER_GAME,
        FAMILIES,
        FEATURES,
        HEROES,
        V4_FAMILIES,
        V4_FEATURES,
        V4_HEROES,
        V5_FAMILIES,
        V5_FEATURES,
        V5_HEROES
    }

    // Value of the FEATURE_CARD_PRIORITY column.
    public enum ContainerKind {
        GAME_MODE
    }

    public String[] getDefaultProjection() {
        return DEFAULT_PROJECTION;
    }

    public String[] getProjection() {
        return getDefaultProjection();
    }

    /**
     * A table that fills no rows reports its columns only: a null or empty projection gives all of
     * getProjection().
     */
    public MatrixCursor getCursor(String[] projection) {
        if (projection == null || projection.length == 0) {
            projection = getProjection();
        }
        return new MatrixCursor(projection);
    }

    public MatrixCursor query(String[] projection) {
        return getCursor(projection);
    }

    public final MatrixCursor createCursor(Bundle extras, String[] projection) {
        this.extras = extras;
        return query(projection);
    }

    /**
     * Builds one feature-card row whose values follow the order of projection. The family
     * columns are 0 and DISCOVERY_STATUS is 0 (disabled), as in ContainerProvider.fillData; a
     * column with no branch adds no value. defaultsMask is the mask of arguments the callers left
     * at their defaults: every value is taken as passed.
     */
    public static final class CardBuilder {
        public static ArrayList<Object> build(String[] projection, int title, int description, int icon, int type,
                int value, String uri, int linkAction, ContainerKind featurePriority, int featureIcon,
                int featureCardIcon, int discoveryIcon, int discoveryHeader, int discoverySupport, int discoveryCta,
                int featureStyle, int enabled, String id, String familyId, int version, String action, int priority,
                int color, int defaultsMask) {
            ArrayList<Object> row = new ArrayList<>();
            for (String column : projection) {
                switch (column) {
                    case "_ID":
                        row.add(id);
                        break;
                    case "FAMILY_ID":
                        row.add(familyId);
                        break;
                    case "VERSION":
                        row.add(version);
                        break;
                    case "PRIORITY":
                        row.add(priority);
                        break;
                    case Column.ENABLED:
                        row.add(enabled);
                        break;
                    case "ACTION_INTENT":
                        row.add(action);
                        break;
                    case Column.TITLE:
                        row.add(title);
                        break;
                    case Column.DESCRIPTION:
                    case Column.SETTINGS_DESCRIPTION:
                        row.add(description);
                        break;
                    case Column.ICON:
                        row.add(icon);
                        break;
                    case Column.TYPE:
                        row.add(type);
                        break;
                    case Column.VALUE:
                        row.add(value);
                        break;
                    case Column.URI:
                        row.add(uri);
                        break;
                    case Column.LINK_ACTION:
                        row.add(linkAction);
                        break;
                    case Column.FEATURE_CARD_PRIORITY:
                        row.add(featurePriority != null ? featurePriority.name() : null);
                        break;
                    case Column.FEATURE_ICON:
                        row.add(featureIcon);
                        break;
                    case Column.FEATURE_CARD_ICON:
                        row.add(featureCardIcon);
                        break;
                    case Column.DISCOVERY_ICON:
                        row.add(discoveryIcon);
                        break;
                    case Column.DISCOVERY_STATUS:
                    case Column.FAMILY_HEADER_TEXT:
                    case Column.FAMILY_SUPPORT_TEXT:
                    case Column.FAMILY_IMAGE:
                        row.add(0);
                        break;
                    case Column.DISCOVERY_HEADER_TEXT:
                        row.add(discoveryHeader);
                        break;
                    case Column.DISCOVERY_SUPPORT_TEXT:
                        row.add(discoverySupport);
                        break;
                    case Column.DISCOVERY_CTA_TEXT:
                        row.add(discoveryCta);
                        break;
                    case Column.FEATURE_STYLE:
                        row.add(featureStyle);
                        break;
                    case "COLOR":
                        row.add(color);
                        break;
                    default:
                        break;
                }
            }
            return row;
        }
    }
}
