/*
 * Handles two dialog confirmations, chosen by which constructor built the listener. Kind 0 turns
 * typed text, or a fallback coordinate, into a place and opens the coordinates editor in the host
 * fragment. Kind 1 builds an email reporting a missing resort, filled with the typed name and the
 * view model's location. The location and host fields hold different runtime types for each kind,
 * so onClick casts them back according to kind.
 */
package app.library

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.activity.LocationUriParser
import app.activity.ParsedLocation
import collections.SingleListFactory
import app.edit.EditActivityViewModel as SelectNearbyResortViewModel
import app.library.edit.FeatureEditDialog
import app.slopes.util.formatActivityDate
import app.text.StringUtils
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Instant
import java.time.ZoneId

class LocationDialogClickListener : DialogInterface.OnClickListener {
    val kind: Int
    /**
     * Holds a LocationCoordinate2D (possibly null) for kind 0, or the view model for kind 1.
     */
    val location: Any?
    val context: Context
    /**
     * A Fragment for kind 0, a Resources for kind 1.
     */
    val host: Any
    /**
     * The dialog's text field, read by both branches.
     */
    val input: EditText

    constructor(
        input: EditText,
        location: LocationCoordinate2D?,
        context: Context,
        host: Fragment,
    ) {
        this.kind = 0
        this.input = input
        this.location = location
        this.context = context
        this.host = host
    }

    constructor(
        location: SelectNearbyResortViewModel,
        context: Context,
        host: Resources,
        input: EditText,
    ) {
        this.kind = 1
        this.location = location
        this.context = context
        this.host = host
        this.input = input
    }

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val coordinate = location as LocationCoordinate2D?
                val fragment = host as Fragment
                val text = StringUtils.trim(input.text.toString()).toString()
                var parseLocationUri: ParsedLocation? = null
                // Typed text takes priority over the fallback coordinate; if the parser returns
                // null for non-empty text, the toast is shown even when a coordinate was supplied.
                if (text.length != 0) {
                    parseLocationUri = LocationUriParser.parseLocationUri(text)
                } else if (coordinate != null) {
                    parseLocationUri = ParsedLocation(coordinate, null)
                }
                if (parseLocationUri == null) {
                    Toast.makeText(this.context, R.string.location_entry_unreadable, Toast.LENGTH_LONG).show()
                } else {
                    var str = parseLocationUri.name
                    // With no parsed name, the title becomes a formatted date for a marked
                    // location at the current moment, in the device's default time zone.
                    if (str == null) {
                        val locationKind = LocationKind.MARKED_LOCATION
                        val now = Instant.now()
                        val zoneId = ZoneId.systemDefault()
                        str = formatActivityDate(
                            this.context, locationKind, null, now, zoneId, null
                        )
                    }
                    // Opens the editor in the fragment's child fragment manager with a
                    // single-point coordinate list.
                    FeatureEditDialog.showCoordinatesDialog(
                        fragment.childFragmentManager,
                        LibraryItemType.PLACE,
                        SingleListFactory.listOf(parseLocationUri.coordinate),
                        str
                    )
                }
            }

            else -> {
                val viewModel = location as SelectNearbyResortViewModel
                val resources = host as Resources
                val coordinate = viewModel.location
                // A missing location falls back to 0.0, 0.0 so the email body still formats.
                val latitude = if (coordinate != null) coordinate.latitude else 0.0
                val longitude = if (coordinate != null) coordinate.longitude else 0.0
                val intent = Intent(android.content.Intent.ACTION_SENDTO)
                intent.setData(Uri.parse("mailto:"))
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, resources.getString(R.string.missing_resort_email_subject))
                intent.putExtra(
                    android.content.Intent.EXTRA_TEXT,
                    resources.getString(
                        R.string.missing_resort_email_body,
                        input.text.toString(),
                        latitude,
                        longitude
                    )
                )
                // When no installed app can handle the email intent, the click does nothing and
                // shows no error.
                if (intent.resolveActivity(this.context.packageManager) != null) {
                    this.context.startActivity(intent)
                }
            }
        }
    }
}
