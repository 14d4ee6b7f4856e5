/*
 * Parcelable record for one overlay tile. It holds an id, a mutable grid position and span size,
 * and a JSONObject of extra data. Equality and hashing use the id, spanSize and position but
 * ignore extra. The parcel format writes id, position, spanSize and then extra as a string, and
 * TileDataCreator reads those fields back in the same order.
 */
package overlay.tiles;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class TileData implements Parcelable {
    public static final TileDataCreator CREATOR = new TileDataCreator();
    public final String id;
    public int position;
    public int spanSize;
    public final JSONObject extra;

    public TileData(String id, int spanSize, int position) {
        // The short constructor gives the tile a new, empty JSONObject as its extra data.
        this(id, spanSize, position, new JSONObject());
    }

    public TileData(String id, int spanSize, int position, JSONObject extra) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(extra, "extra");
        this.id = id;
        this.spanSize = spanSize;
        this.position = position;
        this.extra = extra;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        Class<?> tmpLeft = other != null ? other.getClass() : null;
        // Requires exactly the TileData class; a null argument or any other class returns false.
        if (!Intrinsics.areEqual(TileData.class, tmpLeft)) return false;
        if (!(other instanceof TileData)) return false;

        TileData tmpOther = (TileData) other;
        String tmpId = tmpOther.id;
        return Intrinsics.areEqual(this.id, tmpId)
                && this.spanSize == tmpOther.spanSize
                && this.position == tmpOther.position;
    }

    @Override
    public final int hashCode() {
        // Combines the same three fields that equals compares, using the usual 31-multiplier
        // scheme, so equal tiles hash the same.
        int result = this.id.hashCode();
        result = 31 * result + this.spanSize;
        return 31 * result + this.position;
    }

    @Override
    public final String toString() {
        int tmpPosition = this.position;
        int tmpSpanSize = this.spanSize;
        StringBuilder tmpExtra = new StringBuilder();
        // Produces JSON-like text, but the id is written without quotes, so the output is not
        // valid JSON for parsing.
        tmpExtra.append("{\"extra\":").append(this.extra).append(",\"id\":")
                .append(this.id).append(",\"position\":").append(tmpPosition)
                .append(",\"spanSize\":").append(tmpSpanSize).append("}");
        return tmpExtra.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "parcel");
        dest.writeString(this.id);
        dest.writeInt(this.position);
        dest.writeInt(this.spanSize);
        // The extra object is written as its JSON text; createFromParcel parses that text back
        // into a JSONObject.
        dest.writeString(String.valueOf(this.extra));
    }

    public static final class TileDataCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel source) {
            try {
                Intrinsics.checkNotNullParameter(source, "parcel");
                String id = source.readString();
                // A null id read from the parcel becomes an empty string, which passes the
                // constructor's non-null check.
                String tmpId = id == null ? "" : id;
                int tmpPosition = source.readInt();
                int tmpSpanSize = source.readInt();
                String tmpExtra = source.readString();
                String tmpExtra1 = (tmpExtra != null) ? tmpExtra : "";

                JSONObject extra = new JSONObject(tmpExtra1);
                // The constructor takes spanSize before position, which is the reverse of their
                // order in the parcel.
                return new TileData(tmpId, tmpSpanSize, tmpPosition, extra);
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        @Override
        public final Object[] newArray(int size) {
            return new TileData[size];
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Lets a checked exception from the JSONObject constructor propagate without being
            // declared.
            throw (T) thrown;
        }
    }
}
