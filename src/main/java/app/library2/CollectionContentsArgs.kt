/*
 * Carries the collectionId navigation argument and rebuilds it from a Bundle. Equality, hashing
 * and toString use that one field only. fromBundle sets the bundle's class loader, requires the
 * key and rejects a null value, throwing IllegalArgumentException in either failure case.
 */
package app.library2

import androidx.navigation.NavArgs
import android.os.Bundle

data class CollectionContentsArgs(val collectionId: String) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    } else if (other !is app.library2.CollectionContentsArgs) {
      return false
    } else {
      if (!(this.collectionId == other.collectionId)) {
        return false
      }

      return true
    }
  }

  override fun hashCode(): Int {
    return this.collectionId.hashCode()
  }

  override fun toString(): String {
    return "CollectionContentsFragmentArgs(collectionId=" + this.collectionId + ")"
  }

  companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): app.library2.CollectionContentsArgs {
      bundle.setClassLoader(app.library2.CollectionContentsArgs::class.java.getClassLoader())
      if (!bundle.containsKey("collectionId")) {
        throw IllegalArgumentException("Required argument \"collectionId\" is missing and does not have an android:defaultValue")
      } else {
        // getString gives null both when the key maps to null and when its value is not a String,
        // so both of those cases reach the second exception.
        val collectionId: String? = bundle.getString("collectionId")
        if (collectionId != null) {
          return app.library2.CollectionContentsArgs(collectionId)
        } else {
          throw IllegalArgumentException("Argument \"collectionId\" is marked as non-null but was passed a null value.")
        }
      }
    }
  }
}
