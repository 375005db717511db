package app.solnenor

/**
 * Сигнатура члена класса в JVM.
 */
internal data class MemberSignature(val signature: String)
