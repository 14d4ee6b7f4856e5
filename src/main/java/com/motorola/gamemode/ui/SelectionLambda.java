/*
 * Loads an emitted list of app details into the fragment's FreeformAppIconAdapter. It swaps in a
 * fresh config context, replaces the rows and caps selection at six. It then records each selected
 * detail's packageName in the adapter's selectedPackages LiveData and redraws. Packages are added
 * to whatever set that LiveData already holds.
 */
package com.motorola.gamemode.ui;

import gamemode.ui.list.FreeformAppIconAdapter;

import androidx.lifecycle.MutableLiveData;

import com.motorola.gamemode.common.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelectionLambda extends Lambda implements Function1 {
    public final FreeformSelectFragment fragment;

    public SelectionLambda(FreeformSelectFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ArrayList it = (ArrayList) obj;
        FreeformAppIconAdapter adapter = this.fragment.mFreeformSelectAdapter_freeform;

        adapter.useConfigContext = false;
        adapter.configContext = ViewUtils.createConfigContext(this.fragment.requireContext());
        // Clearing first makes each emission replace the rows instead of appending to them.
        adapter.apps.clear();
        adapter.apps.addAll(it);
        adapter.selectionLimit = 6;
        Iterator iterator = adapter.apps.iterator();
        MutableLiveData<HashSet<String>> selectedPkgs = adapter.selectedPackages;

        while (iterator.hasNext()) {
            FreeformAppListViewModel.FreeformAppDetail freeformAppDetail = (FreeformAppListViewModel.FreeformAppDetail)iterator.next();
            if (freeformAppDetail.selected) {
                HashSet<String> selectedPackages;
                // A new set is made only while the LiveData is empty; once it is stored, later
                // selected apps are added to that same instance. For example, selected apps A and
                // B yield one set {A, B}, which is stored twice.
                if (selectedPkgs.getValue() == null) {
                    selectedPackages = new HashSet<>();
                } else {
                    selectedPackages = selectedPkgs.getValue();
                }
                if (selectedPackages != null) {
                    String packageName;
                    packageName = freeformAppDetail.packageName;
                    selectedPackages.add(packageName);
                }
                selectedPkgs.setValue(selectedPackages);
            }
        }

        // Guarantees that observers see a non-null set even when no app is selected.
        if (selectedPkgs.getValue() == null) {
            selectedPkgs.setValue(new HashSet<String>());
        }
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
