/*
 * Declares the user account contract on top of TokenStore. It covers profile fields, pass ranges,
 * unused passes and transfers, favorite and recent resorts, feature flags, pending pass
 * activations and a dated weight record. Callers read the properties directly and subscribe to
 * changes to react to updates, using changesAccess to tell which updates affect pass access.
 */
package com.zalmetix.slopes.data

import com.zalmetix.slopes.vo.AccessState
import com.zalmetix.slopes.vo.PassRange
import com.zalmetix.slopes.vo.PassTransfer
import com.zalmetix.slopes.vo.ServerMessage
import com.zalmetix.slopes.vo.UnusedPass
import com.zalmetix.slopes.vo.UserInfo
import io.reactivex.Observable
import java.time.Instant
import java.time.LocalDate

interface UserStore : TokenStore {
    val id: String
    val email: String?
    val firstName: String?
    val lastName: String?
    val fullName: String?
    val avatarUrl: String?
    val initials: String?
    val unusedPasses: List<UnusedPass>
    val passRanges: List<PassRange>
    val passTransfers: List<PassTransfer>
    val passRangeExpiration: Instant?
    var favoriteResorts: List<String>
    val recentResorts: List<String>
    val isLoggedIn: Boolean
    fun isLoggedInUser(id: String): Boolean
    val isStravaEnabled: Boolean
    val isGarminEnabled: Boolean
    val isEmployee: Boolean
    val isAmbassador: Boolean
    val isIkonEnabled: Boolean
    val runsFamily: Boolean
    val inFamily: Boolean
    val inGroup: Boolean
    var analyticsId: String?
    val changes: Observable<UserChange>
    val isLocationSharingEnabled: Boolean
    val isMarketingDemo: Boolean
    val isSyncEnabled: Boolean
    val pendingActivations: List<InProgressPassActivation>
    fun getInfo(state: AccessState): UserInfo
    fun logout()
    fun addPendingActivation(activation: InProgressPassActivation)
    fun removePendingActivation(activation: InProgressPassActivation)
    fun addFavoriteResort(resortId: String)
    fun removeFavoriteResort(resortId: String)
    fun markRecent(resortId: String)
    var pushToken: String?
    fun loginWithTokenAndMetadata(token: String, metadata: AccountMetadata)
    fun updateMetadata(metadata: AccountMetadata)
    fun updateHasPurchased(rangeSize: Int?)
    /**
     * Each list defaults to the property's current value, so a caller can replace one list alone;
     * for example, updatePasses(unused = newList) hands the existing ranges and transfers back
     * unchanged.
     */
    fun updatePasses(
            ranges: List<PassRange>? = passRanges,
            unused: List<UnusedPass>? = unusedPasses,
            transfers: List<PassTransfer>? = passTransfers
    )
    var installDateSeconds: Long
    fun updateMessages(messages: List<ServerMessage>)
    val requiresReauthentication: Boolean
    val prototypeFeaturesEnabled: Boolean
    fun setWeightInKilograms(kilograms: Double, date: LocalDate)
    fun weightForStartInKilograms(start: LocalDate): Double?
    fun mostRecentWeightInKilograms(): Double?
    fun getAddAsFriendUrl(apiBaseUrl: String): String?
}
