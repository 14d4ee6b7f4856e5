package app.callbacks;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.motorola.gamemode.common.CommonUtils;
import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.ui.FirstLaunchActivity;
import com.motorola.gamemode.ui.launcher.fragment.FeatureTutorialFragment;
import com.motorola.gamemode.virtualtrigger.CustomizePanel;

import app.hilt.FeatureTutorialFragmentArgs;

import java.util.Iterator;

import tutorial.PageAction;

/**
 * Forward action dispatched on kind: 0 for FirstLaunchActivity, 1 for FeatureTutorialFragment, any
 * other value for CustomizePanel.
 */
public final class ForwardActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ForwardActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(
            View view
    ) {
        int kind = this.kind;
        Object previousEntry = null;
        Object target = this.target;
        switch (kind) {
            case 0: {
                FirstLaunchActivity it = (FirstLaunchActivity) target;
                String str = FirstLaunchActivity.TAG;
                bc.l_2.f(it, "this$0");
                // currentPage must be a valid index into pages, or get throws.
                PageAction action = it.pages.get(it.currentPage).action;
                int mapping;
                // A page without an action maps to -1, so the click does nothing.
                if (action == null) {
                    mapping = -1;
                } else {
                    mapping = FirstLaunchActivity.WhenMappings.$EnumSwitchMapping$0[action.ordinal()];
                }
                // Mapping 1 advances one page; mapping 2 logs and completes the tutorial; anything
                // else is ignored.
                if (mapping == 1) {
                    ViewPager2 viewPager2 = it.viewPager;
                    if (viewPager2 == null) {
                        bc.l_2.j("mViewPager");
                        throw null;
                    }
                    viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
                    return;
                }
                if (mapping != 2) {
                    return;
                }
                OdfLogger oDFLogger = it.odfLogger;
                if (oDFLogger != null) {
                    // The log runs before completeTutorial, so the page number recorded is the
                    // page where completion was pressed.
                    oDFLogger.log(OdfLogger.Category.FDN, "Complete: page: " + it.currentPage);
                    it.completeTutorial(true, true);
                    return;
                } else {
                    bc.l_2.j("mODFLogger");
                    throw null;
                }
            }
            case 1: {
                FeatureTutorialFragment this$0 = (FeatureTutorialFragment) target;
                String str = FeatureTutorialFragment.TAG;
                bc.l_2.f(this$0, "this$0");
                String str2 = CommonUtils.TAG;

                Integer num = ((FeatureTutorialFragmentArgs) this$0.viewModel.getValue()).featureId;
                // Hand the feature id to the nearest earlier back stack entry that is not a graph
                Iterator it2 = qb.o_2.E(o8.m_2.d(this$0).g).iterator();
                // The first element is skipped, so the entry that comes first in this order is
                // never chosen.
                if (it2.hasNext()) {
                    it2.next();
                }
                for (Iterator entries = ic.h_2.e(it2).iterator(); entries.hasNext();) {
                    Object next = entries.next();
                    if (!(((r1.i) next).l instanceof r1.d0_2)) {
                        previousEntry = next;
                        break;
                    }
                }
                r1.i it3 = (r1.i) previousEntry;
                // With no matching entry or no handle, the feature id is dropped and navigation
                // still goes ahead.
                if (it3 != null) {
                    androidx.lifecycle.o0_2 handle = (androidx.lifecycle.o0_2) it3.u.getValue();
                    if (handle != null) {
                        handle.b(num, "featureId");
                    }
                }
                o8.m_2.d(this$0).n();
                return;
            }
        }
        // Reached for every kind other than 0 and 1.
        CustomizePanel panel = (CustomizePanel) target;
        String str3 = CustomizePanel.TAG;
        bc.l_2.f(panel, "this$0");
        CustomizePanel.ActionListener actionListener = panel.listener;
        // A panel without a listener ignores the click.
        if (actionListener != null) {
            actionListener.onCancel();
        }
    }
}
