/*
 * A navigation action that opens the timeline editor for one activity, carrying its id as the only
 * argument. Two actions are equal, and hash alike, exactly when their activity ids match.
 */
package app.logbook.timeline

import android.os.Bundle
import app.callbacks.NavAction
import com.zalmetix.slopes.R

public class ActionNavToTimelineEditor(
  public val activityId: String
) : NavAction {
  /**
   * Each read builds a new Bundle, holding the id under the key "activityId".
   */
  public override val arguments: Bundle
        get() {
    val result = Bundle()
    result.putString("activityId", this.activityId)
    return result
  }

  public override val actionId: Int
    get() = R.id.action_navToTimelineEditor

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionNavToTimelineEditor) return false

    if (this.activityId != other.activityId) return false
    return true
  }

  public override fun hashCode(): Int = this.activityId.hashCode()

  public override fun toString(): String = "ActionNavToTimelineEditor(activityId=${this.activityId})"
}
