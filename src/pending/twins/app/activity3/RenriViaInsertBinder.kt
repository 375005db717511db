/*
 * Binds the eleven values of one insert to parameters 0 to 10 of a statement, turning structured
 * fields into text or bytes through the adapters held in keyData.
 */
package app.activity3

import app.resort.map.BuildingType
import app.sql.SqlStatement
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.LocalizedNames
import com.zalmetix.slopes.vo.SportType

class RenriViaInsertBinder(
    val id: String,
    val name: String,
    val updatedAt: Long,
    val slug: String,
    val localizedNames: LocalizedNames?,
    val adapters: ColumnAdapters,
    val buildingType: BuildingType,
    val sportTypes: List<SportType>?,
    val equipmentTypes: List<EquipmentType>?,
    val country: String?,
    val mapTags: List<RenriViaTag>?,
    val mapData: List<RenriViaElement<*>>,
) : Function1<SqlStatement, Unit> {
    override fun invoke(p1: SqlStatement) {
        // Indices must follow the placeholder order of the statement this binder is passed to.
        p1
            .bindString(0, id)
        p1
            .bindString(1, name)
        p1
            .bindLong(2, updatedAt)
        p1
            .bindString(3, slug)
        // Each nullable structured field binds null when absent and otherwise its encoded text, so
        // the adapter is only called with a non-null value.
        p1
            .bindString(4, localizedNames?.let { data ->
                adapters.keyData.namesAdapter.serializeNames(data)
                })
        // The building type is stored as its enum name text.
        p1
            .bindString(
                5,
                adapters.keyData.enumAdapter.enumName(buildingType)
            )
        p1
            .bindString(6, sportTypes?.let { data ->
                adapters.keyData.tagResolver.encode(data)
                })
        p1
            .bindString(7, equipmentTypes?.let { data ->
                adapters.keyData.equipmentTagResolver.encode(data)
                })
        p1
            .bindString(8, country)
        p1
            .bindString(9, mapTags?.let { data ->
                adapters.keyData.listAdapter.encode(data)
                })
        // mapData cannot be null and is the only value bound as bytes.
        p1
            .bindBytes(
                10,
                adapters.keyData.listConverter.encode(mapData)
                )
    }
}
