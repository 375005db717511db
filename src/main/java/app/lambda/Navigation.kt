package app.lambda

/** A navigation action: its destination or action id and its arguments. */
interface NavAction : androidx.navigation.NavDirections

/** The arguments of a navigation destination. */
interface NavArgs : androidx.navigation.NavArgs

/** What a screen runs with each new value of a state property. */
typealias StateAction = suspend (Any?) -> Unit
