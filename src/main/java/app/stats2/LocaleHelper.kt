/*
 * Reports the preferred languages as three-letter ISO 639 codes and exposes string resources.
 * FeatureNames uses that code list both in its cache key and to choose a name language.
 */
package app.stats2

import android.app.LocaleManager
import android.content.Context
import android.os.Build
import android.os.LocaleList
import androidx.annotation.StringRes
import androidx.core.os.LocaleListCompat
import app.util7.ResourceStrings
import java.util.MissingResourceException
import librarymembers.*

class LocaleHelper(context: Context) {

    // Lazy, so the LocaleManager system service is looked up only on API 33 and above, where
    // getLocales is its sole reader.
    private val localeManager by lazy {
        getLocaleManager(context)
    }
    internal val resourceHelper = ResourceStrings(context.resources)

    fun getString(@StringRes id: Int): String = resourceHelper.getString(id)

    fun getLocales(): List<String> {
        val locales = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // App-specific locales take precedence, and an empty app list falls back to the system
            // locales.
            val locales = localeManager.applicationLocales.takeIf { !it.isEmpty } ?: localeManager.systemLocales
            val sLocales = mutableListOf<String>()
            for (i in 0 until locales.size()) {
                try {
                    // A locale with no three-letter code throws MissingResourceException. It is
                    // reported and left out, so the result can be shorter than the locale list, or
                    // empty.
                    sLocales += locales[i].isO3Language
                } catch (ex: MissingResourceException) {
                    d8.b_2.a().b(ex)
                    Ze.d_2.a.c(ex)
                }
            }
            sLocales
        } else {
            val locales = LocaleListCompat.wrap(LocaleList.getAdjustedDefault())
            val sLocales = mutableListOf<String>()
            for (i in 0 until locales.size()) {
                try {
                    // Null entries in the compat list are skipped by the continue.
                    sLocales += locales[i]?.isO3Language ?: continue
                } catch (ex: MissingResourceException) {
                    d8.b_2.a().b(ex)
                    Ze.d_2.a.c(ex)
                }
            }
            sLocales
        }
        return locales
    }

    companion object {

        fun getLocaleManager(context: Context) =
            context.getSystemService(Context.LOCALE_SERVICE) as LocaleManager
    }
}
