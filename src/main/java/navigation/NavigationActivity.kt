package navigation

/** The activity that navigates between the tabs' graphs (MainActivity.navigateWithDirections). */
typealias NavigationActivity = com.zalmetix.slopes.MainActivity
