/*
 * Lift categories that Moshi serializes under the lowercase names in their @Json annotations. The
 * constants carry no raw value, so only those annotations tie them to JSON.
 */
package app.records;

import app.ui.base.CoreUtils;
import com.squareup.moshi.Json;
import enums.Collection2;

public enum LiftType {
    @Json(name = "other")
    OTHER,
    @Json(name = "ropetow")
    GROUND_ROPE_TOW,
    @Json(name = "tbar")
    GROUND_TBAR,
    @Json(name = "jbar")
    GROUND_JBAR,
    @Json(name = "platter")
    GROUND_PLATTER,
    @Json(name = "carpet")
    GROUND_CARPET,
    @Json(name = "chair")
    CHAIR,
    @Json(name = "funitel")
    FUNITEL,
    @Json(name = "gondola")
    GONDOLA,
    @Json(name = "hybrid")
    HYBRID,
    @Json(name = "tram")
    TRAM,
    @Json(name = "railway")
    RAILWAY,
    @Json(name = "cage")
    CAGE;


    public static Collection2 getEntries() {
        return entries;
    }

    private static final Collection2 entries = CoreUtils.createEnumEntries(values());
}
