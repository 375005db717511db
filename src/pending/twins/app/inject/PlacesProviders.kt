/*
 * Makes a PlacesClient, a LanguageManager or an EventRepository, depending on the variant, from
 * one provider field and one untyped dependency field set by the constructor.
 */
package app.inject

import android.app.Application
import app.activity2.EventRepository
import app.activity3.ObjectQuery
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.squareup.moshi.Moshi
import di.Provider
import di.ProviderHolder
import di.ServiceFactory
import language.LanguageManager

/**
 * Factory that builds one of three dependencies, chosen by [variant] from the constructor used.
 */
class PlacesProviders : ServiceFactory {
    val variant: Int
    val dependency: Any
    val provider: Provider

    /**
     * Callers choose 0 or 1 here; any other value falls to the else branch, which casts the stored
     * AppModule to CoreProviders.
     */
    constructor(module: AppModule, applicationProvider: ProviderHolder, variant: Int) {
        this.variant = variant
        dependency = module
        provider = applicationProvider
    }

    /**
     * Fixes the variant at 2, with the CoreProviders kept in dependency and the Moshi provider in
     * provider.
     */
    constructor(module: AppModule, eventQueriesProvider: CoreProviders, moshiProvider: Provider) {
        variant = 2
        dependency = eventQueriesProvider
        provider = moshiProvider
    }

    override fun get(): Any {
        when (variant) {
            0 -> {
                val application = provider.get() as Application
                val client: PlacesClient = Places.createClient(application)
                return client
            }
            1 -> {
                val application = provider.get() as Application
                return LanguageManager(application)
            }
            else -> {
                // The CoreProviders instance is itself asked for the ObjectQuery, since it was
                // stored as the dependency rather than as the provider.
                val eventQueries = (dependency as CoreProviders).get() as ObjectQuery
                val moshi = provider.get() as Moshi
                return EventRepository(eventQueries, moshi)
            }
        }
    }
}
