package app.callbacks;

import android.widget.TextView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import tutorial.FeatureDescriptor;

/**
 * Follows the feature chooser's selection: the Go button is usable only while at least one
 * feature is picked. A chooser page without a Go button (null) is left alone.
 */
public final class GoButtonUpdater extends Lambda<Unit> implements Function1<List<FeatureDescriptor>, Unit> {
    public final TextView goButton;

    public GoButtonUpdater(TextView goButton) {
        super(1);
        this.goButton = goButton;
    }

    @Override
    public final Unit invoke(List<FeatureDescriptor> selection) {
        if (goButton != null) {
            goButton.setEnabled(selection != null && !selection.isEmpty());
        }
        return Unit.INSTANCE;
    }
}
