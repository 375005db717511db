package app.config

import android.content.Context

/**
 * The app's feature switches, made from the application context (AppModule.provideFeatureFlags);
 * screens such as the overall summary receive it through DI.
 */
class FeatureFlags(val context: Context)
