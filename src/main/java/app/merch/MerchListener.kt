package app.merch

/** A callback of the merch updates (CallbackDispatcher kinds 10-13 hand their value to it). */
fun interface MerchListener {
    operator fun invoke(value: Any)
}
