/*
 * Reports the app's preferred languages as ISO 639-2 three-letter codes and gives access to string
 * resources. From Android 13 it reads the per-app locales from the system LocaleManager and falls
 * back to the system locales when none are set. On older versions it reads the adjusted default
 * locale list. A locale without a three-letter code is recorded to Crashlytics, logged and left
 * out.
 */
package app.model2

import android.app.LocaleManager
import android.content.Context
import android.os.Build
import android.os.LocaleList
import app.logging.Logger3
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.util.StringResources
import java.util.MissingResourceException

class LanguageManager(
    context: Context,
) {
    /**
     * Lazy, so the LocaleManager service is looked up only when the Android 13+ branch first needs
     * it.
     */
    private val localeManager by lazy { getLocaleManager(context) }

    /**
     * Rebuilt on every read, so callers see the current locale settings; codes follow the locale
     * list's preference order.
     */
    val languageCodes: ArrayList<String>
        get() {
            val languageCodes = ArrayList<String>()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val locales = localeManager.applicationLocales.takeUnless { it.isEmpty }
                    ?: localeManager.systemLocales
                for (i in 0 until locales.size()) {
                    try {
                        languageCodes += locales[i].isO3Language
                    } catch (e: MissingResourceException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        Logger3.e(e)
                    }
                }
            } else {
                val currentLocales = a0.d_2(a0.e_2(LocaleList.getAdjustedDefault()))
                for (i in 0 until currentLocales.b()) {
                    val locale = currentLocales.a.a[i]
                    // Null entries are skipped rather than failing.
                    if (locale != null) {
                        try {
                            languageCodes += locale.isO3Language
                        } catch (e: MissingResourceException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                            Logger3.e(e)
                        }
                    }
                }
            }
            return languageCodes
        }

    val stringProvider = StringResources(context.resources)

    /** [stringProvider], as the filter and search labels read it. */
    val strings: StringResources get() = stringProvider

    /** [stringProvider], as the navigation items (Java) read it. */
    @JvmField
    val resources: StringResources = stringProvider

    companion object {
        @JvmStatic
        fun getLocaleManager(context: Context): LocaleManager =
            context.getSystemService(Context.LOCALE_SERVICE) as LocaleManager
    }
}
