/*
 * Binds one building's fields into an eleven-parameter statement, encoding structured values
 * through the building adapters.
 */
package app.db

import app.cancel.OneArgFunction
import app.resort.model.BuildingType
import com.zalmetix.slopes.vo.LocalizedNames

public class BuildingInsertBinder(
  private val resortId: String?,
  private val name: String?,
  private val timestamp: Long,
  private val path: String,
  private val localizedNames: LocalizedNames?,
  private val adapters: ContextHolder,
  private val type: BuildingType,
  private val tags: List<String>?,
  private val aliases: List<String>?,
  private val notes: String?,
  private val coordinates: List<LatLng>?,
  private val geometry: List<LatLng>,
) : OneArgFunction<SqlStatement, Unit> {
  /**
   * Positions 0 to 10 must match the column order of the statement this binder is used with.
   */
  public override fun invoke(p1: SqlStatement): Unit {
    p1.bindString(0, resortId)
    p1.bindString(1, name)
    p1.bindLong(2, timestamp)
    p1.bindString(3, path)
    // When an optional value is null, null is bound and its adapter is not called.
    p1.bindString(4, localizedNames?.let {
      adapters.buildingAdapter.localized_name.encode(it)
    })
    // The type has no null check, so an encoded type is always bound.
    p1.bindString(5, adapters.buildingAdapter.type.encode(type))
    p1.bindString(6, tags?.let {
      adapters.buildingAdapter.region_ids.encode(it)
    })
    p1.bindString(7, aliases?.let {
      adapters.buildingAdapter.aliases.encode(it)
    })
    p1.bindString(8, notes)
    p1.bindString(9, coordinates?.let {
      adapters.buildingAdapter.coordinates.encodeValue(it)
    })
    // Geometry is required and is the only value bound as bytes.
    p1.bindBytes(10, adapters.buildingAdapter.geometry.toDbValue(geometry))
  }
}
