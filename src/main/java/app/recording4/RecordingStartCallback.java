/*
 * A single-argument callback that sends the record command to RecordingService as a foreground
 * service. The mode decides how the argument is read: as metadata on success, or as a failure to
 * log.
 */
package app.recording4;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.zalmetix.slopes.recording.RecordingService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.zalmetix.slopes.location.vo.RecordingMetadata;

public final class RecordingStartCallback implements Function1 {
    /**
     * 0 means the argument is RecordingMetadata, and any other value means it is a Throwable.
     */
    public final int mode;
    public final Context context;

    public RecordingStartCallback(Context context, int startMode) {
        this.mode = startMode;
        this.context = context;
    }

    @Override
    public final Object invoke(Object p1) {
        Context context = this.context;
        switch (this.mode) {
            case 0: {
                RecordingMetadata metadata = (RecordingMetadata) p1;
                Intent intent = new Intent(context, RecordingService.class);
                intent.putExtra("extra_recording_command", "command_record");
                intent.putExtra("extra_metadata", metadata);
                // startForegroundService requires the service to call startForeground shortly
                // after it starts.
                context.startForegroundService(intent);
                return Unit.INSTANCE;
            }
            default: {
                Throwable throwable = (Throwable) p1;
                Ze.d_2.a.d(throwable, "Failed to create recording metadata");
                Intent intent2 = new Intent(context, RecordingService.class);
                intent2.putExtra("extra_recording_command", "command_record");
                // The cast selects the Parcelable overload of putExtra, so recording still starts,
                // only without metadata.
                intent2.putExtra("extra_metadata", (Parcelable) null);
                context.startForegroundService(intent2);
                return Unit.INSTANCE;
            }
        }
    }
}
