/*
 * Builds a lookup indexed by SportType ordinal: SNOW_DOWNHILL gives 1, SNOW_CAT gives 2, and every
 * other sport type stays 0.
 */
package app.mapping2;

import com.zalmetix.slopes.vo.SportType;

// Maps activity type ordinals to switch case indices.
abstract public class SnowKindSwitchMap {
  /**
   * Read with a SportType ordinal as the index.
   */
  public static final int[] $SwitchMap$app$model$ActivityType;

  static {
    int[] ordinals = new int[SportType.values().length];
    try {
      ordinals[SportType.SNOW_DOWNHILL.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[SportType.SNOW_CAT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$app$model$ActivityType = ordinals;
  }
}
