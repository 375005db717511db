package com.zalmetix.slopes.ui.util

import androidx.annotation.DrawableRes
import app.icons.equipmentIconRes
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SportType

/** The icon of a day of this sport on [equipment] (the summary's activity-type rows). */
@DrawableRes
fun SportType.getImageResource(equipment: EquipmentType): Int = equipmentIconRes(this, equipment)
