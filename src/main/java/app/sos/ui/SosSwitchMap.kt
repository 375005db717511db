package app.sos.ui

/** The SOS button's options numbered 1-4 in the order the recording sheet's `when` lists them. */
object SosSwitchMap {
    @JvmField
    val optionSwitchMap: IntArray = IntArray(SendOption.values().size).also {
        it[SendOption.CREATE.ordinal] = 1
        it[SendOption.CANCEL.ordinal] = 2
        it[SendOption.SEND_TO_SOMEONE.ordinal] = 3
        it[SendOption.TRY_AGAIN.ordinal] = 4
    }
}
