/*
 * Shows a wrapping row of text labels built from a ResortInfo. The row holds an optional tappable
 * base name, then tappable relation names joined by commas, then an optional plain resort name,
 * with a separator string between the groups. Assigning info rebuilds every label. Taps call back
 * through listener, which is read at tap time, so it can be set before or after info.
 */
package com.zalmetix.slopes.ui.mapping

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.zalmetix.slopes.R
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.zalmetix.slopes.vo.LocalizedNames
import app.resort.model.Base
import app.resort.model.Relation
import app.profile.ResortInfo
import app.profile.RowSelectionListener

class SearchRowLocationView(context: Context, attrs: AttributeSet?)
  : FlexboxLayout(context, attrs) {

  /**
   * The initializer writes the backing field directly and skips the setter, so the row stays empty
   * until info is first assigned.
   */
  var info: ResortInfo = ResortInfo(false, "", null, emptyList<Any>(), false)
    set(value) {
      field = value
      // Clears the labels from the previous value; without this, each assignment would append
      // another copy of the row.
      removeAllViews()

      // Each segment of the row is its own label so the flexbox can wrap between them
      val createLabel = {
        TextView(context)
      }
      val addString = { string: String ->
        val label = createLabel()
        label.text = string
        addView(label)
      }
      val addLink = { string: String, onClick: () -> Unit ->
        val label = createLabel()
        label.text = string
        label.setOnClickListener { onClick() }
        addView(label)
      }

      val relations = field.relations
      val resort = field.base
      if (resort != null) {
        addLink(resort.second as String) { listener?.onResortSelected(resort.first as Base) }
        // Because && binds tighter than ||, a separator follows the base when a resort name will
        // be shown or when relations follow.
        if (field.showResort && field.resortName != null || relations.isNotEmpty()) {
          addString(context.getString(R.string.macro_separator))
        }
      }
      if (relations.isNotEmpty()) {
        relations.forEachIndexed { index, item ->
          val relation = item as Pair<*, *>
          addLink(relation.second as String) { listener?.onTrailSelected(relation.first as Relation) }
          if (index != relations.lastIndex) {
            addString(", ")
          }
        }
        if (field.showResort && field.resortName != null) {
          addString(context.getString(R.string.macro_separator))
        }
      }
      if (field.showResort) {
        field.resortName?.let { resortName ->
          addString(resortName)
        }
      }
    }

  /**
   * Used only inside the click lambdas, so a listener assigned after info still receives taps.
   */
  var listener: RowSelectionListener? = null

  init {
    flexWrap = FlexWrap.WRAP
    // In the layout editor the sample row reads Beaver Creek, separator, Peak 7, ", ", Hello,
    // separator, Breckenridge.
    if (isInEditMode) {
      val resortNames = LocalizedNames(mapOf("default" to "Beaver Creek"))
      val resort = Base(
        "base_id_1",
        resortNames,
        emptyList<Any>(),
        emptyList<Any>(),
        emptyList(),
        emptyList()
      )
      val relations = listOf(
        Pair(Relation(
          "relation_id_1",
          LocalizedNames(mapOf("default" to "Peak 7")),
          emptyList()
        ), "Peak 7"),
        Pair(Relation(
          "relation_id_2",
          LocalizedNames(mapOf("default" to "Hello")),
          emptyList()
        ), "Hello")
      )
      info = ResortInfo(true, "Breckenridge", Pair(resort, "Beaver Creek"), relations, false)
    }
  }
}
