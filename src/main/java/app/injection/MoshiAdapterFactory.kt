/*
 * Gives Moshi adapters for three body and response types and a separate adapter for GeoJSON
 * geometry. Moshi calls `create` for each requested type, and a null result lets it try its other
 * factories.
 */
package app.injection

import app.util7.GeoJsonGeometryAdapter
import com.zalmetix.slopes.vo.AccountBody
import com.zalmetix.slopes.vo.AccountBodyJsonAdapter
import com.zalmetix.slopes.vo.ActionResponse
import com.zalmetix.slopes.vo.ActionResponseJsonAdapter
import com.zalmetix.slopes.vo.GeoJsonGeometry
import com.zalmetix.slopes.vo.MapFeatureBody
import com.zalmetix.slopes.vo.MapFeatureBodyJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.NullSafeJsonAdapter
import java.lang.reflect.Type

class MoshiAdapterFactory : JsonAdapter.Factory {
    /**
     * Matching uses exact `Class` equality and ignores `annotations`, so subclasses and
     * parameterized types do not match, while annotated requests for these classes still do.
     */
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
        when (type) {
            // The three wrapped adapters turn JSON null into Kotlin null without reaching the
            // generated adapter. The geometry adapter is returned unwrapped, so it handles null
            // itself.
            AccountBody::class.java -> NullSafeJsonAdapter(AccountBodyJsonAdapter(moshi))
            ActionResponse::class.java -> NullSafeJsonAdapter(ActionResponseJsonAdapter(moshi))
            MapFeatureBody::class.java -> NullSafeJsonAdapter(MapFeatureBodyJsonAdapter(moshi))
            GeoJsonGeometry::class.java -> GeoJsonGeometryAdapter(moshi)
            else -> null
        }
}
