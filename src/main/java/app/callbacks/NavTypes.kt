package app.callbacks

import android.os.Bundle
import androidx.navigation.NavDirections

/*
 * The navigation library's types under the names the screens' generated directions and
 * arguments use (real interfaces, so the Java ones can implement them too).
 */

/** A navigation action: the action id and the arguments it carries. */
interface NavAction : NavDirections

/** A screen's arguments, as the navArgs() delegate reads them. */
interface NavArgs : androidx.navigation.NavArgs

/** An action that carries no arguments; actions with the same id are equal. */
data class NavActionById(override val actionId: Int) : NavAction {
    override val arguments: Bundle get() = Bundle()
}
