package app.mapping2;

import app.model.TimePeriod;

// Maps time period ordinals to switch case indices.
abstract public class TimePeriodSwitchMap {
  public static final int[] $SwitchMap$app$model$TimePeriod;

  static {
    // DAY to YEAR map to 1–4. Any other TimePeriod stays 0.
    int[] ordinals = new int[TimePeriod.values().length];
    // NoSuchFieldError is swallowed, so one missing constant leaves only its slot at 0.
    try {
      ordinals[TimePeriod.DAY.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[TimePeriod.WEEK.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[TimePeriod.MONTH.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[TimePeriod.YEAR.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$app$model$TimePeriod = ordinals;
  }
}
