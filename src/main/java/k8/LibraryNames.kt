package k8

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient
import app.cash.sqldelight.Query
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/** The custom-tabs helper's package lookup under its short name. */
object u0_2 {
    /** The package of the browser that shows custom tabs (the user's default when it can), or null if none does. */
    @JvmStatic
    fun z(context: Context): String? = CustomTabsClient.getPackageName(context, emptyList())

    /** SQLDelight's Query(identifier, queryKeys, driver, fileName, label, query, mapper): a query that reruns on changes to [queryKeys]. */
    @JvmStatic
    fun <T : Any> b(
        identifier: Int,
        queryKeys: Array<String>,
        driver: SqlDriver,
        fileName: String,
        label: String,
        query: String,
        mapper: (SqlCursor) -> T,
    ): Query<T> = Query(identifier, queryKeys, driver, fileName, label, query, mapper)
}
