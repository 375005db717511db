/*
 * Fills a RecordingState lookup once, at class load: INACTIVE gives 1, RECORDING_PAUSED gives 2,
 * and every other constant stays 0.
 */
package app.mapping2;

import app.records.RecordingState;

// Maps recording state ordinals to switch case indices.
abstract public class RecordingStateMap {
  public static final int[] $SwitchMap$app$model$RecordingState;

  static {
    int[] ordinals = new int[RecordingState.values().length];
    // A constant absent at run time raises NoSuchFieldError, which is swallowed so that its slot
    // stays 0.
    try {
      ordinals[RecordingState.INACTIVE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[RecordingState.RECORDING_PAUSED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$app$model$RecordingState = ordinals;
  }
}
