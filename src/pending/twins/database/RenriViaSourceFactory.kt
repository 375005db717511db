/*
 * Builds a SelectById from two strings and a RenriViaSource, through one shared static instance.
 */
package database

import vo.RenriViaSource

class RenriViaSourceFactory : (String, String, RenriViaSource)->Any {
    companion object {
        @JvmField
        val instance = RenriViaSourceFactory()
    }

    override fun invoke(p1:String, p2:String, p3:RenriViaSource):Any {
        return SelectById(p1, p2, p3)
    }
}
