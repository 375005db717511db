package app.profile

import android.telephony.PhoneNumberUtils
import app.language.LanguageManager
import com.zalmetix.slopes.db.Resort
import java.util.Locale

/**
 * [number] formatted for [resort]'s country (E.164, then the country's own form); the trimmed input
 * when the resort has no country code or either step fails.
 */
fun LanguageManager.formatPhoneNumber(number: String, resort: Resort): String {
    val trimmed = number.trim()
    val region = resort.countryCode?.uppercase(Locale.ROOT) ?: return trimmed
    val e164 = PhoneNumberUtils.formatNumberToE164(trimmed, region) ?: return trimmed
    return PhoneNumberUtils.formatNumber(e164, region) ?: trimmed
}
