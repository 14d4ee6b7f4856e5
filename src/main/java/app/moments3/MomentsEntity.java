/*
 * Value holder for one moments_table row: uri, package name, timestamp, media type, trash type,
 * game-time flag and sr duration. equals compares all seven fields, hashCode mixes all seven, and
 * toString prints them, labelling mediaType as type.
 */
package app.moments3;

import kotlin.jvm.internal.Intrinsics;

public final class MomentsEntity {

    public final String uri;
    /**
     * Unlike every other field, packageName is not final. Because equals and hashCode read it,
     * reassigning it on an object already stored as a set element or map key breaks lookups for
     * that object.
     */
    public String packageName;

    public final long timestamp;

    public final int mediaType;

    public final int trashType;

    public final boolean isGameTimeOn;

    public final long srDuration;

    /**
     * Only uri and packageName are null-checked; the other five parameters are primitives and
     * cannot be null.
     */
    public MomentsEntity(String uri, String packageName, long timestamp, int mediaType, int trashType, boolean isGameTimeOn, long srDuration) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.uri = uri;
        this.packageName = packageName;
        this.timestamp = timestamp;
        this.mediaType = mediaType;
        this.trashType = trashType;
        this.isGameTimeOn = isGameTimeOn;
        this.srDuration = srDuration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MomentsEntity)) {
            return false;
        }
        MomentsEntity momentsEntity = (MomentsEntity) obj;
        return Intrinsics.areEqual(this.uri, momentsEntity.uri) && Intrinsics.areEqual(this.packageName, momentsEntity.packageName) && this.timestamp == momentsEntity.timestamp && this.mediaType == momentsEntity.mediaType && this.trashType == momentsEntity.trashType && this.isGameTimeOn == momentsEntity.isGameTimeOn && this.srDuration == momentsEntity.srDuration;
    }

    @Override
    public final int hashCode() {
        // Nests the fields in order from uri to srDuration, passing 31 to each HashUtils.combine
        // call and multiplying the intermediate sums by 31.
        return Long.hashCode(this.srDuration) + ((Boolean.hashCode(this.isGameTimeOn) + hashing.HashUtils.combine(this.trashType, hashing.HashUtils.combine(this.mediaType, (Long.hashCode(this.timestamp) + hashing.HashUtils.combine(this.packageName, this.uri.hashCode() * 31, 31)) * 31, 31), 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("MomentsEntity(uri=");
        builder.append(this.uri);
        builder.append(", packageName=");
        builder.append(this.packageName);
        builder.append(", timestamp=");
        builder.append(this.timestamp);
        builder.append(", type=");
        builder.append(this.mediaType);
        builder.append(", trashType=");
        builder.append(this.trashType);
        builder.append(", isGameTimeOn=");
        builder.append(this.isGameTimeOn);
        builder.append(", srDuration=");
        builder.append(this.srDuration);
        builder.append(")");
        return builder.toString();
    }

}
