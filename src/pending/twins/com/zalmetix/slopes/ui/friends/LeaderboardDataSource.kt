package com.zalmetix.slopes.ui.friends

import com.zalmetix.slopes.api.FriendService
import com.zalmetix.slopes.data.FriendStore
import com.zalmetix.slopes.data.HttpError
import com.zalmetix.slopes.ext.getFriendStats
import com.zalmetix.slopes.ui.util.FriendStatType
import com.zalmetix.slopes.vo.ErrorResponse
import com.zalmetix.slopes.vo.SeasonType
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.ResponseBody
import retrofit2.Converter

class LeaderboardDataSource(
    private val friendService: FriendService,
    private val friendStore: FriendStore,
    private val errorConverter: Converter<ResponseBody, ErrorResponse>,
) {
    suspend fun fetchStats(year: Int, seasonType: SeasonType): Map<FriendStatType, List<FriendStat>> {
        // Cancellation is rethrown as is; any other exception from the call is rethrown as a NetworkError
        // carrying only the message, so callers see one error type for transport failures.
        val response = try {
            friendService.statsForSeason(year, seasonType.char)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) {
            // Non-2xx responses are converted through errorConverter before any body is read or
            // friends are synced.
            throw HttpError.errorForResults(response, errorConverter)
        }

        val body = response.body() ?: throw HttpError.BadResponseError("Friend stats response missing body")
        // Friends are synced into the store before stats are derived, so a failure here leaves no
        // stats returned.
        friendStore.syncFriends(body.friends)
        return body.getFriendStats()
    }
}
