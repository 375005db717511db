/*
 * Holds one resort record mapped from JSON by the @Json key names. Only id, name and coordinate
 * are required; every other field may be null. The three name fields satisfy Localizable.
 */
package com.zalmetix.slopes.vo

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant
import app.model.Localizable

/**
 * Because generateAdapter is true, Moshi uses ResortDatumJsonAdapter from this package for this
 * type.
 */
@JsonClass(generateAdapter = true)
public data class ResortDatum(
  @Json(name = "id") val id: String,
  @Json(name = "name") override val name: String,
  @Json(name = "name_en") override val englishName: String?,
  @Json(name = "name_ja") override val japaneseName: String?,
  @Json(name = "coordinate") val coordinate: LocationCoordinate2D,
  @Json(name = "location_name") val locationName: String?,
  @Json(name = "logo_url") val logoUrl: String?,
  @Json(name = "part_of") val partOf: String?,
  @Json(name = "apply_group_naming") val applyGroupNaming: Boolean?,
  @Json(name = "use_group_naming") val actualUseGroupNaming: Boolean?,
  @Json(name = "closed_on") val closedOn: Instant?,
) : Localizable
