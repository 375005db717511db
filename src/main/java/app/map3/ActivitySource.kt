/*
 * Holds a list of activity visits and serves them as a VisitSource.
 */
package app.map3

data class ActivitySource(
    val activities: List<ActivityVisit>,
) : VisitSource
