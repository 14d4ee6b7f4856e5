/*
 * Holds a deprecated SCTE-35 splice schedule as a read-only list of events, each with flags,
 * timing, break data and a list of per-component splice times, and moves it through an Android
 * Parcel. writeToParcel flattens it into one stream: the event count, then each event's fields
 * with a nested component count and pairs. The Parcel constructor and SpliceEvent(Parcel) read
 * that stream back. The two sides share no schema beyond an identical field order, so any field
 * that is added, removed or reordered must change on both sides together.
 */
package app.scte35;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.scte35.SpliceCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public final class SpliceSchedule extends SpliceCommand {
    /**
     * Android finds this creator by the CREATOR field name when it rebuilds the command from a
     * Parcel.
     */
    public static final Parcelable.Creator<SpliceSchedule> CREATOR = new SpliceScheduleCreator();
    public final List<SpliceEvent> events;

    /**
     * One component's splice time, keyed by its tag and parcelled as an int followed by a long.
     */
    public static final class SpliceComponent {
        public final int componentTag;
        public final long utcSpliceTime;

        public SpliceComponent(int componentTag, long utcSpliceTime) {
            this.componentTag = componentTag;
            this.utcSpliceTime = utcSpliceTime;
        }
    }

    public static final class SpliceEvent {
        public final int availNum;
        public final int availsExpected;
        public final long breakDuration;
        public final List<SpliceComponent> components;
        public final boolean cancelled;
        public final boolean autoReturn;
        public final long eventId;
        public final boolean outOfNetwork;
        public final boolean programSplice;
        public final int uniqueProgramId;
        public final long utcSpliceTime;

        public SpliceEvent(
                long eventId,
                boolean cancelled,
                boolean outOfNetwork,
                boolean programSplice,
                ArrayList<SpliceComponent> arrayList,
                long utcSpliceTime,
                boolean autoReturn,
                long breakDuration,
                int uniqueProgramId,
                int availNum,
                int availsExpected) {
            this.eventId = eventId;
            this.cancelled = cancelled;
            this.outOfNetwork = outOfNetwork;
            this.programSplice = programSplice;
            // The caller's list is wrapped, not copied, so later changes to that ArrayList show
            // through this read-only view.
            this.components = Collections.unmodifiableList(arrayList);
            this.utcSpliceTime = utcSpliceTime;
            this.autoReturn = autoReturn;
            this.breakDuration = breakDuration;
            this.uniqueProgramId = uniqueProgramId;
            this.availNum = availNum;
            this.availsExpected = availsExpected;
        }

        /**
         * Reads exactly what writeToParcel writes for one event and leaves the Parcel positioned
         * at the next event.
         */
        public SpliceEvent(Parcel parcel) {
            this.eventId = parcel.readLong();
            // Flags travel as single bytes and only 1 reads as true, so any other byte, such as 2,
            // reads as false.
            this.cancelled = parcel.readByte() == 1;
            this.outOfNetwork = parcel.readByte() == 1;
            this.programSplice = parcel.readByte() == 1;
            int iReadInt = parcel.readInt();
            // A negative count read from a corrupt Parcel makes the ArrayList constructor throw
            // IllegalArgumentException.
            ArrayList arrayList = new ArrayList(iReadInt);
            for (int i = 0; i < iReadInt; i++) {
                arrayList.add(new SpliceComponent(parcel.readInt(), parcel.readLong()));
            }
            this.components = Collections.unmodifiableList(arrayList);
            // The event's own splice time comes after the component list, matching the write
            // order.
            this.utcSpliceTime = parcel.readLong();
            this.autoReturn = parcel.readByte() == 1;
            this.breakDuration = parcel.readLong();
            this.uniqueProgramId = parcel.readInt();
            this.availNum = parcel.readInt();
            this.availsExpected = parcel.readInt();
        }
    }

    public SpliceSchedule(ArrayList<SpliceEvent> arrayList) {
        this.events = Collections.unmodifiableList(arrayList);
    }

    /**
     * Reads the event count, then that many events in sequence; a count of 0 gives an empty list.
     */
    public SpliceSchedule(Parcel parcel) {
        int iReadInt = parcel.readInt();
        ArrayList arrayList = new ArrayList(iReadInt);
        for (int i = 0; i < iReadInt; i++) {
            arrayList.add(new SpliceEvent(parcel));
        }
        this.events = Collections.unmodifiableList(arrayList);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        List<SpliceEvent> list = this.events;
        int size = list.size();
        // Layout example: one event with two components writes int 1, the long id, three flag
        // bytes, int 2, two (int, long) pairs, then the time, the autoReturn byte, the duration
        // and three ints.
        parcel.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            SpliceEvent spliceEvent = list.get(i2);
            parcel.writeLong(spliceEvent.eventId);
            // Booleans are written as 1 or 0, the only values the reader maps back unchanged.
            parcel.writeByte((byte) (spliceEvent.cancelled ? 1 : 0));
            parcel.writeByte((byte) (spliceEvent.outOfNetwork ? 1 : 0));
            parcel.writeByte((byte) (spliceEvent.programSplice ? 1 : 0));
            List<SpliceComponent> list2 = spliceEvent.components;
            int size2 = list2.size();
            parcel.writeInt(size2);
            for (int i3 = 0; i3 < size2; i3++) {
                SpliceComponent spliceComponent = list2.get(i3);
                parcel.writeInt(spliceComponent.componentTag);
                parcel.writeLong(spliceComponent.utcSpliceTime);
            }
            parcel.writeLong(spliceEvent.utcSpliceTime);
            parcel.writeByte((byte) (spliceEvent.autoReturn ? 1 : 0));
            parcel.writeLong(spliceEvent.breakDuration);
            parcel.writeInt(spliceEvent.uniqueProgramId);
            parcel.writeInt(spliceEvent.availNum);
            parcel.writeInt(spliceEvent.availsExpected);
        }
    }
}
