package com.zalmetix.slopes.ext

import app.stats2.FeatureNames
import app.stats2.LocaleHelper
import com.zalmetix.slopes.db.Resort

/** The resort's name in the user's language (Japanese where the locales ask for it, else English). */
internal fun Resort.getName(languageManager: LocaleHelper): String =
    FeatureNames.resolveName(localizedNames, id, languageManager)
