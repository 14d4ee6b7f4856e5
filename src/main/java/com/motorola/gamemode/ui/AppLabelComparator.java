/*
 * Compares two FreeformAppDetail entries by appName through the held Collator, so lists sort in
 * locale-aware label order; as a Kotlin two-argument function it returns the comparison boxed as
 * an Object.
 */
package com.motorola.gamemode.ui;

import java.text.Collator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AppLabelComparator extends Lambda implements Function2 {
    public final Collator collator;

    public AppLabelComparator(Collator collator) {
        super(2);
        this.collator = collator;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FreeformAppListViewModel.FreeformAppDetail lhs = (FreeformAppListViewModel.FreeformAppDetail) obj;
        FreeformAppListViewModel.FreeformAppDetail rhs = (FreeformAppListViewModel.FreeformAppDetail) obj2;
        String label1 = lhs.appName;
        String label2 = rhs.appName;
        // The result is negative, zero or positive as label1 sorts before, equal to or after
        // label2.
        return this.collator.compare(label1, label2);
    }
}
