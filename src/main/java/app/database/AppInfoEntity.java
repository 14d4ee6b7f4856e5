/*
 * Immutable app_table row: package, user, category, last-used time, usage counter and an optional
 * install time, without the mode ids that AppEntity adds. equals compares all six fields. hashCode
 * folds the same six fields in the same order with multiplier 31, so equal objects hash equally.
 */
package app.database;

import hashing.HashUtils;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfoEntity {
    public final String packageName;
    public final int userId;
    public final int category;
    public final long lastUsedTime;
    public final int counter;
    /**
     * Nullable. AppInfoUpdate binds a null date as SQL NULL, and hashCode counts it as 0.
     */
    public final Date installTime;

    public AppInfoEntity(String packageName, int userId, int category, long lastUsedTime, int counter, Date installTime) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.packageName = packageName;
        this.userId = userId;
        this.category = category;
        this.lastUsedTime = lastUsedTime;
        this.counter = counter;
        this.installTime = installTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof AppInfoEntity)) {
            return false;
        } else {
            AppInfoEntity other = (AppInfoEntity)obj;
            if (!Intrinsics.areEqual(this.packageName, other.packageName)) {
                return false;
            } else if (this.userId != other.userId) {
                return false;
            } else if (this.category != other.category) {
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
        // Same folding as AppEntity without the modes step. If a field is added or removed, change
        // equals and hashCode together so equal objects keep equal hashes.
        int result = this.packageName.hashCode() * 31;
        result = HashUtils.combine(this.userId, result, 31);
        result = HashUtils.combine(this.category, result, 31);
        result = (Long.hashCode(this.lastUsedTime) + result) * 31;
        result = HashUtils.combine(this.counter, result, 31);
        Date date = this.installTime;
        int dateHash;
        // A null date adds 0, matching equals, which considers two null dates equal.
        if (date == null) {
            dateHash = 0;
        } else {
            dateHash = date.hashCode();
        }

        return result + dateHash;
    }

    @Override
    public final String toString() {
        return "AppInfoEntity(packageName=" + this.packageName + ", userId=" + this.userId + ", category=" + this.category + ", lastUsedTime=" + this.lastUsedTime + ", counter=" + this.counter + ", installTime=" + this.installTime + ')';
    }
}
