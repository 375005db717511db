package app.activity

import com.zalmetix.slopes.db.UserCollectionQueries
import com.zalmetix.slopes.db.UserMapFeatureQueries

/** The user library store on the device's database, as the hide and show actions reach its tables. */
interface UserMapStore : StoreHolder {
    val userMapFeatureQueries: UserMapFeatureQueries get() = mapFeatureQueries
    val userCollectionQueries: UserCollectionQueries get() = collectionQueries

    /** The stored map feature with this id, or null. */
    fun queryById(id: String): app.db.UserMapFeature?
}
