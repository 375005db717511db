/*
 * Indexes region shapes by kind and name, with two fixed name tables.
 */
package app.slopes.map

internal class RegionIndex(val regions: List<RegionShape>) {
    /**
     * Shapes sharing a kind and name collapse to the last one listed.
     */
    val regionsByKey = regions.associateBy { it.kind to it.name }

    companion object {
        val stateCountries = setOf("United States of America", "Canada")
        val regionNameAliases = mapOf(
            "Serbia" to "Republic of Serbia",
            "Québec" to "Quebec",
            "Yukon Territory" to "Yukon"
        )
    }
}
