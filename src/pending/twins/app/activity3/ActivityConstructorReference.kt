/*
 * Binds a five-argument function reference to the FriendsCache constructor. Invoke forwards its
 * arguments unchanged and in order, and the shared `$INSTANCE` records the owner class, name and
 * JVM signature.
 */
package app.activity3

import kotlin.jvm.functions.Function5
import kotlin.jvm.internal.FunctionReferenceImpl

class ActivityConstructorReference(
	arity: Int,
	owner: Class<*>,
	name: String,
	signature: String,
	flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function5<String, String, Long, List<FriendPhoto>, List<FriendPhoto>, FriendsCache> {

	override fun invoke(p1: String, p2: String, p3: Long, p4: List<FriendPhoto>, p5: List<FriendPhoto>): FriendsCache =
		FriendsCache(p1, p2, p3, p4, p5)

	companion object {
		// The arity of 5 and the descriptor's String, String, long, List, List match invoke's
		// parameters.
		@JvmField
		val `$INSTANCE` = ActivityConstructorReference(5, FriendsCache::class.java, "<init>", "<init>(Ljava/lang/String;Ljava/lang/String;JLjava/util/List;Ljava/util/List;)V", 0)

	}
}
