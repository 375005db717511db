package app.activity

import dev.drewhamilton.poko.Poko

/**
 * Poko generates equals, hashCode and toString from the token property.
 */
@Poko
class AttemptRegister(
	val googleIdToken: String
) : AbstractSink()
