/*
 * Formats locale-aware values and reads a profile asset through one class with two constructors
 * that give the same fields different roles. The first constructor stores an executor, a
 * diagnostics listener, an APK name and a profile file, and picks profile version bytes for the
 * running SDK. The second stores a context and locale-bound formatters. Each method casts the
 * fields back to the role it needs, so it works only on an instance built by the matching
 * constructor; any other instance throws ClassCastException.
 */
package billing

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Typeface
import android.icu.text.MeasureFormat
import android.icu.text.MessageFormat
import android.icu.text.NumberFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.os.Build
import android.os.LocaleList
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateFormat
import android.text.style.StyleSpan
import app.billing2.ResultRunnable
import app.forecast.WeatherUnitFormatter
import app.stats2.MetricType
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.text.Format
import java.time.format.DateTimeFormatter
import java.util.concurrent.Executor

// The rest of billing.BillingManager: the profile asset reader's and the unit formatters'
// constructors and members, merged into the class with the purchase flow; they wait here for
// their names (DiagnosticsListener, ProfileVersions, ResultRunnable's mode, WeatherUnitFormatter).
// (Held under another name so that it never clashes with BillingManager while it waits.)
class BillingManagerRest {
    /**
     * Builds the asset-reader role: application holds the executor that postResult uses, and
     * analytics holds the listener that openAsset reports to.
     */
    constructor(manager: AssetManager, executor: Executor, diagnostics: DiagnosticsListener, apkName: String, profileFile: File) {
        isInCheckout = false
        application = executor
        analytics = diagnostics
        pendingProductId = apkName
        userStore = profileFile
        // Pick the profile version bytes for the running SDK
        val sdk = Build.VERSION.SDK_INT
        // Maps the SDK level to profile version bytes: 33 gives versionS, 29 gives versionP, 27
        // gives versionOMr1, and anything below 26 gives null.
        networkMonitor = if (sdk >= 31) {
            ProfileVersions.versionS
        } else {
            when (sdk) {
                26 -> ProfileVersions.versionO
                27 -> ProfileVersions.versionOMr1
                28, 29, 30 -> ProfileVersions.versionP
                else -> null
            }
        }
    }

    /**
     * Builds the formatter role; isInCheckout here holds whether the metric type is imperial, and
     * formatDistance and formatLength read that flag.
     */
    constructor(context: Context, metricType: MetricType) {
        application = context
        val locales: LocaleList = context.resources.configuration.locales
        // Only the first locale of the configuration is used for every formatter below.
        val locale = locales.get(0)
        val imperial = metricType == MetricType.IMPERIAL
        isInCheckout = imperial
        val numberFormat = NumberFormat.getInstance(locale)
        // A minimum and maximum of one fractional digit make every length show exactly one
        // decimal, so 12 is written as 12.0.
        numberFormat.minimumFractionDigits = 1
        numberFormat.maximumFractionDigits = 1
        analytics = MeasureFormat.getInstance(
            locale,
            if (imperial) MeasureFormat.FormatWidth.NARROW else MeasureFormat.FormatWidth.SHORT,
            numberFormat,
        )
        networkMonitor = NumberFormat.getPercentInstance(locale)
        strings = MessageFormat("{0,ordinal}", locale)
        // Asks the platform for the locale's best month-and-day pattern, so the field order
        // follows the locale.
        userStore = DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, "MMMd"), locale)
        pendingProductId = WeatherUnitFormatter(metricType, locale)
        val distanceNumberFormat = NumberFormat.getInstance(locale)
        // This format has no minimum fraction digits, so 5.0 km prints without a decimal and 5.26
        // rounds to 5.3.
        distanceNumberFormat.maximumFractionDigits = 1
        purchaseCallback = MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.SHORT, distanceNumberFormat)
    }

    fun formatDistance(kilometers: Double): String {
        val format: Format = purchaseCallback as MeasureFormat
        if (isInCheckout) {
            // Converts kilometres to miles when the imperial flag is set: 16.09344 / 1.609344
            // gives 10 miles.
            return format.format(Measure(kilometers / 1.609344, MeasureUnit.MILE))
        }
        return format.format(Measure(kilometers, MeasureUnit.KILOMETER))
    }

    // Formats the string resource with the value and shows the value in bold
    fun formatBold(stringRes: Int, value: String): CharSequence {
        val string = (application as Context).getString(stringRes, value)
        // Uses only the first occurrence of value in the resolved string; if value is absent, the
        // plain string is returned with no span.
        val index = string.indexOf(value).takeIf { it >= 0 }
        if (index != null) {
            val spannable = SpannableString(string)
            // The span runs from the index up to index plus the value's length, with an exclusive
            // end, so "5" found at index 3 is bold over 3..4.
            spannable.setSpan(StyleSpan(Typeface.BOLD), index, value.length + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannable
        }
        return string
    }

    @Throws(IOException::class)
    fun openAsset(manager: AssetManager, name: String): FileInputStream? {
        try {
            return manager.openFd(name).createInputStream()
        } catch (e: FileNotFoundException) {
            val message = e.message
            // Any FileNotFoundException returns null, and the listener is told only when the
            // message mentions "compressed"; other IOExceptions propagate to the caller.
            if (message != null && message.contains("compressed")) {
                (analytics as DiagnosticsListener).onAssetCompressed()
            }
            return null
        }
    }

    /**
     * Needs the executor from the asset-reader constructor; the result runs on that executor, not
     * on the calling thread.
     */
    fun postResult(code: Int, data: Serializable?) {
        (application as Executor).execute(ResultRunnable(code, 0, this, data))
    }

    fun formatLength(value: Double): String {
        // Uses the one-decimal format from the second constructor and picks inches or centimetres
        // from the imperial flag; the number is passed through unchanged.
        return (analytics as MeasureFormat)
            .format(Measure(value, if (isInCheckout) MeasureUnit.INCH else MeasureUnit.CENTIMETER))
    }
}
