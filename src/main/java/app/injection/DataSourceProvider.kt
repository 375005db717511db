/*
 * Builds one of three data objects by providerId. Id 0 gives a LocaleHelper from the Application,
 * 1 gives an EventRepository, and any other id gives a UserMapRepository, with the two slots cast
 * differently for each id.
 */
package app.injection

import Fa.c_2
import Fa.d_2
import Fa.e_2
import app.activity.EventRepository
import app.activity.UserMapRepository
import android.app.Application
import app.db.CollectionFeatureQueries
import app.stats2.LocaleHelper
import com.squareup.moshi.Moshi

public class DataSourceProvider private constructor(
    private val providerId: Int,
    private val dependency0: Any,
    private val dependency1: e_2,
) : c_2 {
    /**
     * dependency1 must be a ManagerProvider2 when the id is 2 or more, because that branch casts
     * it to one. The apiConfig argument is not kept.
     */
    public constructor(
        apiConfig: ApiConfig,
        queriesProvider: c_2,
        dependencyProvider: e_2,
        id: Int
    ) : this(id, queriesProvider, dependencyProvider) {
    }

    /**
     * The id is always 0 here, so only the application provider in slot 1 is read, and the stored
     * apiConfig is never cast.
     */
    public constructor(apiConfig: ApiConfig, applicationProvider: d_2) : this(
        0,
        apiConfig,
        applicationProvider
    )

    // providerId selects which binding this provider builds
    public override fun get(): Any = when (providerId) {
        0 -> LocaleHelper((dependency1.get() as Application))
        1 -> EventRepository((dependency0 as ManagerProvider2).get() as CollectionFeatureQueries,
                (dependency1.get() as Moshi))
        else -> UserMapRepository((dependency0 as ManagerProvider2).get() as com.zalmetix.slopes.db.UserMapFeatureQueries,
                (dependency1 as ManagerProvider2).get() as com.zalmetix.slopes.db.UserCollectionQueries)
    }
}
