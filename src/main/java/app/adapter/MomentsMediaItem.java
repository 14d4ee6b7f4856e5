/*
 * Pairs a media uri with an int type. Two items are equal when both uri and type match, and the
 * hash adds type's hash to uri's hash times 31, so equal items always hash alike. The uri must be
 * non-null at construction.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class MomentsMediaItem {
    public final int type;
    public final String uri;

    public MomentsMediaItem(String uri, int type) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.uri = uri;
        this.type = type;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        
        if (!(other instanceof MomentsMediaItem)) {
            return false;
        }
        
        MomentsMediaItem that = (MomentsMediaItem) other;
        return Intrinsics.areEqual(this.uri, that.uri) && this.type == that.type;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(type) + (uri.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "MomentsMediaItem(uri=" + uri + ", type=" + type + ")";
    }
}
