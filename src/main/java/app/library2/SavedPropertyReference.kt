/*
 * Exposes CollectionContentsState.saved as a Kotlin property reference. SAVED is the shared
 * instance, and get casts its receiver, so any other type throws.
 */
package app.library2

import kotlin.jvm.internal.PropertyReference1Impl

class SavedPropertyReference(owner: Class<*>, name: String, signature: String, flags: Int) : PropertyReference1Impl(owner, name, signature, flags) {
  override fun get(receiver: Any?): Any? {
    return (receiver as CollectionContentsState).saved
  }

  companion object {
    @JvmField
    val SAVED: SavedPropertyReference = SavedPropertyReference(CollectionContentsState::class.java, "saved", "getSaved()Z", 0)
  }
}
