// f1.a_2: Health Connect's TimeRangeFilter.
@file:Suppress("ClassName", "unused")

package f1

typealias a_2 = androidx.health.connect.client.time.TimeRangeFilter
