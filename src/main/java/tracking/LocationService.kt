package tracking

import android.content.Context
import android.content.Intent
import com.zalmetix.slopes.recording.RecordingService

/** The recording service's location feed. */
object LocationService {
    /** Asks the recording service to rebuild its location provider, so a newly chosen GPS source is read. */
    fun refresh(context: Context) {
        context.startService(
            Intent(context, RecordingService::class.java)
                .putExtra(RecordingService.EXTRA_COMMAND, RecordingService.COMMAND_REFRESH_LOCATION)
        )
    }
}
