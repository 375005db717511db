/*
 * Builds a lookup once, at class load, from SnowCondition ordinal to a case number. DUMPING
 * through THIN get 1 to 8 in the listed order, and constants not listed stay 0. The array length
 * comes from values().length, so any ordinal indexes it.
 */
package app.mapping2;

import app.model.SnowCondition;

// Maps snow condition ordinals to switch case indices.
abstract public class SnowConditionSwitchMap {
  public static final int[] $SwitchMap$app$model$SnowCondition;

  static {
    int[] ordinals = new int[SnowCondition.values().length];
    // A NoSuchFieldError for a missing constant is swallowed, which leaves that slot at 0 rather
    // than failing class loading.
    try {
      ordinals[SnowCondition.DUMPING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[SnowCondition.FRESH_POWDER.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[SnowCondition.PACKED.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[SnowCondition.GROOMED.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[SnowCondition.GRANULAR.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[SnowCondition.WET.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[SnowCondition.ICY.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[SnowCondition.THIN.ordinal()] = 8;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$app$model$SnowCondition = ordinals;
  }
}
