package app.activity

/**
 * equals, hashCode and toString come from the token property.
 */
data class AttemptRegister(
	val googleIdToken: String
) : AbstractSink()
