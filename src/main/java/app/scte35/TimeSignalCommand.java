/*
 * Deprecated SCTE-35 time signal command that holds a PTS time and a playback position and parcels
 * them as two longs in that order. A static helper parses a splice time from a byte stream.
 */
package app.scte35;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.scte35.SpliceCommand;

import com.google.android.exoplayer2.util.ParsableByteArray;

@Deprecated
public final class TimeSignalCommand extends SpliceCommand {
    public static final Parcelable.Creator<TimeSignalCommand> CREATOR = new TimeSignalCommandCreator();
    public final long ptsTime;
    public final long playbackPositionUs;

    public TimeSignalCommand(long ptsTime, long playbackPositionUs) {
        this.ptsTime = ptsTime;
        this.playbackPositionUs = playbackPositionUs;
    }

    /** Reads a 33-bit splice time, adds the offset, or returns the unset marker when no time is present. */
    public static long parseSpliceTime(long offset, ParsableByteArray parsableByteArray) {
        // Example: a first byte of 0x81 sets the 0x80 flag and supplies bit 32, so with the next
        // four bytes 0x00000010 and offset 5 the result is (2^32 | 16) + 5. When the flag bit is
        // clear, only this one byte is consumed.
        long unsignedByte = parsableByteArray.readUnsignedByte();
        // The sum is masked to 33 bits, so an offset that overflows wraps back into that range.
        return (128 & unsignedByte) != 0 ? ((((unsignedByte & 1) << 32) | parsableByteArray.readUnsignedInt()) + offset) & 8589934591L : -9223372036854775807L;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SCTE-35 TimeSignalCommand { ptsTime=");
        sb.append(this.ptsTime);
        sb.append(", playbackPositionUs= ");
        sb.append(this.playbackPositionUs);
        sb.append(" }");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.ptsTime);
        parcel.writeLong(this.playbackPositionUs);
    }
}
