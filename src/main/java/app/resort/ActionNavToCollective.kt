/*
 * A navigation action that opens the collection destination and carries one collectiveId; two
 * actions are equal exactly when their ids match.
 */
package app.resort

import android.os.Bundle
import app.lambda.NavAction
import com.zalmetix.slopes.R

class ActionNavToCollective(
	val collectiveId: String
) : NavAction {

	override val actionId: Int get() = R.id.action_nav_to_collection

	/**
	 * A fresh Bundle is built on every read, holding the id under the key "collectiveId".
	 */
	override val arguments: Bundle get() {
		val bundle = Bundle()
		bundle.putString("collectiveId", this.collectiveId)
		return bundle
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ActionNavToCollective) return false
		if (collectiveId != other.collectiveId) return false
		return true
	}

	override fun hashCode(): Int {
		return collectiveId.hashCode()
	}

	override fun toString(): String {
		return "ActionNavToCollective(collectiveId=$collectiveId)"
	}
}
