package com.google.android.material.datepicker

/*
 * MaterialDatePicker's calendar limits under the short names the craft-trip screen builds them by.
 */

/** A day at or after [point] (epoch ms) can be picked. */
fun i_2(point: Long): DateValidatorPointForward = DateValidatorPointForward.from(point)

/** A day at or before [point] (epoch ms) can be picked. */
fun h_2(point: Long): DateValidatorPointBackward = DateValidatorPointBackward.before(point)

/** CompositeDateValidator: e_2(validators, e_2.z) lets a day be picked when every validator allows it. */
object e_2 {
    /** All of the validators must allow the day. */
    val z: (List<CalendarConstraints.DateValidator>) -> CalendarConstraints.DateValidator = CompositeDateValidator::allOf

    operator fun invoke(validators: List<CalendarConstraints.DateValidator>, operator: (List<CalendarConstraints.DateValidator>) -> CalendarConstraints.DateValidator): CalendarConstraints.DateValidator = operator(validators)
}
