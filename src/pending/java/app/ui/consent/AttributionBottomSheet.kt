/*
 * Builds a bottom-sheet view for map attribution by inflating a layout, tinting its header divider
 * and keeping its bottom spacer in step with window insets. Callers fill the sheet row by row:
 * addItem adds link rows, addSwitchRow adds labelled switches, and both pass through
 * applyRowPadding so every row shares the same size and padding. createDescriptionView and
 * buildTelemetryMessage only build a text view or styled text and return it; they do not add it to
 * the sheet.
 */
package app.ui.consent

import app.dispatch.InboxClickListener
import app.graphics.ColorHelper
import app.menu.ColumnAdapters
import app.view.anim.ViewCompatHelperAlt
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.mapbox.maps.plugin.attribution.R

class AttributionBottomSheet(context: Context) : FrameLayout(context) {

    var listener: ColumnAdapters? = null
    var callback: Any = DefaultCallback.INSTANCE
    val itemsContainer: LinearLayout

    init {
        // Passing true for attachToRoot makes the inflated layout a child of this view, so the
        // findViewById calls below can reach its views.
        LayoutInflater.from(context).inflate(R.layout.mapbox_attribution_bottom_sheet, this, true)
        itemsContainer = findViewById(R.id.mapbox_attribution_items_container)
        findViewById<View>(R.id.mapbox_attribution_header_divider).setBackgroundColor(
            ColorHelper.withAlpha(
                getThemeColor(android.R.attr.textColorPrimary, Color.BLACK),
                31,
            ),
        )
        // A clickable view consumes touch events, so taps on empty parts of the sheet do not reach
        // views behind it.
        isClickable = true
        // The first child is the root of the content inflated above.
        val contentContainer = getChildAt(0)
        val insetSpacer: View = findViewById(R.id.mapbox_attribution_bottom_inset)
        // The spacer's height is read once, before any inset arrives, so InsetsListener receives
        // the layout's own height as its starting value.
        val insetSpacerHeight = insetSpacer.layoutParams.height
        ViewCompatHelperAlt.setInsetsListener(
            this,
            InsetsListener(
                insetSpacerHeight,
                contentContainer,
                insetSpacer,
            ),
        )
    }

    private fun getSidePadding(): Int =
        resources.getDimensionPixelSize(R.dimen.mapbox_attribution_sheet_side_padding)

    fun getThemeColor(attr: Int, defaultColor: Int): Int {
        // Only one attribute is requested, so its value is at index 0. If the theme does not
        // resolve it, defaultColor is returned, and the TypedArray is recycled once the colour is
        // read.
        val typedArray: TypedArray = context.obtainStyledAttributes(intArrayOf(attr))
        val color = typedArray.getColor(0, defaultColor)
        typedArray.recycle()
        return color
    }

    fun addItem(link: AttributionLink, logAll: Boolean) {
        // Only items with a URL are clickable
        val enabled = link.url.isNotEmpty()
        val row = TextView(context).apply {
            text = link.text
            setTextColor(if (enabled) context.getColor(R.color.mapbox_blue) else Color.GRAY)
            gravity = Gravity.CENTER_VERTICAL
        }
        applyRowPadding(row)
        if (enabled) {
            // The theme's selectableItemBackground gives enabled rows press feedback. Disabled
            // rows get neither it nor a click listener.
            val typedArray = context.obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackground))
            val rippleDrawable = typedArray.getDrawable(0)
            typedArray.recycle()
            row.background = rippleDrawable
            row.setOnClickListener(InboxClickListener(this, link, logAll, row))
        }
        itemsContainer.addView(row)
    }

    fun addSwitchRow(label: String, checked: Boolean): Switch {
        val `switch` = Switch(context).apply {
            // A generated id is needed so the label below can point at the switch through
            // labelFor, which lets accessibility services read the label with the switch.
            id = View.generateViewId()
            isChecked = checked
        }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        applyRowPadding(row)
        val textView = TextView(context).apply {
            text = label
            labelFor = `switch`.id
            setTextColor(
                getThemeColor(
                    android.R.attr.textColorPrimary,
                    Color.BLACK,
                ),
            )
            // A width of 0 with weight 1 makes the label fill the space the switch leaves, which
            // keeps the switch at the end of the row.
            layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f,
            )
        }
        row.apply {
            addView(textView)
            addView(`switch`)
        }
        itemsContainer.addView(row)
        // The switch is returned so the caller can read or observe its state.
        return `switch`
    }

    fun applyRowPadding(view: View) {
        // This replaces any existing layout params with LinearLayout params, which match the
        // itemsContainer the rows are added to. Rows are full width and as tall as their content,
        // but never shorter than the minimum height set next.
        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        view.minimumHeight = view.resources.getDimensionPixelSize(R.dimen.mapbox_attribution_sheet_row_min_height)
        val verticalPadding = view.resources
            .getDimensionPixelSize(R.dimen.mapbox_attribution_sheet_row_vertical_padding)
        view.setPadding(
            getSidePadding(),
            verticalPadding,
            getSidePadding(),
            verticalPadding,
        )
    }

    fun createDescriptionView(text: CharSequence): TextView {
        return TextView(context).apply {
            setText(text)
            setTextColor(
                getThemeColor(
                    android.R.attr.textColorSecondary,
                    Color.GRAY,
                ),
            )
            // COMPLEX_UNIT_PX is used because getDimension already returns pixels. Passing the
            // size as SP would scale it a second time.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.mapbox_attribution_sheet_description_text_size),
            )
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            )
            setPadding(
                getSidePadding(),
                resources.getDimensionPixelSize(R.dimen.mapbox_attribution_sheet_description_padding_top),
                getSidePadding(),
                resources.getDimensionPixelSize(R.dimen.mapbox_attribution_sheet_description_padding_bottom),
            )
        }
    }

    fun buildTelemetryMessage(enabled: Boolean): SpannableString {
        val messageRes = if (enabled) {
            R.string.mapbox_attribution_telemetry_message_enabled
        } else {
            R.string.mapbox_attribution_telemetry_message_disabled
        }
        val message = context.getString(messageRes)
        val learnMore = context.getString(R.string.mapbox_attribution_telemetry_learn_more)
        // For example, if message is "Abc" and learnMore is "Learn", fullText is "Abc Learn" with
        // length 9. The span then runs from 4 to 9, leaving out the joining space.
        val fullText = "$message $learnMore"
        return SpannableString(fullText).apply {
            // The "learn more" part at the end is the clickable link
            setSpan(
                LinkClickListener(this@AttributionBottomSheet),
                fullText.length - learnMore.length,
                fullText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }
}
