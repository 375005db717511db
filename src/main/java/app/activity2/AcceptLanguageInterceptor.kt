/*
 * Sets an Accept-Language header on each request, listing the user's languages in order of
 * preference with falling quality weights. On Android 13 and later it reads the app's own locale
 * choice, or the system locales when the app has none. Earlier versions use the adjusted default
 * locale list. Any failure reaches the caller as an IOException.
 */
package app.activity2

import a0.d_2
import a0.e_2
import android.app.Application
import android.app.LocaleManager
import android.os.Build
import android.os.LocaleList
import kd.B_2
import kd.K_2
import okhttp3.Response
import okhttp3.Interceptor
import java.io.IOException
import librarymembers.*

class AcceptLanguageInterceptor(application: Application) : B_2 {

    private val localeManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        application.getSystemService("locale") as LocaleManager
    } else {
        null
    }

    @Throws(IOException::class)
    override fun a(chain: Interceptor.Chain): Response {
        try {
            val languages = if (localeManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                var locales = localeManager.applicationLocales
                // An empty per-app list means no app-specific language was chosen, so the system
                // list is used instead.
                if (locales.isEmpty) {
                    locales = localeManager.systemLocales
                }
                (0 until locales.size()).map { index -> locales.get(index).toLanguageTag() }
            } else {
                val adjustedDefault = LocaleList.getAdjustedDefault()
                val locales = d_2(e_2(adjustedDefault))
                (0 until locales.b()).mapNotNull { index -> locales.a.a.get(index)?.toLanguageTag() }
            }
            // Each further language gets a quality 0.1 lower than the one before, never below 0.1.
            // The quality is kept in tenths.
            var quality = 10
            // For ["en-US", "de", "fr"] this gives "en-US, de;q=0.9, fr;q=0.8", and the first tag
            // carries no weight; an empty list makes reduce throw.
            val acceptLanguage = languages.reduce { acc, lang ->
                quality = (quality - 1).coerceAtLeast(1)
                "$acc, $lang;q=0.$quality"
            }

            val requestBuilder = chain.e.a()
            requestBuilder.h("Accept-Language", acceptLanguage)
            return chain.b(K_2(requestBuilder))
        } catch (e: Throwable) {
            // Other throwables are wrapped so that callers only have to handle IOException.
            throw if (e is IOException) e else IOException(e)
        }
    }
}
