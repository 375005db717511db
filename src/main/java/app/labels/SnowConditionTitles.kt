package app.labels

import app.model.SnowCondition
import app.recording4.label
import app.records.SnowSurface

/** The condition's name, as the complete-recording dialog's toggle for the same surface shows it. */
fun SnowCondition.titleRes(): Int = SnowSurface.valueOf(name).label
