package app.callbacks

/** A screen's navigation arguments (generated *FragmentArgs classes). */
typealias NavArgs = androidx.navigation.NavArgs

/** A navigation action with its destination id and arguments (generated Action* classes). */
typealias NavAction = app.lambda.NavAction
