/*
 * Checks how ResortMatcher.matchKnown matches three known resorts, one of them with a part-of
 * name: "mount" spellings, whole-word matching, the part-of name and a blank query. Results are
 * compared as ordered id lists, so the order of the matches is checked as well.
 */
package app.search

import org.junit.Assert.assertEquals
import org.junit.Test

class ResortMatcherTest {

    /**
     * Builds a KnownResort whose row holds only an id and a name; partOf is passed through as its
     * second argument.
     */
    private fun known(id: String, name: String, partOf: String? = null) =
        KnownResort(ResortRow(id, name, null, null, false), partOf)

    private val resorts = listOf(
        known("hood", "Mt. Hood Meadows"),
        known("bachelor", "Mount Bachelor"),
        known("tremblant", "Versant Soleil", partOf = "Tremblant"),
    )

    @Test
    fun mountSpellingsMatchEachOtherButOnlyForMountainNames() {
        // "mount" finds both, in list order: one named with "Mt." and one with "Mount".
        assertEquals(listOf("hood", "bachelor"), ResortMatcher.matchKnown("mount", resorts).map { it.id })
        // "Mount Bachelor" has no "mountain" or "mt." token, so "mountain" finds only "Mt. Hood".
        assertEquals(listOf("hood"), ResortMatcher.matchKnown("MOUNTAIN", resorts).map { it.id })
    }

    @Test
    fun wordsMatchWholeAndThePartOfNameCounts() {
        // "meadow" does not match "Meadows": a word must match whole, not as a prefix.
        assertEquals(emptyList<String>(), ResortMatcher.matchKnown("meadow", resorts).map { it.id })
        // "tremblant" is found only through the part-of name; the resort's own name has no such
        // word.
        assertEquals(listOf("tremblant"), ResortMatcher.matchKnown("tremblant", resorts).map { it.id })
    }

    @Test
    fun aBlankQueryMatchesNothing() {
        assertEquals(emptyList<ResortRow>(), ResortMatcher.matchKnown("   ", resorts))
    }
}
