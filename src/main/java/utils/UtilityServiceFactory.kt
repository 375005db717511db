package utils

import util.DayTracker

/** Makes the application's DayTracker (SlopesComponent keeps the one it makes). */
class UtilityServiceFactory : Fa.e_2 {
    override fun get(): DayTracker = DayTracker()

    companion object {
        @JvmField
        val INSTANCE = UtilityServiceFactory()
    }
}
