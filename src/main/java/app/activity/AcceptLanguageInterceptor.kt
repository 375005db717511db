/*
 * Adds an Accept-Language header to each request passing through this OkHttp interceptor, built
 * from locale preferences at request time. On Android 13 and later it reads the per-app locales
 * from LocaleManager and falls back to the system locales when none are set. Older versions use
 * the adjusted default locale list. The tag string is rebuilt on every request, so locale changes
 * apply at once.
 */
package app.activity

import android.app.Application
import android.app.LocaleManager
import android.content.Context
import android.os.Build
import androidx.core.os.LocaleListCompat
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class AcceptLanguageInterceptor(
    application: Application
) : Interceptor {

    /**
     * Only obtainable on API 33 and later; a null here sends the getter down the LocaleListCompat
     * path.
     */
    private val localeManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        application.getSystemService(Context.LOCALE_SERVICE) as LocaleManager
    } else {
        null
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val language: String = languageTags
            chain.proceed(
                chain.request().newBuilder()
                    .header("Accept-Language", language)
                    .build()
            )
        } catch (e: Throwable) {
            // An IOException from proceed passes through unchanged; any other failure, including
            // one thrown while building tags, is wrapped so callers only ever see IOException.
            if (e is IOException) throw e
            throw IOException(e)
        }
    }

    // Every further language gets a q weight 0.1 lower than the one before it, never below 0.1.
    private val languageTags: String
        get() {
            val manager = localeManager
            val tags: List<String> = if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                var localeList = manager.applicationLocales
                if (localeList.isEmpty()) {
                    localeList = manager.systemLocales
                }
                (0 until localeList.size())
                    .map { index -> localeList.get(index).toLanguageTag() }
            } else {
                val localeList = LocaleListCompat.getAdjustedDefault()
                (0 until localeList.size())
                    .mapNotNull { index -> localeList.get(index)?.toLanguageTag() }
            }
            var weight = 1.0
            // reduce leaves the first tag with no q, so en, de, fr gives "en, de;q=0.9, fr;q=0.8".
            // Rounding to one decimal keeps values like 0.7999 out of the header.
            return tags.reduce { acc, it ->
                weight = maxOf(0.1, Math.round((weight - 0.1) * 10) / 10.0)
                "$acc, $it;q=$weight"
            }
        }

}
