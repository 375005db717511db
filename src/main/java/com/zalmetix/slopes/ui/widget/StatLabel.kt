/*
 * Shows one statistic as a compound view: a type line with an icon and a caption, and a value line
 * formatted from a number, with an enable button that can take the value's place. Type maps each
 * kind of statistic to its icon, its caption and a formatter that turns a Double into text, using
 * the shared integer formatter and unit helpers. The view inflates its binding in initialize,
 * reads its XML attributes, then assigns type, customTypeText and value through their setters so
 * the views fill in. The value line comes from valueText when set, else from value formatted by
 * type and metricType, else the title_two_dash string.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.icu.text.NumberFormat
import android.icu.util.MeasureUnit
import android.icu.util.TimeUnit
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.widget.TextViewCompat
import com.zalmetix.slopes.time.durationOfSeconds
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewStatLabelBinding
import com.zalmetix.slopes.ui.util.DistanceMetricType
import com.zalmetix.slopes.ui.util.DistanceType
import com.zalmetix.slopes.ui.util.spToPx
import com.zalmetix.slopes.ui.util.spannedStringForBeatsPerMinute
import com.zalmetix.slopes.ui.util.spannedStringForDistance
import com.zalmetix.slopes.ui.util.spannedStringForDuration
import com.zalmetix.slopes.ui.util.spannedStringForSpeed
import com.zalmetix.slopes.ui.util.spannedStringForValue
import kotlin.math.roundToInt

class StatLabel : ConstraintLayout {

  /**
   * Each entry pairs a drawable for the caption's start icon with a string for the caption.
   * Several entries share a caption and differ only in how getValueString formats the number.
   */
  enum class Type(val iconResId: Int, val typeResId: Int) {
    UNKNOWN(R.drawable.ic_round_help_outline_24dp, R.string.stat_label_unknown),
    VERTICAL(R.drawable.ic_round_arrow_downward_24dp, R.string.stat_label_vertical),
    SEASON_VERTICAL(R.drawable.ic_round_arrow_downward_24dp, R.string.stat_label_vertical),
    DISTANCE(R.drawable.ic_round_arrow_forward_24dp, R.string.stat_label_distance),
    TOP_SPEED(R.drawable.ic_mode_heat_24dp, R.string.stat_label_top_speed),
    AVG_SPEED(R.drawable.ic_round_speed_24dp, R.string.stat_label_avg_speed),
    SPEED(R.drawable.ic_round_speed_24dp, R.string.stat_label_speed),
    DURATION(R.drawable.ic_schedule_24dp, R.string.stat_label_duration),
    ALTITUDE(R.drawable.ic_landscape_24dp, R.string.stat_label_altitude),
    DAYS_RECORDED(R.drawable.ic_round_date_range_24dp, R.string.stat_label_days_recorded),
    CALORIES(R.drawable.ic_round_directions_run_24, R.string.stat_label_calories),
    KILOJOULES(R.drawable.ic_round_directions_run_24, R.string.stat_label_calories),
    RUNS(R.drawable.ic_round_refresh_24dp, R.string.stat_label_days_recorded),
    DURATION_HOURS(R.drawable.ic_schedule_24dp, R.string.stat_label_duration),
    LIFETIME_VERTICAL(R.drawable.ic_round_arrow_downward_24dp, R.string.stat_label_vertical),
    DURATION_DAYS(R.drawable.ic_schedule_24dp, R.string.stat_label_duration),
    AVG_BPM(R.drawable.ic_round_heart_border_24dp, R.string.stat_label_avg_bpm),
    MAX_BPM(R.drawable.ic_round_heart_border_24dp, R.string.stat_label_max_bpm),
    BPM(R.drawable.ic_round_heart_border_24dp, R.string.stat_label_bpm),
    LIFT_CAPACITY(R.drawable.ic_round_person_24dp, R.string.stat_label_lift_capacity),
    VERTICAL_UPHILL(R.drawable.ic_arrow_upward_24dp, R.string.stat_label_vertical),
    SEASON_VERTICAL_UPHILL(R.drawable.ic_arrow_upward_24dp, R.string.stat_label_vertical),
    SLOPE(R.drawable.ic_square_foot_24dp, R.string.stat_label_slope),
    LATITUDE(R.drawable.ic_location, R.string.stat_label_latitude),
    LONGITUDE(R.drawable.ic_location, R.string.stat_label_longitude),
    FACING(R.drawable.ic_compass_pin, R.string.stat_label_facing),
    AREA(R.drawable.ic_area, R.string.stat_label_area),
    PERIMETER(R.drawable.ic_round_arrow_forward_24dp, R.string.stat_label_perimeter),
    /** The share of a resort's runs open, in percent (the resort page's first stat). */
    OPEN_PERCENTAGE(R.drawable.ic_circle, R.string.stat_label_open_percentage),
    ;

    /**
     * Picks a formatter for this entry and returns styled or plain text. Context is used only to
     * look up plural and string resources. The when is an expression over the enum, so adding an
     * entry fails to compile until it gets a branch here.
     */
    fun getValueString(
      context: Context,
      value: Double,
      metricType: DistanceMetricType,
      includeUnit: Boolean = true
    ): CharSequence = when(this) {
      VERTICAL -> {
        value.spannedStringForDistance(
          distanceType = DistanceType.VERTICAL,
          metricType = metricType,
          includeUnit = includeUnit
        )
      }
      SEASON_VERTICAL -> {
        value.spannedStringForDistance(
          distanceType = DistanceType.SEASON_VERTICAL,
          metricType = metricType,
          includeUnit = includeUnit
        )
      }
      LIFETIME_VERTICAL -> {
        value.spannedStringForDistance(
          distanceType = DistanceType.LIFETIME_VERTICAL,
          metricType = metricType,
          includeUnit = includeUnit)
      }
      DISTANCE -> {
        value.spannedStringForDistance(
          distanceType = DistanceType.HORIZONTAL,
          metricType = metricType,
          includeUnit = includeUnit
        )
      }
      TOP_SPEED -> value.spannedStringForSpeed(metricType = metricType, includeUnit = includeUnit)
      AVG_SPEED -> value.spannedStringForSpeed(metricType = metricType, includeUnit = includeUnit)
      SPEED -> value.spannedStringForSpeed(metricType = metricType, includeUnit = includeUnit)
      // The three duration entries differ only in the TimeUnit handed to spannedStringForDuration;
      // none of them passes includeUnit.
      DURATION -> value.durationOfSeconds().spannedStringForDuration(timeUnit = TimeUnit.SECOND)
      DURATION_HOURS -> value.durationOfSeconds().spannedStringForDuration(timeUnit = TimeUnit.MINUTE)
      DURATION_DAYS -> value.durationOfSeconds().spannedStringForDuration(timeUnit = TimeUnit.HOUR)
      ALTITUDE -> {
        value.spannedStringForDistance(
          distanceType = DistanceType.ALTITUDE,
          metricType = metricType,
          includeUnit = includeUnit
        )
      }
      // The plural form is chosen from the count truncated by toInt, for example 3.0 gives
      // quantity 3, and the unit is upper-cased before styling.
      DAYS_RECORDED -> integerFormatter.format(value).spannedStringForValue(
        valueUnit = context.resources.getQuantityString(R.plurals.day, value.toInt()).uppercase(),
        includeUnit = includeUnit
      )
      RUNS -> integerFormatter.format(value).spannedStringForValue(
        valueUnit = context.resources.getQuantityString(R.plurals.run, value.toInt()).uppercase(),
        includeUnit = includeUnit
      )
      // The unit comes from an ICU MeasureUnit rather than from a string resource.
      CALORIES -> integerFormatter.format(value).spannedStringForValue(MeasureUnit.KILOCALORIE, includeUnit = includeUnit)
      KILOJOULES -> integerFormatter.format(value).spannedStringForValue(MeasureUnit.KILOJOULE, includeUnit = includeUnit)
      AVG_BPM -> integerFormatter.format(value).spannedStringForBeatsPerMinute(context.resources.getString(R.string.beats_per_minute).uppercase(), includeUnit = includeUnit)
      MAX_BPM -> integerFormatter.format(value).spannedStringForBeatsPerMinute(context.resources.getString(R.string.beats_per_minute).uppercase(), includeUnit = includeUnit)
      BPM -> integerFormatter.format(value).spannedStringForBeatsPerMinute(context.resources.getString(R.string.beats_per_minute).uppercase(), includeUnit = includeUnit)
      // Passes includeUnit = false whatever the caller asked, so only the number is shown.
      LIFT_CAPACITY -> integerFormatter.format(value).spannedStringForValue(context.resources.getQuantityString(R.plurals.seat, value.toInt()).uppercase(), includeUnit = false)
      VERTICAL_UPHILL -> value.spannedStringForDistance(
        distanceType = DistanceType.VERTICAL,
        metricType = metricType,
        includeUnit = includeUnit
      )
      SEASON_VERTICAL_UPHILL -> value.spannedStringForDistance(
        distanceType = DistanceType.SEASON_VERTICAL,
        metricType = metricType,
        includeUnit = includeUnit
      )
      SLOPE -> {
        // The degree sign follows the rounded number, for example 27.4 becomes "27°". The builder
        // is then copied into an immutable SpannedString.
        SpannableStringBuilder().apply {
          append(integerFormatter.format(value))
          append("°")
        }.let { SpannedString(it) }
      }
      // A coordinate in degrees to five places (about a metre), for example "46.02345°".
      LATITUDE, LONGITUDE -> String.format(java.util.Locale.getDefault(), "%.5f°", value)
      // The direction a slope faces comes as text (valueText), not as a number.
      FACING -> ""
      // An area in square metres, shown in km² (metric) or mi²; a perimeter reads as a distance.
      AREA -> String.format(java.util.Locale.getDefault(), if (metricType == DistanceMetricType.METRIC) "%.2f km²" else "%.2f mi²",
        if (metricType == DistanceMetricType.METRIC) value / 1e6 else value / 2_589_988.11)
      // Reads like DISTANCE, as a horizontal distance in the chosen metric type.
      PERIMETER -> value.spannedStringForDistance(distanceType = DistanceType.HORIZONTAL, metricType = metricType, includeUnit = includeUnit)
      // A whole percentage, for example 96.7 becomes "97%".
      OPEN_PERCENTAGE -> integerFormatter.format(value) + "%"
      // Returns fixed text whatever the value.
      UNKNOWN -> "0.0"
    }

  }

  companion object {
    /**
     * One formatter shared by every StatLabel, made from the default locale when the companion is
     * first used, so later locale changes do not reach it. It prints whole numbers, for example
     * 1234.6 becomes "1,235" in an English locale.
     */
    val integerFormatter: NumberFormat = NumberFormat.getIntegerInstance()
  }

  /**
   * Computed on each read, so it follows isLargeFormat: 24sp in large format, else 16sp, converted
   * to pixels and rounded. The type setter reads it to set the icon's bounds.
   */
  private val iconSize: Int
    get() = if (isLargeFormat) {
      resources.spToPx(24f).roundToInt()
    } else {
      resources.spToPx(16f).roundToInt()
    }

  private lateinit var binding: ViewStatLabelBinding
  private var isLargeFormat: Boolean = false

  /**
   * Colours the caption text and tints its icon together. Null and Color.TRANSPARENT both mean no
   * tint: the text returns to secondary_text and the icon tint is removed. This matches the
   * TRANSPARENT default used for the statTint attribute.
   */
  var tintColor: Int? = null
    set(value) {
      field = value
      if (value == null || value == Color.TRANSPARENT) {
        binding.statLabelType.setTextColor(ResourcesCompat.getColor(resources, R.color.secondary_text, null))
        TextViewCompat.setCompoundDrawableTintList(binding.statLabelType, null)
      } else {
        binding.statLabelType.setTextColor(value)
        TextViewCompat.setCompoundDrawableTintList(binding.statLabelType, ColorStateList.valueOf(value))
      }
    }

  /** Colour of the type text alone; null restores the secondary text colour. */
  var typeTintColor: Int? = null
    set(value) {
      field = value
      binding.statLabelType.setTextColor(value ?: ResourcesCompat.getColor(resources, R.color.secondary_text, null))
    }

  /** Tint of the type's icon alone; null removes the tint. */
  var iconTintColor: Int? = null
    set(value) {
      field = value
      TextViewCompat.setCompoundDrawableTintList(binding.statLabelType, value?.let { ColorStateList.valueOf(it) })
    }

  /**
   * The initializer sets the backing field without running this setter, so the views are untouched
   * until a value is assigned. Assigning it replaces the caption, including any customTypeText. It
   * also replaces the icon, sized by iconSize, and setCompoundDrawables needs those bounds set
   * first.
   */
  var type: Type = Type.UNKNOWN
    set(value) {
      field = value
      binding.statLabelType.setText(value.typeResId)
      binding.statLabelType.setCompoundDrawables(AppCompatResources.getDrawable(context, value.iconResId)?.apply {
        setBounds(0, 0, iconSize, iconSize)
      }, null, null, null)
    }

  /**
   * Overwrites the caption that type set. A later type assignment replaces it again, so set this
   * after type.
   */
  var customTypeText: String? = null
    set(value) {
      binding.statLabelType.text = value
      field = value
    }

  /**
   * The new text is built from the incoming value before the field is stored. valueText still
   * takes priority over it, and null shows the title_two_dash string.
   */
  var value: Double? = 0.0
    set(value) {
      binding.statLabelValue.text = valueText ?: value?.let {
        type.getValueString(context, it, metricType)
      } ?: resources.getString(R.string.title_two_dash)
      field = value
    }

  /**
   * Text shown instead of the formatted value while non-null; the next updateViews or value
   * assignment shows it.
   */
  var valueText: CharSequence? = null
    set(value) {
      field = value
      // Assigning valueText redraws at once; setting it back to null brings back the formatted
      // value.
      updateViews(null)
    }

  /** Colour of the value text; null keeps the colour of the text appearance. */
  var valueTintColor: Int? = null
    set(value) {
      field = value
      value?.let { binding.statLabelValue.setTextColor(it) }
    }

  /** Whether the value line is shown at all. */
  var showValue: Boolean = true
    set(value) {
      field = value
      binding.statLabelValue.isGone = !value
    }

  /** Text size of the value in pixels; 0 keeps the size of the text appearance. */
  var labelSize: Int = 0
    set(value) {
      field = value
      if (value > 0) binding.statLabelValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, value.toFloat())
    }

  /**
   * Shows the current valueText, or else the current value formatted with the current type and
   * metricType. [previous] is the data shown before, if any; the views are always rewritten.
   */
  fun updateViews(previous: StatLabelData?) {
    binding.statLabelValue.text = valueText ?: value?.let {
      type.getValueString(context, it, metricType)
    } ?: resources.getString(R.string.title_two_dash)
  }

  /**
   * The listener is forwarded to the enable button, which is shown only while
   * isEnableButtonEnabled is true.
   */
  var enableButtonClickListener: View.OnClickListener? = null
    set(value) {
      field = value
      binding.enableButton.setOnClickListener(value)
    }

  var isEnableButtonEnabled: Boolean = false
    set(value) {
      field = value
      // True makes the value INVISIBLE, so it keeps its space, and shows the enable button. False
      // makes the value VISIBLE and removes the button.
      binding.statLabelValue.isInvisible = value
      binding.enableButton.isGone = !value
    }

  /**
   * This has no custom setter, so changing it redraws nothing. Assign value or call updateViews
   * afterwards to reformat in the new units.
   */
  var metricType: DistanceMetricType = DistanceMetricType.IMPERIAL

  /**
   * Every constructor runs initialize after the superclass is built, so binding is set before any
   * setter touches it.
   */
  constructor(context: Context) : super(context) { initialize(null) }
  constructor(
    context: Context,
    attrs: AttributeSet?
  ) : super(context, attrs) { initialize(attrs) }
  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr) { initialize(attrs) }

  private fun initialize(attrs: AttributeSet?) {
    // Inflating with this as the root attaches the layout's views to this view.
    binding = ViewStatLabelBinding.inflate(LayoutInflater.from(context), this)
    // With null attrs the attributes read back as their defaults. Style defaults are not consulted
    // because 0 is passed for both defStyleAttr and defStyleRes.
    context.obtainStyledAttributes(attrs, R.styleable.StatLabel, 0, 0).apply {
      // Must be read before type is assigned below, because the type setter sizes the icon from
      // iconSize, which depends on this flag.
      isLargeFormat = getBoolean(R.styleable.StatLabel_statLargeFormat, false)
      if (isLargeFormat) {
        binding.statLabelType.setTextAppearance(R.style.TextAppearance_Slopes_TitleLarge)
        binding.statLabelValue.setTextAppearance(R.style.TextAppearance_Slopes_HeadlineLarge)
      }
      getColor(R.styleable.StatLabel_statTint, Color.TRANSPARENT).let {
        if (it != Color.TRANSPARENT) {
          binding.statLabelType.setTextColor(it)
          TextViewCompat.setCompoundDrawableTintList(binding.statLabelType, ColorStateList.valueOf(it))
        }
      }
      getColor(R.styleable.StatLabel_statValueTint, Color.TRANSPARENT).let {
        if (it != Color.TRANSPARENT) binding.statLabelValue.setTextColor(it)
      }
      // The attribute integer is matched against enum ordinals, for example 0 gives UNKNOWN and 1
      // gives VERTICAL. Reordering or inserting entries therefore changes what existing layouts
      // show, and unmatched numbers fall back to UNKNOWN.
      getInt(R.styleable.StatLabel_statType, 0).also { typeInt ->
        type = Type.entries.firstOrNull { it.ordinal == typeInt } ?: Type.UNKNOWN
      }
      // Runs after type so that a custom caption overrides the type's caption.
      getString(R.styleable.StatLabel_customTypeText)?.let {
        customTypeText = it
      }
      // Assigned last, once type is set, so the value is formatted for the right type. A missing
      // attribute gives 0.0, which is still formatted rather than shown as the dash placeholder.
      value = getFloat(R.styleable.StatLabel_statValue, 0f).toDouble()
      // Releases the typed array. No attribute may be read from it after this call.
      recycle()
    }
  }
}
