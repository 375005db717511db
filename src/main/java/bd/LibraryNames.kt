// Kotlin's string functions (kotlin.text) under the short names the code calls: q_2.x1 trim,
// q_2.Z0 isBlank, q_2.N0 contains; x_2.A0 equals, x_2.H0 startsWith, x_2.z0 endsWith, x_2.F0
// replace, x_2.B0 the case-insensitive order; r_2.v0 trimMargin, r_2.u0 trimIndent.
@file:Suppress("ClassName", "unused")

package bd

object q_2 {
    @JvmStatic
    fun x1(text: CharSequence): CharSequence = text.trim()

    @JvmStatic
    fun Z0(text: CharSequence): Boolean = text.isBlank()

    @JvmStatic
    fun N0(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)
}

object x_2 {
    @JvmStatic
    fun A0(text: String?, other: String?, ignoreCase: Boolean): Boolean = text.equals(other, ignoreCase)

    @JvmStatic
    fun H0(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)

    @JvmStatic
    fun z0(text: String, suffix: String): Boolean = text.endsWith(suffix)

    @JvmStatic
    fun F0(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)

    @JvmStatic
    fun B0(): Comparator<String> = String.CASE_INSENSITIVE_ORDER
}

object r_2 {
    @JvmStatic
    fun v0(text: String): String = text.trimMargin()

    @JvmStatic
    fun u0(text: String): String = text.trimIndent()
}
