package com.zalmetix.slopes.sync.local

import app.net.call.ErrorConverter
import com.zalmetix.slopes.data.HttpError
import retrofit2.Response

/** A change made on this device that a local sync job sends to the server. */
sealed class OfflineAction<T>(val value: T) {
    class Create<T>(value: T) : OfflineAction<T>(value)
    class Update<T>(value: T) : OfflineAction<T>(value)
    class Delete<T>(value: T) : OfflineAction<T>(value)

    /** An action whose kind the job does not know. */
    class Unknown<T>(value: T) : OfflineAction<T>(value)
}

/**
 * The body of a successful response (null when it had none); an unsuccessful one throws its
 * [HttpError], read with [errorConverter].
 */
fun <T> Response<T>.requireSuccess(errorConverter: ErrorConverter): T? {
    if (!isSuccessful) throw HttpError.errorForResults(this, errorConverter)
    return body()
}
