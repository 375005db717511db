/*
 * Holds country, region and collective id filters; each list defaults to empty.
 */
package app.activity

data class UnifiedSearchFilterIds(
        val countries:List<String> = emptyList(),
        val regions:List<String> = emptyList(),
        val collectives:List<String> = emptyList()
)
