/*
 * Navigation action that carries a collective id, exposing the action_nav_to_collective2 id and
 * packing the id into a Bundle under the key "collectiveId".
 */
package app.resorts

import android.os.Bundle
import app.lambda.NavAction
import com.zalmetix.slopes.R

data class ActionNavToCollective2(val collectiveId: String) : NavAction {
    override val actionId: Int
        get() = R.id.action_nav_to_collective2
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("collectiveId", this.collectiveId)
        return result
    }
    override fun toString() : String {
        return "ActionNavToCollective(collectiveId=$collectiveId)"
    }
}
