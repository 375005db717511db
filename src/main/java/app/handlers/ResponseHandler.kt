package app.handlers

import com.zalmetix.slopes.vo.BeaconResponse
import java.time.LocalDateTime

// The beacon send result handler that app.recording2.BeaconResponseHandler2 forwards to: the send
// time with either the response or the error.
fun interface ResponseHandler {
    fun invoke(time: LocalDateTime, response: BeaconResponse?, error: Throwable?)
}
