/*
 * Adapts a list of mode strings for a Spinner and uses one layout, spinner_drop_down_text, for
 * both the closed view and the drop-down rows, because getView and getDropDownView both delegate
 * to bindView. bindView reuses a recycled view when one is given, sets the row text and hides the
 * border on the last row. It also places a drop-down arrow on the first position only, on the side
 * that matches the layout direction.
 */
package app.alnetro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.motorola.gamemode.R;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import com.motorola.gamemode.common.ViewUtils;

public final class ModeSpinnerAdapter extends ArrayAdapter<String> {
    /**
     * Null-checks the list in a static helper because Java allows no statement before the super
     * call.
     */
    private static ArrayList checkModes(ArrayList<String> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "modes");
        return arrayList;
    }

    public ModeSpinnerAdapter(Context context, ArrayList<String> arrayList) {
        // Resource id 0 is passed because bindView inflates its own layout and never relies on
        // ArrayAdapter's.
        super(context, 0, checkModes(arrayList));
    }

    public final View bindView(int i, View view, ViewGroup viewGroup) {
        View inflate;
        TextView textView;
        View view2;
        int i2;
        Pair pair;
        // A recycled view is reused as is; otherwise the row layout is inflated without attaching
        // it to the parent.
        if (view == null) {
            inflate = LayoutInflater.from(getContext()).inflate(R.layout.spinner_drop_down_text, viewGroup, false);
        } else {
            inflate = view;
        }
        if (inflate != null) {
            textView = (TextView) inflate.findViewById(R.id.tv_spinner_drop_down);
        } else {
            textView = null;
        }
        if (inflate != null) {
            view2 = inflate.findViewById(R.id.spinner_border);
        } else {
            view2 = null;
        }
        // A null item leaves the text untouched, which on a recycled view means the previous row's
        // text remains.
        String str = (String) getItem(i);
        boolean z = true;
        if (str != null && textView != null) {
            textView.setText(str);
        }
        if (textView != null) {
            // Clears every compound drawable first, so a recycled view that once showed position
            // 0's arrow loses it on other rows.
            textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
        }
        if (view2 != null) {
            // Hides the border on the last row. With 3 items, positions 0 and 1 get VISIBLE
            // and position 2 gets GONE.
            if (i >= getCount() - 1) {
                z = false;
            }
            if (z) {
                i2 = View.VISIBLE;
            } else {
                i2 = View.GONE;
            }
            view2.setVisibility(i2);
        }
        // Only position 0 gets the arrow, whether bindView was reached through getView or
        // getDropDownView.
        if (i == 0) {
            String str2 = ViewUtils.TAG;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // The arrow goes on the start side in RTL layouts and on the end side otherwise
            if (context.getResources().getConfiguration().getLayoutDirection() == 1) {
                pair = new Pair(Integer.valueOf((int) R.drawable.ic_dropdown_arrow_reverse), 0);
            } else {
                pair = new Pair(0, Integer.valueOf((int) R.drawable.ic_dropdown_arrow_reverse));
            }
            // The pair is (start, end); a resource id of 0 in
            // setCompoundDrawablesWithIntrinsicBounds sets no drawable on that side.
            int intValue = ((Number) pair.getFirst()).intValue();
            int intValue2 = ((Number) pair.getSecond()).intValue();
            if (textView != null) {
                textView.setCompoundDrawablesWithIntrinsicBounds(intValue, 0, intValue2, 0);
            }
        }
        Intrinsics.checkNotNull(inflate);
        return inflate;
    }

    @Override // android.widget.ArrayAdapter, android.widget.SpinnerAdapter
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return bindView(i, view, viewGroup);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return bindView(i, view, viewGroup);
    }
}
