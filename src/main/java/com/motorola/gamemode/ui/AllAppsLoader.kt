/*
 * Builds the list of apps offered for freeform use and emits it once into a LiveData scope. Each
 * entity whose package is still installed becomes a detail with its label, icon and a selected
 * flag taken from the saved freeform set. Only freeform-resizable entries without mode 1 are kept,
 * and they are then sorted by label using a collator for the default locale.
 */
package com.motorola.gamemode.ui

import androidx.lifecycle.LiveDataScope
import app.callbacks.ComparatorAdapter
import app.database.AppEntity
import java.text.Collator
import java.util.Locale

class AllAppsLoader(
    val viewModel: FreeformAppListViewModel,
    val apps: List<AppEntity>
) {
    suspend fun load(
        scope: LiveDataScope<ArrayList<FreeformAppListViewModel.FreeformAppDetail>>
    ) {
        val details: ArrayList<FreeformAppListViewModel.FreeformAppDetail> = ArrayList()
        // With no entities the empty list is still emitted, so observers always get a result.
        if (apps.isNotEmpty()) {
            val sorted = ArrayList<FreeformAppListViewModel.FreeformAppDetail>()
            val manager = viewModel.preferenceManager
            val selects = manager.freeformApps

            for (app in apps) {
                val packageName = app.packageName
                val provider = viewModel.gameListManager

                if (!provider.isPackageInstalled(packageName)) {
                    continue
                }

                // Falls back to the package name when no label is returned.
                val name = provider.getAppName(packageName) ?: packageName
                val icon = provider.getAppIcon(packageName)
                val detail = FreeformAppListViewModel.FreeformAppDetail(packageName, name, icon)
                detail.selected = selects.contains(packageName)

                //  sorted list all resizable apps, except for the gaming apps
                if (!app.modes.contains(1)
                    && provider.isFreeformResizable(packageName)) {
                    sorted.add(detail)
                }
            }

            // The Collator compares by the default locale's collation rules rather than by raw
            // character codes.
            sorted.sortWith(
                ComparatorAdapter(
                    AppLabelComparator(
                        Collator.getInstance(
                            Locale.getDefault()
                        )
                    )
                )
            )
            details.addAll(sorted)
        }

        scope.emit(details)
    }
}
