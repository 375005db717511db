/*
 * One callback type serves five edit-screen reactions, chosen by kind. Kinds 0, 3 and the default
 * read an EditActivityState: 0 reacts to the timeline request, 3 shows what e0_2.l builds from the
 * sport and equipment, and the default opens the friend picker. Kind 1 turns a ConditionSelection
 * into its title string, and kind 2 handles a boolean result of deleting a recording.
 */
package app.logbook.timeline

import librarymembers.*
import androidx.lifecycle.e0_2
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import app.flow.suspend.ViewModelUtils
import app.health.DialogClickListener
import app.model.Sport
import app.resort.DialogActionHandler
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import com.zalmetix.slopes.vo.ActivityType
import com.google.android.gms.internal.measurement.A1_2
import credentials2.DialogDismissListener
import dialog.DialogBuilders
import labels.ActivityLabels
import logging.Logger

class EditStateHandler(
    val fragment: EditActivityFragment,
    val kind: Int
) : Function1<Any?, Any?> {

  override fun invoke(invoke: Any?): Any? {
    when(kind) {
      0 -> {
        val request = (invoke as EditActivityState).timelineRequest
        var result: Unit? = null
        // While the request's value is true, a three-button dialog is shown. With no context
        // nothing is shown, and null is returned.
        if(request.value() == true) {
          fragment.context?.let {
            DialogBuilders.materialBuilder(it, 0, 2132019169, 2132019168).run {
              setPositiveButton(2132019170, DialogClickListener(it, 3))
              setNeutralButton(2132019313, DialogActionHandler(fragment, it, 22))
              setNegativeButton(2132019271, DialogDismissListener(1))
              create()
            }.show()
            result = Unit
          }
        } else if(request !is Success<*> && request !is Fail<*>) {
          result = Unit
        } else {
          // The request has finished, continue in the timeline editor.
          A1_2.E(fragment, ActionNavToTimelineEditor(fragment.args.value.activityId))
          result = Unit
        }
        return result
      }
      1 -> {
        return fragment.getString(ActivityLabels.titleRes((invoke as ConditionSelection).condition))
      }
      2 -> {
        if(invoke as Boolean) {
          A1_2.D(fragment, 2131362822)
        } else {
          Logger.log.error("Failed to delete recording")
          fragment.showMessage(2132019135, 0)
        }
        return Unit
      }
      3 ->  {
        // Until the edit has loaded, the pair defaults to downhill snow sport with that sport's
        // default equipment.
        val currentEditor = (invoke as EditActivityState).edit.let {
          if(it is Success<*>) (it.value as ActivityEdit).run { sportType to equipmentType }
          else Sport.SNOW_DOWNHILL to Sport.SNOW_DOWNHILL.getDefaultEquipmentType()
        }
        // If either half of the pair is null, activityType is null.
        val activityType = currentEditor.run {  first?.let { second?.run {
          ActivityType(it, this) } } }
        e0_2.l(activityType).show(fragment.childFragmentManager, null)
        return Unit
      }
      else -> {
        val friends = (invoke as EditActivityState).friends
        // Only a loaded friends list opens the picker, preselecting the ids of selected friends.
        // For example, of A selected and B not, only A's id is passed.
        if(friends is Success<*>) {
          val list = friends.value as List<FriendSelection>
          val activityId = fragment.args.value.activityId
          val dialog = SelectFriendsDialogFragment()
          dialog.arguments = ViewModelUtils.toArgumentsBundle(SelectFriendsArgs(activityId,
              list.filter { it.selected }.map { it.friend.id }))
          dialog.show(fragment.childFragmentManager, null)
        }
        return Unit
      }
    }
  }
}
