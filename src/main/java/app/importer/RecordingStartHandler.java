/*
 * Handles three callbacks, chosen by the kind passed to the constructor. Kind 0 moves a failed
 * import file aside, and kind 1 starts the recording service with the given metadata. Any other
 * kind logs the metadata failure and still starts recording, with null metadata.
 */
package app.importer;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.zalmetix.slopes.recording.RecordingService;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import recording.RecordingMetadata;

public final class RecordingStartHandler implements Function1 {
    public final int kind;
    public final Context context;

    public RecordingStartHandler(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The file moves into the app's files directory under a name built from its old
                // name and ".badimport". A failed rename is only logged, so the file stays where
                // it was.
                if (!((File) obj).renameTo(new File(this.context.getFilesDir(), com.google.android.libraries.places.internal.a_2.j(((File) obj).getName(), ".badimport")))) {
                    he.d_2.a.b("Could not move failed activity import");
                }
                return Unit.INSTANCE;
            case 1:
                RecordingMetadata recordingMetadata = (RecordingMetadata) obj;
                Context context = this.context;
                Intent intent = new Intent(context, RecordingService.class);
                intent.putExtra("extra_recording_command", "command_record");
                intent.putExtra("extra_metadata", (Parcelable) recordingMetadata);
                context.startForegroundService(intent);
                return Unit.INSTANCE;
            default:
                Throwable th2 = (Throwable) obj;
                he.d_2.a.d(th2, "Failed to create recording metadata");
                Context context2 = this.context;
                Intent intent2 = new Intent(context2, RecordingService.class);
                intent2.putExtra("extra_recording_command", "command_record");
                // Recording still starts on this path, and the service receives a null metadata
                // extra in place of the missing one.
                intent2.putExtra("extra_metadata", (Parcelable) null);
                context2.startForegroundService(intent2);
                return Unit.INSTANCE;
        }
    }
}
