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
}
