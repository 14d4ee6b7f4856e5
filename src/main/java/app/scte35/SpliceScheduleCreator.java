/*
 * Rebuilds a SpliceSchedule through its Parcel constructor and allocates typed arrays of it for
 * Android's Parcelable machinery.
 */
package app.scte35;

import android.os.Parcel;
import android.os.Parcelable;

public final class SpliceScheduleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SpliceSchedule(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SpliceSchedule[i];
    }
}
