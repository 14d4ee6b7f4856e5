/*
 * Shows a single-choice list of display-rate options as radio rows, checking the row whose value
 * equals selectedId. A row tap goes through RadioItemClickListener, which stores the new id here
 * and rebinds every row so only that row is checked. It then calls the onItemSelected callback
 * that was captured when the row was bound. Rows can be inflated from a context pinned to font
 * scale 1 and the initial display density, so their size ignores the user's font-size and
 * display-size settings.
 */
package gamemode.ui.list;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.R;

import java.util.List;

import app.callbacks.DisplayUtils;
import app.refreshrate.DisplayRateItem;
import motorola.wrap.android.view.WindowManager_wrap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RadioButtonAdapter extends RecyclerView.Adapter {
    /**
     * Compared against each item's value on bind; an id that matches no item leaves every row
     * unchecked.
     */
    public int selectedId;
    /**
     * When true, rows inflate from the fixed-scale context and the overlay layout becomes the
     * default.
     */
    public final boolean useScaledContext;
    /**
     * Layout to inflate; 0 means a default chosen by useScaledContext.
     */
    public final int layoutRes;
    /**
     * Read at bind time, so setting it later only reaches rows bound afterwards.
     */
    public Function1<? super DisplayRateItem, Unit> onItemSelected;
    public final Context context;
    public final List<DisplayRateItem> items;
    /**
     * Replaced on every onCreateViewHolder call with the context that rows are inflated from.
     */
    public Context inflateContext;

    public final class RadioViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;

        public RadioViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
        }
    }

    public RadioButtonAdapter(Context context, List<DisplayRateItem> items, int selectedId, boolean useScaledContext, int layoutRes) {
        this.context = context;
        this.items = items;
        this.selectedId = selectedId;
        this.useScaledContext = useScaledContext;
        this.layoutRes = layoutRes;
    }

    // The mask marks which trailing arguments take their default value.
    public RadioButtonAdapter(Context context, List list, int selectedId, boolean useScaledContext, int layoutRes, int defaultsMask) {
        // Bit 8 resets useScaledContext to false and bit 0x10 resets layoutRes to 0. For example,
        // a mask of 0x18 gives false and 0, which inflates radio_pref_with_summary.
        this(context, list, selectedId, (defaultsMask & 8) != 0 ? false : useScaledContext, (defaultsMask & 0x10) != 0 ? 0 : layoutRes);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    public final void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        // Rebinds every row, because both the previously checked row and the new one must change.
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RadioViewHolder viewHolder = (RadioViewHolder) holder;
        DisplayRateItem item = this.items.get(position);
        Function1<? super DisplayRateItem, Unit> listener = this.onItemSelected;
        View rootView = viewHolder.rootView;
        ((TextView) rootView.findViewById(R.id.title)).setText(item.title);
        String summary = item.summary;
        // The summary view is filled and shown only when the item has a summary. Otherwise it
        // is hidden.
        if (summary != null) {
            TextView summaryView = (TextView) rootView.findViewById(R.id.summary);
            summaryView.setText(item.summary);
            summaryView.setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.summary).setVisibility(View.GONE);
        }
        CompoundButton button = (RadioButton) rootView.findViewById(R.id.btn_radio);
        // Set on every bind, so a recycled row never keeps the check state of its previous item.
        button.setChecked(this.selectedId == item.value);
        // A new listener on each bind carries this row's item and the callback current at this
        // moment.
        rootView.setOnClickListener(new RadioItemClickListener(this, item, listener));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        Context context = this.context;
        boolean useScaledContext = this.useScaledContext;
        if (useScaledContext) {
            // Works on a copy, so the original context's configuration is left unchanged.
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            // Font scale 1 and display 0's initial density undo the user's font-size and
            // display-size scaling for these rows.
            configuration.fontScale = 1.0F;
            String platformName = DisplayUtils.platformName;
            configuration.densityDpi = WindowManager_wrap.getInitialDisplayDensity(0);
            Context scaledContext = context.createConfigurationContext(configuration);
            this.inflateContext = scaledContext;
            if (scaledContext != null) {
                // The scaled context gets the toolkit theme before any row is inflated from it.
                scaledContext.setTheme(R.style.ToolkitTheme);
            }
        } else {
            this.inflateContext = context;
        }
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(this.inflateContext);
        int layoutRes = this.layoutRes;
        // With layoutRes 0, the default is ov_radio_button_list_item for the scaled context and
        // radio_pref_with_summary otherwise; any nonzero layoutRes is used as given.
        View viewInflate = layoutInflaterFrom.inflate(layoutRes == 0 ? useScaledContext ? R.layout.ov_radio_button_list_item : R.layout.radio_pref_with_summary
                : layoutRes, parent, false);
        return new RadioViewHolder(viewInflate);
    }
}
