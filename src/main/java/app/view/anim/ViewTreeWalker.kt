/*
 * Lazily yields a view first, then all of its descendants. A plain View yields only itself.
 */
package app.view.anim

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

val View.viewAndChildren: Sequence<View>
  get() = sequence {
    yield(this@viewAndChildren)
    if (this@viewAndChildren is ViewGroup) {
      yieldAll(descendants)
    }
  }
