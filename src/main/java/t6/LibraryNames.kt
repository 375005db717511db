// t6.d_2.b(modelClass): makes a view model through its no-argument constructor, the way
// lifecycle's NewInstanceFactory does.
@file:Suppress("ClassName", "unused")

package t6

import androidx.lifecycle.ViewModel

object d_2 {
    /** A new [modelClass] made by its no-argument constructor. */
    @JvmStatic
    fun <T : ViewModel> b(modelClass: Class<T>): T = try {
        modelClass.getDeclaredConstructor().newInstance()
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
}
