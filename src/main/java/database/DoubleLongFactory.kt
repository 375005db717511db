/*
 * Builds a DoubleLongRecord from three values, each cast to Number, so null or non-numeric input
 * throws ClassCastException.
 */
package database

class DoubleLongFactory : (Any?, Any?, Any?)->Any? {
    companion object {
        @JvmField
        val instance = DoubleLongFactory()
    }

    override fun invoke(p1:Any?, p2:Any?, p3:Any?):Any? {
        return DoubleLongRecord((p1 as Number).toDouble(), (p2 as Number).toDouble(), (p3 as Number).toLong())
    }
}
