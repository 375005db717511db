/*
 * Builds a HomeScreen from two required and two nullable strings, through one shared static
 * instance.
 */
package database

class SlopesSettings : (String, String, String?, String?)->Any? {
    companion object {
        @JvmField
        val instance = SlopesSettings()
    }

    override fun invoke(p1:String, p2:String, p3:String?, p4:String?):Any? {
        return HomeScreen(p1, p2, p3, p4)
    }
}
