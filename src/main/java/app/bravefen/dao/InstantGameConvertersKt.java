/*
 * Converts between stored text and in-memory values for points and category sets. A point is
 * written as "x,y" and read back by splitting on the comma; a null Point is written as "-1,-1",
 * and a null or blank string is read as Point(-1, -1). A category set is written as its keys
 * joined by commas and read back by looking each piece up among the Category constants.
 */
package app.bravefen.dao;

import android.graphics.Point;

import catalog.GameCatalog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InstantGameConvertersKt {
    /**
     * For example Point(3, 7) gives "3,7"; null gives "-1,-1", which stringToPoint reads back as
     * Point(-1, -1) rather than null.
     */
    public static final String pointToString(Point point) {
        if (point == null) {
            return "-1,-1";
        }
        return point.x + String.valueOf(',') + point.y;
    }

    public static final String categoriesToString(Set<GameCatalog.Category> set) {
        Intrinsics.checkNotNullParameter(set, "list");
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(set, 10));
        Iterator<GameCatalog.Category> iterator = set.iterator();
        while (iterator.hasNext()) {
            arrayList.add(iterator.next().key);
        }
        // Keys are joined with "," and no prefix, suffix or limit, so an empty set gives an empty
        // string; a key that itself contains a comma would be split apart on reading.
        return CollectionsKt.joinToString(arrayList, ",", "", "", -1, "...", null);
    }

    public static final HashSet<GameCatalog.Category> stringToCategories(String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        if (StringsKt.isBlank(string)) {
            return new HashSet<>();
        }
        HashSet<GameCatalog.Category> hashSet = new HashSet<>();
        // Pieces are not trimmed, so " a" only matches a key that starts with a space; repeated
        // pieces collapse into one entry of the HashSet.
        Iterator it = StringsKt.split(string, new String[]{","}, false, 0).iterator();
        while (it.hasNext()) {
            String value = (String) it.next();
            GameCatalog.Category.Companion.getClass();
            Intrinsics.checkNotNullParameter(value, "value");
            GameCatalog.Category[] enumConstants = GameCatalog.Category.class.getEnumConstants();
            // A null constant array is replaced by an empty one, so every piece then maps to
            // OTHER.
            if (enumConstants == null) {
                enumConstants = new GameCatalog.Category[0];
            }
            // Keys without a matching category fall back to OTHER
            GameCatalog.Category category = GameCatalog.Category.OTHER;
            for (GameCatalog.Category candidate : enumConstants) {
                if (Intrinsics.areEqual(candidate.key, value)) {
                    category = candidate;
                    break;
                }
            }
            hashSet.add(category);
        }
        return hashSet;
    }

    public static final Point stringToPoint(String string) {
        if (string == null || StringsKt.isBlank(string)) {
            return new Point(-1, -1);
        }
        // For "3,7" the parts are "3" and "7"; a string with no comma throws
        // IndexOutOfBoundsException, a non-numeric part throws NumberFormatException, and parts
        // after the second are ignored.
        List parts = StringsKt.split(string, new String[]{","}, false, 0);
        return new Point(Integer.parseInt((String) parts.get(0)), Integer.parseInt((String) parts.get(1)));
    }
}
