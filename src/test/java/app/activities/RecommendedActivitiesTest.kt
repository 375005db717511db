/*
 * Checks the list RecommendedActivities offers. With nothing recorded it holds three defaults.
 * After recordActivityUse the recorded type leads, followed by the type the code pairs with it and
 * then a default. A second instance built on the same application shows the same list, so a
 * recorded choice outlives the instance that made it. recent holds recorded types, most recent
 * first, without repeats, and skips a type with UNKNOWN equipment.
 */
package app.activities

import app.records.SportType
import app.records.SportType2
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.vo.ActivityType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The activity types the record screen recommends: the defaults first, then the type last
 * recorded with its companion types; the choice is kept for the next start; a type with an
 * unknown equipment is not remembered.
 */
@RunWith(RobolectricTestRunner::class)
class RecommendedActivitiesTest {

    private fun recommended() = RecommendedActivities(RuntimeEnvironment.getApplication(), Moshi.Builder().build())

    private fun RecommendedActivities.shown() = recentSubject.m()

    @Test
    fun theTypeLastRecordedComesFirstWithItsCompanionAndIsKeptForTheNextStart() {
        val types = recommended()
        assertEquals(
            listOf(ActivityType.SNOW_DOWNHILL_SKIS, ActivityType.SNOW_DOWNHILL_SNOWBOARD, ActivityType.SNOW_BACKCOUNTRY_SKIS),
            types.shown(),
        )

        // Snowboard is recorded, so the list becomes snowboard, its splitboard companion, then
        // skis.
        types.recordActivityUse(ActivityType.SNOW_DOWNHILL_SNOWBOARD)

        val expected = listOf(
            ActivityType.SNOW_DOWNHILL_SNOWBOARD,
            ActivityType.SNOW_BACKCOUNTRY_SPLITBOARD,
            ActivityType.SNOW_DOWNHILL_SKIS,
        )
        assertEquals(expected, types.shown())
        // A fresh instance shows the same list, so the recorded use was kept beyond the first
        // instance's memory.
        assertEquals(expected, recommended().shown())
    }

    @Test
    fun aTypeUsedAgainMovesToTheFrontOnce() {
        val types = recommended()
        types.recordActivityUse(ActivityType.SNOW_DOWNHILL_SKIS)
        types.recordActivityUse(ActivityType.SNOW_BACKCOUNTRY_SPLITBOARD)
        // Traced: skis, then splitboard, then skis again gives [skis, splitboard]. The repeat
        // moves skis to the front instead of adding a second entry.
        types.recordActivityUse(ActivityType.SNOW_DOWNHILL_SKIS)

        assertEquals(listOf(ActivityType.SNOW_DOWNHILL_SKIS, ActivityType.SNOW_BACKCOUNTRY_SPLITBOARD), types.recent)
    }

    @Test
    fun aTypeWithAnUnknownEquipmentIsNotRemembered() {
        val types = recommended()
        // The sport is known but the equipment is UNKNOWN, and nothing is added to recent.
        types.recordActivityUse(ActivityType(SportType.SNOW_DOWNHILL, SportType2.UNKNOWN))

        assertEquals(emptyList<ActivityType>(), types.recent)
    }
}
