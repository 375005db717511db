/*
 * Holds one user's daily vertical, distance, time, speed and run figures as doubles.
 */
package com.zalmetix.slopes.vo

data class UserStats(
  val userDailyVertical: Double,
  val userDailyDistance: Double,
  val userDailyRunTime: Double,
  val userDailyLiftTime: Double,
  val userDailyAvgSpeed: Double,
  val userDailyAvgRuns: Double
)
