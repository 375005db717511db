package app.activity3

/** Reference to the [Resort] constructor. */
val resortConstructorRef = ::Resort
