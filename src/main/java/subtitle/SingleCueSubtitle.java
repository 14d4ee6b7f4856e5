/*
 * A deprecated ExoPlayer Subtitle with a single event at time 0: before it there are no cues, and
 * from it on there is the cue list given at construction, one cue or none for EMPTY.
 */
package subtitle;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

@Deprecated
public final class SingleCueSubtitle implements Subtitle {
    public final List<Cue> cues;
    public static final SingleCueSubtitle EMPTY = new SingleCueSubtitle();

    @Override // com.google.android.exoplayer2.text.Subtitle
    public final int getEventTimeCount() {
        return 1;
    }

    public SingleCueSubtitle() {
        this.cues = Collections.emptyList();
    }

    public SingleCueSubtitle(Cue cue) {
        this.cues = Collections.singletonList(cue);
    }

    @Override // com.google.android.exoplayer2.text.Subtitle
    public final int getNextEventTimeIndex(long timeUs) {
        // First event after timeUs: -5 gives index 0, while 0 or any later time gives -1, no
        // further event.
        return timeUs < 0 ? 0 : -1;
    }

    @Override // com.google.android.exoplayer2.text.Subtitle
    public final long getEventTime(int index) {
        // Only index 0 exists, so any other index fails the argument check.
        Assertions.checkArgument(index == 0);
        return 0L;
    }

    @Override // com.google.android.exoplayer2.text.Subtitle
    public final List<Cue> getCues(long timeUs) {
        return timeUs >= 0 ? this.cues : Collections.emptyList();
    }
}
