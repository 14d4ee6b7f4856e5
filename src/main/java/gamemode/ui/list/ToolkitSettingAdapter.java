/*
 * Shows ToolkitSetting values as radio-button rows inflated from toolkit_setting_item, checking
 * the row whose setting equals selectedSetting. Callers set settings, selectedSetting,
 * showActionButtons and itemClickListener, and each bind reads their current values. A row click
 * goes through SettingClickListener with that row's setting. A click on the action button goes
 * through MultiClickListener with the same listener.
 */
package gamemode.ui.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.firstlaunch.ToolkitSetting;

import java.util.ArrayList;
import java.util.List;

public final class ToolkitSettingAdapter extends RecyclerView.Adapter<ToolkitSettingAdapter.SettingViewHolder> {
    public final Context context;
    /**
     * Read only when the swipe row binds. When it is false, that row's button and divider keep the
     * visibility they already had.
     */
    public boolean showActionButtons;
    public List<? extends ToolkitSetting> settings;
    public Function1<? super ToolkitSetting, Unit> itemClickListener;

    /**
     * Defaults to TOOLKIT_SETTING_SWIPE_ACTION. A row's radio button is checked only when its
     * setting is this same constant.
     */
    public ToolkitSetting selectedSetting;

    public ToolkitSettingAdapter(Activity mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.selectedSetting = ToolkitSetting.TOOLKIT_SETTING_SWIPE_ACTION;
        this.settings = new ArrayList();
        this.context = mContext;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.settings.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        int value;
        SettingViewHolder holder2 = holder;
        ToolkitSetting toolkitSetting = this.settings.get(position);
        Function1<? super ToolkitSetting, Unit> listener = this.itemClickListener;
        Intrinsics.checkNotNullParameter(toolkitSetting, "setting");
        View rootView = holder2.rootView;
        RadioButton radioButton = (RadioButton) rootView.findViewById(R.id.radio_btn);
        TextView textView = (TextView) rootView.findViewById(R.id.title);
        ImageButton imageButton = (ImageButton) rootView.findViewById(R.id.action_btn);
        View divider = rootView.findViewById(R.id.divider);
        // Only the swipe row can show the action button and divider, and only while
        // showActionButtons is set. Other rows use INVISIBLE, not GONE, so their space
        // stays in the layout.
        if (toolkitSetting == ToolkitSetting.TOOLKIT_SETTING_SWIPE) {
            if (this.showActionButtons) {
                imageButton.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            }
        } else {
            imageButton.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.INVISIBLE);
        }
        radioButton.setChecked(toolkitSetting == this.selectedSetting);
        // The title is chosen by ordinal: 0 gives the hide title, 5 the tap title, and every other
        // ordinal the swipe title. Reordering the enum constants therefore changes which title a
        // row shows.
        switch (toolkitSetting.ordinal()) {
            case 5:
                value = R.string.toolkit_title_tap;
                break;
            default:
                value = R.string.toolkit_title_swipe;
                break;
            case 0:
                value = R.string.toolkit_title_hide;
                break;
        }
        String string = this.context.getString(value);
        Intrinsics.checkNotNull(string);
        textView.setText(string);
        // New listeners are made on every bind, so a recycled view reports the setting it
        // currently shows.
        rootView.setOnClickListener(new SettingClickListener(toolkitSetting, listener));
        // The action button passes the constant 0, not the row's setting, to MultiClickListener.
        imageButton.setOnClickListener(new MultiClickListener(0, listener));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public SettingViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(this.context);
        // attachToRoot is false so that RecyclerView can add the row while it still gets the
        // parent's layout params.
        View inflate = from.inflate(R.layout.toolkit_setting_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new SettingViewHolder(inflate);
    }

    public final class SettingViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;

        public SettingViewHolder(View view) {
            super(view);
            rootView = view;
        }
    }
}
