package app.lambda

import android.os.Bundle
import androidx.navigation.NavDirections

/** A navigation action ([actionId]) that carries no arguments. */
class SimpleNavAction(override val actionId: Int) : NavDirections {
    override val arguments: Bundle
        get() = Bundle()
}
