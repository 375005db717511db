/*
 * Two static factories pass metadata, a start and end Instant, and either a raw sample list or a
 * step count unchanged to the framework record builders, so callers get a Builder without
 * constructing one directly.
 */
package app.health2;

import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.StepsCadenceRecord;
import android.health.connect.datatypes.StepsRecord;

import java.time.Instant;
import java.util.ArrayList;

public abstract class RecordBuilders {
    public static StepsCadenceRecord.Builder newStepsCadenceBuilder(Metadata metadata, Instant startTime, Instant endTime, ArrayList samples) {
        return new StepsCadenceRecord.Builder(metadata, startTime, endTime, samples);
    }

    public static StepsRecord.Builder newStepsBuilder(Metadata metadata, Instant startTime, Instant endTime, long count) {
        return new StepsRecord.Builder(metadata, startTime, endTime, count);
    }
}
