package com.zalmetix.slopes.data

import app.records.SportType
import app.records.SportType2
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.vo.ActivityType

/** The activity's sport and equipment as the breakdowns group them (the stored and wire enums match by name). */
val Activity.activityType: ActivityType
    get() = ActivityType(sportType = SportType.valueOf(sport.name), equipmentType = SportType2.valueOf(equipment.name))
