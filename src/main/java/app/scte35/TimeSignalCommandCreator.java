/*
 * Rebuilds a TimeSignalCommand from a Parcel. Arguments are evaluated left to right, so the first
 * long read becomes ptsTime, matching writeToParcel's order.
 */
package app.scte35;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimeSignalCommandCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new TimeSignalCommand(parcel.readLong(), parcel.readLong());
    }

    @Override
    public final Object[] newArray(int i) {
        return new TimeSignalCommand[i];
    }
}
