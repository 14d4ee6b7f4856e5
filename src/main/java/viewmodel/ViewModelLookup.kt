/*
 * Returns the view model stored under a key, creating it through the factory when the stored one
 * is missing or of another class. A reused instance is passed to onRequery when the factory
 * supports it. A new instance is created with the key added to the extras and then stored,
 * replacing the old entry.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import kotlin.reflect.KClass

class ViewModelLookup(
    val store: ViewModelStore,
    val factory: ViewModelProvider.Factory,
    val extras: CreationExtras
) {
    public fun <T : ViewModel> getViewModel(modelClass: KClass<T>, key: String): T {
        val viewModel = store.get(key)
        if (modelClass.isInstance(viewModel)) {
            val obj = if (factory is ViewModelProvider.OnRequeryFactory) factory else null
            if (obj != null) {
                obj.onRequery(viewModel!!)
            }
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
        val mutableExtras = MutableCreationExtras(extras)
        mutableExtras[ViewModelProvider.VIEW_MODEL_KEY] = key
        // Fall back to older factory methods for factories that do not implement the newer ones
        val created: T = try {
            factory.create(modelClass, mutableExtras)
        } catch (e: AbstractMethodError) {
            try {
                factory.create(modelClass.java, mutableExtras)
            } catch (e2: AbstractMethodError) {
                factory.create(modelClass.java)
            }
        }
        // Replaces and clears any previous view model stored under the key
        store.put(key, created)
        return created
    }
}
