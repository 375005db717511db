package com.zalmetix.slopes.ui.util

/**
 * The user's preferred languages under the name the older screens take them by: the locale
 * helper the component provides (localeHelperProvider), which resort and feature names are
 * resolved with.
 */
typealias PreferredLanguageManager = app.stats2.LocaleHelper

/** The string [resId] in the app's current resources (the helper's ResourceStrings). */
fun PreferredLanguageManager.getString(@androidx.annotation.StringRes resId: Int): String = resourceHelper.getString(resId)
