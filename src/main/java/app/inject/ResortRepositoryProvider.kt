/*
 * Assembles a new ResortRepository on every get() call from the injected providers and one
 * database. Each provider used is resolved once per call and cast to its expected type, so a
 * provider of the wrong type fails there with ClassCastException. The single SlopesDatabase
 * instance supplies six query sets and the MappingUpsertHelper, so all of them work over the same
 * database.
 */
package app.inject

import app.activity2.ResortRepository
import com.zalmetix.slopes.data.StreamingMappingParser
import app.errors.ErrorConverter
import com.zalmetix.slopes.db.SlopesDatabase
import com.zalmetix.slopes.db.ext.MappingUpsertHelper
import app.util.GeocoderHelper
import com.zalmetix.slopes.api.ResortService
import di.a_2
import di.c_2
import di.e_2

class ResortRepositoryProvider(
    module: AppModule,
    val databaseProvider: e_2<*>,
    val resortServiceProvider: e_2<*>,
    errorConverterProvider: a_2<*>,
    geocoderHelperProvider: ActivityContext,
    val mappingUpsertHelperProvider: e_2<*>,
    val streamingMappingParserProvider: e_2<*>
) : c_2<Any> {
    /**
     * Stored as e_2 so get() reads every provider the same way; these assignments compile only
     * because a_2 and ActivityContext are e_2 types.
     */
    val errorConverterProvider: e_2<*> = errorConverterProvider
    val geocoderHelperProvider: e_2<*> = geocoderHelperProvider

    override fun get(): Any {
        // Resolved first because every query set and the upsert helper built below are taken from
        // this one instance.
        val slopesDatabase = databaseProvider.get() as SlopesDatabase
        val service = resortServiceProvider.get() as ResortService
        val errorConverter = errorConverterProvider.get() as ErrorConverter
        val geocoderHelper = geocoderHelperProvider.get() as GeocoderHelper
        // The provider gives app.mapping.MappingQueries, the table group of the MappingUpdate
        // generation; the mapping store the repository calls works over the same database.
        val mappingUpsertHelper = MappingUpsertHelper(slopesDatabase)
        val streamingMappingParser = streamingMappingParserProvider.get() as StreamingMappingParser
        // Argument order follows the ResortRepository constructor; the database supplies six of
        // its query sets here.
        return ResortRepository(
            slopesDatabase.resortQueries,
            slopesDatabase.liftQueries,
            slopesDatabase.collectiveQueries,
            slopesDatabase.collectiveResortsQueries,
            service,
            errorConverter,
            slopesDatabase.mappingQueries,
            mappingUpsertHelper,
            geocoderHelper,
            streamingMappingParser,
            slopesDatabase.resortInfoSyncTimeQueries,
        )
    }
}
