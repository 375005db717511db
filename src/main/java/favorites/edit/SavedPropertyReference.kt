/*
 * A property reference whose get reads saved from an EditFavoritesState. SAVED is its shared
 * instance.
 */
package favorites.edit

import kotlin.jvm.internal.PropertyReference1Impl

class SavedPropertyReference(owner: Class<*>, name: String, signature: String, flags: Int) : PropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? {
        // A receiver of any other type throws ClassCastException.
        return (receiver as EditFavoritesState).saved
    }

    companion object {
        val SAVED = SavedPropertyReference(EditFavoritesState::class.java, "saved", "getSaved()Lcom/airbnb/mvrx/Async;", 0)
    }
}
