/*
 * Parcelable arguments carrying the preselected sport and equipment to the picker; either may be
 * null.
 */
package app.location.parcel

import android.os.Parcelable
import app.model.EquipmentType
import app.model.Sport
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectActivityTypeArgs(
    val selectedSportType: Sport?,
    val selectedEquipmentType: EquipmentType?
) : Parcelable
