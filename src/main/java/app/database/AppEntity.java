/*
 * Holds one app's combined record: package, user, category, usage counter, last-used time, install
 * time and a set of mode ids. The nested factory builds it from an app-info row and a mode row for
 * the same package and user. It turns the mode row's comma-separated text into integer ids.
 * equals, hashCode and toString cover all seven fields, so two entities are equal only when every
 * value matches.
 */
package app.database;

import hashing.HashUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AppEntity {
    public final String packageName;
    public final int userId;
    public int category;
    /**
     * Set of mode ids, so repeated ids from the source text collapse into one entry. hashCode
     * calls modes.hashCode() with no null check, so a null set makes hashCode throw
     * NullPointerException.
     */
    public Set<Integer> modes;
    public long lastUsedTime;
    public int counter;
    /**
     * May be null. equals treats two null dates as equal, and hashCode counts a null date as 0.
     */
    public Date installTime;

    public AppEntity(String packageName, int userId, int category, HashSet modes, long lastUsedTime, int counter, Date installTime) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.packageName = packageName;
        this.userId = userId;
        this.category = category;
        this.modes = modes;
        this.lastUsedTime = lastUsedTime;
        this.counter = counter;
        this.installTime = installTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof AppEntity)) {
            return false;
        } else {
            AppEntity other = (AppEntity)obj;
            if (!Intrinsics.areEqual(this.packageName, other.packageName)) {
                return false;
            } else if (this.userId != other.userId) {
                return false;
            } else if (this.category != other.category) {
                return false;
            } else if (!Intrinsics.areEqual(this.modes, other.modes)) {
                return false;
            } else if (this.lastUsedTime != other.lastUsedTime) {
                return false;
            } else if (this.counter != other.counter) {
                return false;
            } else {
                return Intrinsics.areEqual(this.installTime, other.installTime);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Each field is folded into a running total in declaration order, with 31 as the
        // multiplier. Where a field is added inline, the step is (fieldHash + result) * 31. The
        // last field is only added, without a final multiply.
        int result = this.packageName.hashCode() * 31;
        result = HashUtils.combine(this.userId, result, 31);
        result = HashUtils.combine(this.category, result, 31);
        result = (this.modes.hashCode() + result) * 31;
        result = (Long.hashCode(this.lastUsedTime) + result) * 31;
        result = HashUtils.combine(this.counter, result, 31);
        Date date = this.installTime;
        int dateHash;
        // A null install time contributes 0. This keeps hashCode consistent with equals, which
        // treats two null dates as equal.
        if (date == null) {
            dateHash = 0;
        } else {
            dateHash = date.hashCode();
        }

        return result + dateHash;
    }

    @Override
    public final String toString() {
        return "AppEntity(packageName=" + this.packageName + ", userId=" + this.userId + ", category=" + this.category + ", modes=" + this.modes + ", lastUsedTime=" + this.lastUsedTime + ", counter=" + this.counter + ", installTime=" + this.installTime + ')';
    }

    public static final class Factory {
        /** Combines an app row and its mode row; the comma-separated modes become a set of ids. */
        public static AppEntity fromAppInfoAndMode(AppInfoEntity appInfo, ModeEntity mode) {
            // The two rows must share package name and user id. Otherwise an
            // IllegalArgumentException carrying both rows is thrown and nothing is built.
            if (Intrinsics.areEqual(appInfo.packageName, mode.packageName) && appInfo.userId == mode.userId) {
                String modeText = mode.modes;
                // The split keeps empty pieces. For example, "1,,2" gives ["1", "", "2"], and the
                // empty piece later makes Integer.parseInt throw NumberFormatException. Spaces are
                // not trimmed either, so "1, 2" also throws.
                List parts = StringsKt.split(modeText, new String[]{","}, false, 0);

                HashSet modeSet;
                // Blank mode text (empty or only whitespace) gives an empty set instead of being
                // parsed.
                if (!StringsKt.isBlank(modeText) && !parts.isEmpty()) {
                    // Duplicate text pieces are dropped before parsing. For example, "3,5,3"
                    // becomes {"3","5"} and then {3,5}. The final toHashSet also merges pieces
                    // that parse to the same number, such as "3" and "03".
                    HashSet uniqueParts = CollectionsKt.toHashSet(parts);
                    ArrayList<Integer> modeIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(uniqueParts, 10));
                    Iterator iterator = uniqueParts.iterator();

                    while(iterator.hasNext()) {
                        String part = (String)iterator.next();
                        modeIds.add(Integer.valueOf(Integer.parseInt(part)));
                    }

                    modeSet = CollectionsKt.toHashSet(modeIds);
                } else {
                    modeSet = new HashSet<>();
                }

                // Category, counter and both times come only from appInfo. The mode row
                // contributes only the parsed ids.
                return new AppEntity(appInfo.packageName, appInfo.userId, appInfo.category, modeSet, appInfo.lastUsedTime, appInfo.counter, appInfo.installTime);
            } else {
                String message = "cannot get AppEntity from appInfo: " + appInfo + " mode: " + mode;
                throw new IllegalArgumentException(message);
            }
        }
    }
}
