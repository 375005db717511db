/*
 * Models each kind of entry a resort search can show as one sealed family: past queries, tokens,
 * map features, friends, a patrol call and a premium prompt. Feature variants carry the map
 * object, its mapping info, a score and sometimes a live status and lock flag. The shared
 * properties and getTitle switch over every variant exhaustively. Any new variant must be added to
 * the when in score and getTitle, or those will not compile.
 */
package com.zalmetix.slopes.navigation

import com.zalmetix.slopes.R
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.ext.AmenityMappingInfo
import com.zalmetix.slopes.ext.GenericMappingInfo
import com.zalmetix.slopes.ext.getName
import com.zalmetix.slopes.ui.util.PreferredLanguageManager
import com.zalmetix.slopes.ui.util.getString
import com.zalmetix.slopes.vo.BeaconLocationResponse
import java.time.Instant

sealed class ResortSearchResult {

    data class Token(val token: ResortSearchToken): ResortSearchResult()
    data class Recent(
        val timestamp: Instant,
        val query: String,
        val resortIds: List<String>
    ): ResortSearchResult()

    data class Trail(
        val trail: RenriVia.Trail,
        val status: RenriVia.LiveStatus.FeatureStatus?,
        val mappingInfo: GenericMappingInfo,
        val tScore: Int,
        val tLocked: Boolean
    ): ResortSearchResult()

    data class Lift(
        val lift: RenriVia.LiftStructure,
        val status: RenriVia.LiveStatus.FeatureStatus?,
        val mappingInfo: GenericMappingInfo,
        val lScore: Int,
        val lLocked: Boolean
    ): ResortSearchResult()

    data class Gate(
        val gate: RenriVia.Gate,
        val status: RenriVia.LiveStatus.FeatureStatus?,
        val mappingInfo: GenericMappingInfo,
        val gScore: Int,
        val gLocked: Boolean
    ): ResortSearchResult()

    data class Base(
        val base: RenriVia.Base,
        val mappingInfo: AmenityMappingInfo,
        val bScore: Int
    ): ResortSearchResult()

    data class Building(
        val building: RenriVia.Building,
        val mappingInfo: AmenityMappingInfo,
        val bScore: Int
    ): ResortSearchResult()

    data class Walkway(
        val walkway: RenriVia.Walkway,
        val mappingInfo: GenericMappingInfo,
        val wScore: Int,
        val wLocked: Boolean
    ): ResortSearchResult()

    data class Patrol(val resort: Resort?): ResortSearchResult()
    data class Friend(val friend: BeaconLocationResponse, val fScore: Int): ResortSearchResult()

    data object PremiumQuickStart: ResortSearchResult()

    /**
     * Map features and friends return the score they were built with. The rest use fixed values:
     * Patrol 101, Token 100, Recent 99, and PremiumQuickStart Int.MAX_VALUE, which no stored Int
     * score can exceed.
     */
    val score: Int get() {
        return when (this) {
            is Trail -> tScore
            is Lift -> lScore
            is Gate -> gScore
            is Base -> bScore
            is Building -> bScore
            is Walkway -> wScore
            is Patrol -> 101
            is Friend -> fScore
            is Token -> 100
            is Recent -> 99
            is PremiumQuickStart -> Int.MAX_VALUE
        }
    }

    /**
     * Only Trail, Lift, Gate and Walkway read their own lock flag. Base, Building, Patrol, Friend,
     * Token, Recent and PremiumQuickStart always report false.
     */
    val locked: Boolean get() {
        return when (this) {
            is Trail -> tLocked
            is Lift -> lLocked
            is Gate -> gLocked
            is Walkway -> wLocked
            else -> false
        }
    }

    /**
     * Gate and Walkway fall back to a localized resource string when getName returns null. Patrol
     * and PremiumQuickStart return fixed English text that does not go through languageManager.
     * Recent shows the raw query it stored.
     */
    fun getTitle(languageManager: PreferredLanguageManager): String? {
        return when (this) {
            is Token -> token.getTitle(languageManager)
            is Recent -> query
            is Trail -> trail.getName(languageManager)
            is Lift -> lift.getName(languageManager)
            is Gate -> gate.getName(languageManager) ?: languageManager.getString(
                R.string.resort_feature_generic_gate_title
            )
            is Base -> base.getName(languageManager)
            is PremiumQuickStart -> "Premium Quick Start"
            is Building -> building.getName(languageManager)
            is Walkway -> walkway.getName(languageManager) ?: languageManager.getString(
                R.string.title_walkway
            )
            is Patrol -> "Emergency - Call Ski Patrol"
            is Friend -> friend.friend.name
        }
    }
}
