package app.filter

/*
 * The twelve fixed options of the map search filter (FilterOption.allOptions), under the names
 * FilterOption's title/matches use. What each one keeps, from FilterOption.matches: Highlights =
 * first aid (clinic, patrol), Flag = food, Guide = rental and sport shops, Logbook = services
 * (information, tickets, ski school); TileSource, LiftLines, ReactState, LocationManager and
 * AppNavigator = the trail grades very easy to expert, ParkOnly = park trails; WeatherForecast =
 * open trails and lifts, HighlightsUiState = groomed trails.
 */

object Highlights : FilterOption() {
    override fun toString() = "FirstAid"
}

object Flag : FilterOption() {
    override fun toString() = "Food"
}

object Guide : FilterOption() {
    override fun toString() = "Shops"
}

object Logbook : FilterOption() {
    override fun toString() = "Services"
}

object TileSource : FilterOption() {
    override fun toString() = "VeryEasy"
}

object LiftLines : FilterOption() {
    override fun toString() = "Easy"
}

object ReactState : FilterOption() {
    override fun toString() = "Intermediate"
}

object LocationManager : FilterOption() {
    override fun toString() = "Advanced"
}

object AppNavigator : FilterOption() {
    override fun toString() = "Expert"
}

object ParkOnly : FilterOption() {
    override fun toString() = "Park"
}

object WeatherForecast : FilterOption() {
    override fun toString() = "Open"
}

object HighlightsUiState : FilterOption() {
    override fun toString() = "Groomed"
}
