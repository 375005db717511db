/*
 * Forwards a click to the stored action with the clicked view; kind 0 throws when the action or
 * view is null, and other kinds skip a null action.
 */
package app.profile

import android.view.View
import app.cancel.OneArgFunction

class ConditionBlockClickListener(kind: Int, action: OneArgFunction?) : View.OnClickListener {
    
    @JvmField
    val kind: Int = kind
    
    @JvmField
    val action: OneArgFunction? = action

    override fun onClick(view: View?) {
        when (this.kind) {
            0 -> {
                this.action!!.invoke(view!!)
            }
            else -> {
                val activeAction = this.action
                if (activeAction != null) {
                    activeAction.invoke(view!!)
                }
            }
        }
    }
}
