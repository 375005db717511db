/*
 * Answers every ViewModel request from the provider by passing the requested class's Java class to
 * t6.d_2.b; the extras are never read.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        // The result is returned as T with no runtime check.
        @Suppress("UNCHECKED_CAST")
        return t6.d_2.b(modelClass.java)
    }
}
