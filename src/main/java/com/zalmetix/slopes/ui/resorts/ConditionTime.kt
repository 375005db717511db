/*
 * Declares four time-span constants, listed from forty-eight hours to thirty days.
 */
package com.zalmetix.slopes.ui.resorts

enum class ConditionTime {
    FORTY_EIGHT_HOURS,
    SEVEN_DAYS,
    FOURTEEN_DAYS,
    THIRTY_DAYS,
}
