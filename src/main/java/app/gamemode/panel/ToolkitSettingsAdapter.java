/*
 * Lists toolkit settings as radio rows, checking the row whose setting equals selectedSetting and
 * showing an action button only on the swipe row. configContext must be assigned before rows are
 * created or bound; inflation and the button tint use it, and a null value throws. A row click
 * passes its setting to clickListener through SettingClickListener, and the action button hands
 * the same callback to ToolkitClickListener. Changes to settings, selectedSetting or swipeEnabled
 * show only after rows are rebound, because the fields are read during binding.
 */
package app.gamemode.panel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.firstlaunch.ToolkitSetting;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.ViewUtils;
import overlay.coroutines.ToolkitClickListener;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ToolkitSettingsAdapter extends RecyclerView.Adapter<ToolkitSettingsAdapter.ToolkitAccessViewHolder> {

    public final Context context;
    /**
     * Used for inflation and the action-button tint; the plain context supplies the title text and
     * the radio tint list.
     */
    public Context configContext;
    public List<? extends ToolkitSetting> settings;
    public Function1<? super ToolkitSetting, Unit> clickListener;
    /**
     * Starts as TOOLKIT_SETTING_SWIPE_ACTION and is compared by identity with each row's setting;
     * every matching row is checked and all others are unchecked.
     */
    public ToolkitSetting selectedSetting = ToolkitSetting.TOOLKIT_SETTING_SWIPE_ACTION;
    /**
     * Only when this is true does the swipe row's action button become visible.
     */
    public boolean swipeEnabled;

    public ToolkitSettingsAdapter(Context context) {
        super();
        this.context = context;
        this.settings = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.settings.size();
    }

    @Override
    public void onBindViewHolder(ToolkitAccessViewHolder holder, int position) {
        ToolkitSetting setting = this.settings.get(position);
        Function1<? super ToolkitSetting, Unit> callback = this.clickListener;
        View findViewById = holder.root.findViewById(R.id.btn_radio);
        RadioButton radioButton = (RadioButton) findViewById;
        View findViewById2 = holder.root.findViewById(R.id.title);
        TextView textView = (TextView) findViewById2;
        View findViewById3 = holder.root.findViewById(R.id.ov_action_button);
        ImageButton imageButton = (ImageButton) findViewById3;
        Context context = this.configContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("configContext");
            throw null;
        }
        imageButton.setColorFilter(ViewUtils.resolveThemeColor(context, R.attr.colorPrimary));
        // Only the swipe setting has an action button
        if (setting == ToolkitSetting.TOOLKIT_SETTING_SWIPE) {
            if (this.swipeEnabled) {
                imageButton.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE hides the button but keeps its space, so the titles line up with the
            // swipe row.
            imageButton.setVisibility(View.INVISIBLE);
        }
        // Set on every bind so that a recycled radio button does not keep another row's checked
        // state.
        radioButton.setChecked(setting == this.selectedSetting);
        Context context2 = this.context;
        textView.setText(ViewUtils.getSettingName(setting, context2));
        ColorStateList colorStateList = context2.getColorStateList(R.color.selector_ov_radio_tint);
        radioButton.setButtonTintList(colorStateList);
        // Listeners are replaced on every bind, so each one holds the setting and callback current
        // at bind time; a later change of clickListener reaches a row only after it is rebound.
        holder.root.setOnClickListener(new SettingClickListener(setting, callback));
        imageButton.setOnClickListener(new ToolkitClickListener(1, callback));
    }

    @Override
    public ToolkitAccessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.configContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("configContext");
            throw null;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.ov_toolkit_access_viewholder, parent, false);
        return new ToolkitAccessViewHolder(inflate);
    }

    public final class ToolkitAccessViewHolder extends RecyclerView.ViewHolder {
        public static final int viewType = 0;
        public final View root;

        public ToolkitAccessViewHolder(View root) {
            super(root);
            this.root = root;
        }
    }
}
