package app.activity.sync

import android.app.Application
import android.content.pm.PackageManager
import app.enummap.MutablePreferences
import app.enummap.PreferencesKey
import app.share.ShareState
import app.sharecard.CardType
import com.google.android.gms.internal.measurement.K1_2
import helpers.LiftMatcher
import prefs.PreferenceSetTracker
import librarymembers.*

/**
 * One invokable shared by many callbacks; code picks the branch, and each branch casts the four
 * fields and p1 to the types it expects.
 */
class CallbackAction(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val code: Int) :
    (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (code) {
            1 ->
                return run m@{
                    first as CardType
                    second as String?
                    third as List<Any>
                    fourth as Application
                    val context = fourth
                    // getPackageInfo throws NameNotFoundException when the package is absent, so
                    // the catch means not installed.
                    val instagramInstalled = try {
                        context.packageManager.getPackageInfo("com.instagram.android", 0)
                        true
                    } catch (e: PackageManager.NameNotFoundException) {
                        false
                    }
                    (p1 as ShareState).copy(
                        selectedCardType = first,
                        selectedFriendId = second,
                        friends = third,
                        instagramInstalled = instagramInstalled,
                    )

                }

            // Records second under the set key fourth, keeping at most 30 tracked values across
            // all sets.
            3 ->
                return run m@{
                    first as PreferenceSetTracker
                    second as String
                    third as String
                    fourth as PreferencesKey<Set<String>>
                    val curPrefs = p1 as MutablePreferences
                    val limit = 30L

                    // The same value as last time only matters when it is now tracked under a
                    // different name; then it moves into fourth.
                    if ((LiftMatcher.getOrDefault(curPrefs, PreferenceSetTracker.lastKey, "") as String) == second) {
                        val trackedExisting = first.keyFor(curPrefs, second)
                        if ((trackedExisting != null) && (trackedExisting.name != third)
                        ) {
                            synchronized(first) {
                                first.clear(curPrefs, second)
                                val addedKeys: MutableSet<String> =
                                    (LiftMatcher.getOrDefault(
                                        curPrefs,
                                        fourth,
                                        HashSet<String>()
                                    ) as Collection<String>).toHashSet()
                                addedKeys.add(second)
                                curPrefs.putSet(fourth, addedKeys)

                            }
                        }
                    } else {
                        var total = LiftMatcher.getOrDefault(curPrefs, PreferenceSetTracker.countKey, 0L) as Long
                        // When one more entry would reach the limit, the smallest string in any
                        // set is dropped first; for example a count of 29 falls to 28 and then
                        // rises back to 29.
                        if (total + 1 == limit) {
                            // Evict the oldest tracked value before the limit is reached
                            synchronized(first) {
                                // Read again inside the lock in case another writer changed the
                                // count.
                                val limitNow = LiftMatcher.getOrDefault(curPrefs, PreferenceSetTracker.countKey, 0L) as Long

                                var oldestKeyName = ""
                                var minFreeKey: String? = null
                                var addedKeys: Set<String> = HashSet()
                                for ((key, value1) in curPrefs.asMap()) {
                                    if (value1 is Set<*>) {
                                        @Suppress("UNCHECKED_CAST")
                                        value1 as Set<String>

                                        for (version2 in value1) {
                                            // Strings are compared, so "oldest" means the smallest
                                            // lexically, not by time.
                                            if ((minFreeKey == null) || (minFreeKey.compareTo(version2) > 0)) {
                                                oldestKeyName = (key as PreferencesKey<*>).name
                                                minFreeKey = version2
                                                addedKeys = value1
                                            }
                                        }
                                    }
                                }
                                val listUpdated = addedKeys.toHashSet()
                                listUpdated.remove(minFreeKey)

                                curPrefs.putSet(K1_2.r0(oldestKeyName), listUpdated)

                                // Lowered by one for the dropped value; the add below raises it
                                // again.
                                total = limitNow - 1
                                curPrefs.put(PreferenceSetTracker.countKey, total)
                            }
                        }


                        val addedKeys: MutableSet<String> = (LiftMatcher.getOrDefault(
                            curPrefs,
                            fourth,
                            HashSet<String>()
                        ) as Collection<String>).toHashSet()
                        addedKeys.add(second)

                        curPrefs.putSet(
                            fourth,
                            addedKeys
                        )
                        curPrefs.put(PreferenceSetTracker.countKey, total + 1)
                        // Remembered so that a repeat of the same value skips the counting path.
                        curPrefs.put(PreferenceSetTracker.lastKey, second)

                    }
                    // Returns null whichever path runs.
                    null
                }

            else -> throw IllegalArgumentException("CallbackAction code $code waits in CallbackAction.2.kt")
        }
    }
}
