package terrain

// Returns the current time in milliseconds
class MillisClock : () -> Any {
	override fun invoke(): Any = System.currentTimeMillis()

	companion object {
		val CLOCK = MillisClock()
	}
}
