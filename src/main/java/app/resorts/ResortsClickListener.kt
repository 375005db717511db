/*
 * Routes a tap by action code: 0 runs an ActionDispatcher over the fragment's view model with the
 * tapped view, and any other code opens the search view.
 */
package app.resorts

import android.view.View
import app.callbacks.ActionDispatcher
import app.flow.suspend.ViewModelUtils
import com.zalmetix.slopes.ui.resorts.ResortsFragment

internal class ResortsClickListener(
  private val action: Int,
  private val fragment: ResortsFragment,
) : View.OnClickListener {

  // The form the resorts list builds it in: fragment first.
  constructor(fragment: ResortsFragment, action: Int) : this(action, fragment)

  override fun onClick(view: View) {
    when (action) {
      0 -> {
        ViewModelUtils.runWith(fragment.viewModel(), ActionDispatcher(27, fragment, view))
      }

      else -> {
        // Does nothing when the binding or its search view is null.
        fragment.binding?.searchView?.show()
      }
    }
  }
}
