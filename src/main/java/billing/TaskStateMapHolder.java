/*
 * Builds a table from TaskState ordinals to switch indices, with RUNNING mapped to 1, FINISHED to
 * 2 and PENDING left at 0.
 */
package billing;

public abstract class TaskStateMapHolder {

  // Maps TaskState constants to switch case indices.
  public static final int[] $SwitchMap$billing$TaskState = new int[TaskState.values().length];

  static {
    try {
      $SwitchMap$billing$TaskState[TaskState.RUNNING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$billing$TaskState[TaskState.FINISHED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
