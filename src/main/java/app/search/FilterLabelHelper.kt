package app.search

import com.zalmetix.slopes.R
import librarymembers.*
import android.content.Context
import androidx.annotation.StringRes
import app.library.DialogMultiChoiceListener
import app.library.FilterSelectionClickListener
import app.records.SportType
import app.records.TrackSource
import app.sports.titleRes
import W6.b_2

/** Builds the filter chip labels and shows the multi-choice filter dialog. */
internal class FilterLabelHelper(val context: Context) {

  /**
   * Shows a multi-choice dialog and applies the choice through [onSelected].
   *
   * @param items the pickable items
   * @param selected the currently selected items
   * @param label maps each item to its dialog label
   */
  fun <T> showMultiChoiceDialog(
      titleRes: Int,
      items: List<T>,
      selected: Set<T>,
      label: (T) -> String,
      onSelected: (List<T>) -> Unit,
  ) {
    // One array, indexed like items, is shared by the dialog parameters, the multi-choice listener
    // and the OK listener.
    val checked = BooleanArray(items.size) { index ->
      val item = items[index]
      selected.contains(item)
    }
    val builder = b_2(context, 0)
    builder.z(titleRes)
    // Labels keep the order of items, so each index lines up with checked.
    val labels = items.map(label).toTypedArray()
    val listener = DialogMultiChoiceListener(checked, 1)
    // Multi-choice items, their listener and the checked state are set on the dialog parameters.
    val params = builder.v_3
    params.q = labels
    params.z = listener
    params.v = checked
    params.w = true
    builder.y(android.R.string.ok, FilterSelectionClickListener(onSelected, items, checked, 1))
    // Cancel gets no listener, so onSelected is wired only to OK.
    builder.w(android.R.string.cancel, null)
    builder.p()
  }

  /**
   * A list-valued chip: label `title (n)` when several are selected, the lone item when one, else
   * `title`.
   */
  fun buildListChip(type: SearchFilterType, selected: ArrayList<String>, @StringRes title: Int): FilterChipSpec {
    // For three selected items the label is formatted from titleText and 3; one item shows that
    // item itself; none shows titleText.
    val titleText = context.getString(title)
    return FilterChipSpec(
        type,
        when (selected.size) {
          0 -> titleText
          // single() cannot throw here because the size is exactly 1.
          1 -> selected.single()
          else -> context.getString(R.string.dialog_sos_cancel_body_while_sending, titleText, selected.size)
        },
        selected.isNotEmpty(),
        true)
  }

  /** Scalar chip: `value ?: title`. */
  fun buildChip(type: SearchFilterType, value: String?, @StringRes title: Int) =
      FilterChipSpec(type, value ?: context.getString(title), value != null, true)

  fun getSportLabel(sport: SportType): String = context.getString(sport.titleRes)

  fun getSourceLabel(source: TrackSource): String =
      context.getString(
          when (source) {
            // The when is an expression and must be exhaustive, so a new TrackSource will not
            // compile without a label.
            TrackSource.MANUAL -> R.string.activity_source_manual
            TrackSource.IMPORT_GPX -> R.string.activity_source_gpx
            TrackSource.IMPORT_GARMIN -> R.string.activity_source_garmin
            TrackSource.IMPORT_IKON -> R.string.activity_source_ikon
            TrackSource.IMPORT_SKIZ -> R.string.activity_source_skiz
            TrackSource.ANDROID -> R.string.activity_source_android
            TrackSource.WATCH -> R.string.activity_source_watch
            TrackSource.SLOPES -> R.string.activity_source_slopes
            // These four sources share one label.
            TrackSource.SAMPLE, TrackSource.UNKNOWN, TrackSource.PREVIEW, TrackSource.ONLINE ->
                R.string.activity_source_other
          })
}
