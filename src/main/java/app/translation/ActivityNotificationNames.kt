package app.translation

import app.model2.resolveName
import com.zalmetix.slopes.db.Resort

/** The resort-name helpers under the name the share cards import. */
typealias ActivityNotificationFactory = app.model2.ActivityNotificationFactory

/** The stored resort's name in the user's language, with generic suffixes such as "Ski Area" cut. */
fun app.model2.ActivityNotificationFactory.Companion.resortName(resort: Resort, languageManager: LanguageManager): String =
    normalizeResortName(resort.localizedNames.resolveName(resort.id, languageManager))
