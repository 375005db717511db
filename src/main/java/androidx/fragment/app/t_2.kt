// t_2: static helpers the app's code calls under this merged short name (written from its callers).
@file:Suppress("ClassName")

package androidx.fragment.app

object t_2 {
    /** One step of a hash code: (hash + value) * multiplier. */
    @JvmStatic
    fun b(value: Int, hash: Int, multiplier: Int): Int = (hash + value) * multiplier

    /**
     * Stores the flag [value] under [key] in [preferences] and applies it (SharedPreferences.edit {
     * putBoolean }); [name] names the preferences for the null check the call stands for.
     */
    @JvmStatic
    fun x(preferences: android.content.SharedPreferences, name: String, key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /** One step of a hash code over a Double: (hash + value's hash) * multiplier. */
    @JvmStatic
    fun a(value: Double, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier

    /** One step of a hash code over a Long: (hash + value's hash) * multiplier. */
    @JvmStatic
    fun e(hash: Int, multiplier: Int, value: Long): Int = (hash + value.hashCode()) * multiplier

    /** One step of a hash code over a value that may be null (0): (hash + value's hash) * multiplier. */
    @JvmStatic
    fun f(hash: Int, multiplier: Int, value: Any?): Int = (hash + (value?.hashCode() ?: 0)) * multiplier

    /** One step of a hash code over a Boolean: (hash + value's hash) * multiplier. */
    @JvmStatic
    fun g(hash: Int, multiplier: Int, value: Boolean): Int = (hash + value.hashCode()) * multiplier

    /** One step of a hash code over an object: (hash + value's hash) * multiplier. */
    @JvmStatic
    fun h(value: Any, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier

    /** One step of a hash code over an object: (hash + value's hash) * multiplier. */
    @JvmStatic
    fun i(value: Any, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier
}
