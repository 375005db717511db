/*
 * Function object that hands a collection to the context's revokeSelfPermissionsOnKill, casting it
 * unchecked to a collection of permission strings.
 */
package app.health.records

import android.content.Context

class RevokePermissionsReference(private val receiver: Context) : (Collection<*>) -> Unit {

    override fun invoke(collection: Collection<*>) {
        receiver.revokeSelfPermissionsOnKill(collection as Collection<String>)
    }
}
