/*
 * Shows live Twitch streams in a RecyclerView, one row per TwitchStream with a thumbnail, title,
 * streamer name, viewer count and an optional duration. The caller replaces streams, which starts
 * empty, and notifies the adapter. Each bound row gets a DispatchClickListener of kind 0, which
 * passes the stream to onStreamClick when that is set.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.motorola.gamemode.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.twitch.TwitchStream;

public final class TwitchStreamAdapter extends RecyclerView.Adapter<TwitchStreamAdapter.StreamViewHolder> {

    public final Context context;
    /**
     * Starts as the shared empty list, so getItemCount returns 0 until the caller assigns a list;
     * assigning a list does not notify the adapter.
     */
    public List<TwitchStream> streams = EmptyList.INSTANCE;

    /**
     * Read at click time by DispatchClickListener; while null, row clicks do nothing.
     */
    public Function1<? super TwitchStream, Unit> onStreamClick;

    public final class StreamViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public StreamViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    public TwitchStreamAdapter(Activity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.streams.size();
    }

    public void onBindViewHolder(StreamViewHolder holder, int position) {
        TwitchStream stream = this.streams.get(position);
        TwitchStream stream2 = stream;
        Intrinsics.checkNotNullParameter(stream2, "stream");
        View itemView = holder.itemView;
        final ImageView imageView = itemView.findViewById(R.id.thumbnail);
        final TextView textView = itemView.findViewById(R.id.title);
        final TextView textView2 = itemView.findViewById(R.id.viewer_count);
        final TextView textView3 = itemView.findViewById(R.id.user_name);
        TextView textView4 = itemView.findViewById(R.id.duration);
        textView.setText(stream2.title);
        textView3.setText(stream2.userName);
        // The viewer count is the single format argument of the twitch_media_viewers string
        // resource.
        textView2.setText(this.context.getResources().getString(R.string.twitch_media_viewers, new Object[]{stream2.viewerCount}));
        BaseBundle extras = stream2.extras;
        // The duration is read from the stream's optional extras under the key duration and shown
        // with String.valueOf. If the bundle or the value is missing, the field is set to an empty
        // string, so a recycled row does not keep an earlier stream's duration.
        if ((extras != null ? extras.get("duration") : null) != null) {
            BaseBundle extras2 = stream2.extras;
            textView4.setText(String.valueOf(extras2 != null ? extras2.get("duration") : null));
        } else {
            textView4.setText("");
        }
        String thumbnailUrl = stream2.thumbnailUrl;
        boolean isEmpty = StringsKt.isBlank(thumbnailUrl);
        // A blank URL skips this step and goes to Glide as is. The %{width} and %{height} forms
        // are replaced before the bare {width} and {height} forms; the reverse order would leave a
        // stray percent sign, turning %{width} into %192. Both forms become 192 by 108, and
        // matching is case-sensitive.
        if (!isEmpty) {
            // Fill the size placeholders of the thumbnail URL template.
            thumbnailUrl = StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(thumbnailUrl,
                    "%{width}", "192", false), "%{height}", "108", false), "{width}", "192", false), "{height}", "108", false);
        }
        // Loaded with the adapter's context, with the placeholder drawable shown while the
        // thumbnail loads.
        Glide.with(this.context).load(thumbnailUrl).placeholder(R.drawable.ic_img_place_holder).into(imageView);
        // A new listener is built on every bind, so a click always reports the stream bound most
        // recently to this row.
        itemView.setOnClickListener(new DispatchClickListener(this, 0, stream2));
    }

    @Override
    public StreamViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with the adapter's context and left unattached, because the RecyclerView
        // attaches the row itself.
        Object inflate = LayoutInflater.from(context).inflate(R.layout.twitch_stream_item, parent, false);
        Intrinsics.checkNotNull(inflate);
        return new StreamViewHolder((View) inflate);
    }
}
