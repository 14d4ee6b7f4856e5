package chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override // android.view.ViewOutlineProvider
    @TargetApi(21)
    public final void getOutline(View view, Outline outline) {
        // With the chip's drawable null, the outline is made fully transparent, so it casts no
        // visible shadow.
        ChipDrawable a_2Var = (ChipDrawable) this.chip.getChipDrawable();
        if (a_2Var != null) {
            a_2Var.getOutline(outline);
        } else {
            outline.setAlpha(0.0f);
        }
    }
}
