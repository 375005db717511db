package beacon.command

/** Where a command's script goes: a call of the Beacon global, or a plain JavaScript function. */
enum class CommandTarget {
    BEACON,
    JS_FUNCTION,
}
