/*
 * Evaluates an UnusedPass's activation criteria, which form a tree: a criterion whose parameter is
 * "$value" holds a list of raw maps, and the others are leaves. parseSubCriteria turns that list
 * into typed criteria through Moshi. matches, isRecordingStale and countRules walk the tree by
 * recursing through parseSubCriteria. A group folds its children with AND, and any other operator
 * is folded as OR. Leaves compare the map entry named by the parameter against the criterion's
 * value, as Doubles or as Strings. A group that cannot be parsed makes matches and
 * isRecordingStale return false and counts as a single rule.
 */
package app.activity2

import com.zalmetix.slopes.vo.UnusedPass
import com.zalmetix.slopes.vo.UnusedPass.ActivationCriteria.ComparisonOperator
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant
import timber.log.Timber

object ActivationCriteriaEvaluator {
    
    /**
     * Quotes the product and appends the ID, so product Day with id 7 reads 'Day' pass with ID 7.
     */
    fun describe(pass: UnusedPass): String {
        return "\'${pass.product}\' pass with ID ${pass.id}"
    }

    // A "$value" criterion nests sub-rules joined by AND/OR; a "$recording.start" upper bound is checked against now.
    fun isRecordingStale(criteria: UnusedPass.ActivationCriteria, moshi: Moshi): Boolean {
        var value: Boolean
        val operator = criteria.operator
        val parameter = criteria.parameter
        if (parameter == "\$value") {
            // A malformed group reports not stale instead of throwing.
            val it = parseSubCriteria(criteria, moshi) ?: return false
            val itr = it.iterator()
            // The seed is the identity of the fold: true for AND, so any false child clears it,
            // and false for OR. A parsed list is never empty, so at least one child is folded.
            value = (operator == ComparisonOperator.AND)
            while (true) {
                if (!itr.hasNext()) {
                    break
                }
                val it2 = itr.next() as UnusedPass.ActivationCriteria
                // The child is evaluated before the fold, so every child is visited even after an
                // AND result is already false.
                val isStale = isRecordingStale(it2, moshi)

                val value2: Boolean
                if (operator == ComparisonOperator.AND) {
                    value2 = (value && isStale)
                } else {
                    value2 = (value || isStale)
                }
                value = value2
            }
        } else {
            if (parameter == "\$recording.start") {
                // Only an upper bound on the recording start can go stale. Lower bounds, and all
                // other parameters, fall through to false.
                if (operator == ComparisonOperator.LESS_THAN || operator == ComparisonOperator.LESS_THAN_OR_EQUAL) {
                    // Probes the rule with the current epoch second as the start. For the rule
                    // start < 1000 and a current time of 1500, matches is false, so the pass is
                    // stale.
                    val map = mapOf("\$recording.start" to Instant.now().epochSecond)
                    return !matches(criteria, moshi, map)
                }
            }

            return false
        }

        return value
    }

    /**
     * Counts every node, groups included. A $value group with two leaves gives 1 + 1 + 1 = 3, and
     * a group that cannot be parsed counts as 1.
     */
    fun countRules(criteria: UnusedPass.ActivationCriteria, moshi: Moshi): Int {
        if (criteria.parameter == "\$value") {
            criteria.let {
                val it2 = parseSubCriteria(criteria, moshi)

                return if (it2 != null) {
                    var sum = 0
                    val itr = it2.iterator()
                    while (itr.hasNext()) {
                        sum += countRules(itr.next() as UnusedPass.ActivationCriteria, moshi)
                    }
                    1 + sum
                } else 1
            }
        }
        return 1
    }

    /**
     * Returns the children of a group, or null after logging if value is not a non-empty list of
     * maps or if any element fails to convert. Callers therefore get either every child or none.
     */
    fun parseSubCriteria(criteria: UnusedPass.ActivationCriteria, moshi: Moshi): ArrayList<UnusedPass.ActivationCriteria>? {
        val value = criteria.value
        val list = (value as? List<Any>) ?: run {
            Timber.w("Activation criteria value is not a list: %s", value)
            return null
        }

        if (list.isEmpty()) {
            Timber.w("Activation criteria value is empty: %s", value)
            return null
        }

        // The first pass checks that every element is a map before any adapter is built.
        val iterator = (list as Iterable<Any>).iterator()
        while (iterator.hasNext()) {
            if (iterator.next() !is Map<*, *>) {
                Timber.w("Activation criteria value is not a list of maps: %s", value)
                return null
            }
        }

        // Each map is round-tripped through Moshi: the Map adapter turns it into a JSON value
        // tree, which the ActivationCriteria adapter then reads.
        val mapAdapter = moshi.adapter<Map<*, *>>(Map::class.java, Util.NO_ANNOTATIONS, null)
        val adapter = moshi.adapter<UnusedPass.ActivationCriteria>(
            UnusedPass.ActivationCriteria::class.java,
            Util.NO_ANNOTATIONS,
            null
        )

        val ruleList = ArrayList<UnusedPass.ActivationCriteria>()
        val iterator2 = (list as Iterable<Map<Any, Any>>).iterator()
        while (iterator2.hasNext()) {
            val _criteria = iterator2.next()
            // A conversion failure is logged and becomes null, so the element is dropped here and
            // rejected by the size check below.
            val subCriteria  = try {
                adapter.fromJsonValue(mapAdapter.toJsonValue(_criteria))
            } catch (throwable: Throwable) {
                Timber.e(throwable, "Failed to parse activation criteria: %s", _criteria)
                null
            }
            if (subCriteria != null) {
                ruleList.add(subCriteria)
            }
        }

        // A dropped element shows up as a size mismatch. For example, three maps with one failure
        // give 3 against 2, and the whole group is rejected.
        if (list.size != ruleList.size) {
            Timber.w(
                "Activation criteria rules has invalid length. Expected %d, got %d",
                list.size, ruleList.size
            )
            return null
        } else {
            return ruleList
        }
    }

    /**
     * Tests one criterion against map, whose keys are parameter names. Groups recurse with the
     * same AND/OR fold as isRecordingStale, and leaves compare the stored entry.
     */
    fun matches(criteria: UnusedPass.ActivationCriteria, moshi: Moshi, map: Map<out Any?, Any?>): Boolean {
        val operator = criteria.operator
        val parameter = criteria.parameter
        val value = criteria.value

        if (parameter == "\$value") {
            // A group that cannot be parsed never matches.
            val subRules = parseSubCriteria(criteria, moshi) ?: return false
            var value2 = (operator == ComparisonOperator.AND)
            val iterator = subRules.iterator()
            while (iterator.hasNext()) {
                val bool = matches(iterator.next() as UnusedPass.ActivationCriteria, moshi, map)
                val result = if (operator == ComparisonOperator.AND) {
                    value2 && bool
                } else {
                    value2 || bool
                }
                value2 = result
            }
            return value2
        }

        // A stored list counts only if every element has the expected type
        val saved =
            when (val value3 = map[parameter]) {
                is List<*> -> {
                    // Numbers are widened to Double, so a stored Int 3 equals a rule value of 3.0.
                    // A mixed list such as [1, "a"] becomes empty here and in savedS, so no leaf
                    // operator can match it.
                    if (value3.all { it is Number }) {
                        value3.map { it: Any? ->
                            (it as Number).toDouble()
                        }
                    } else{
                        emptyList()
                    }
                }
                is Number -> {
                    listOf(value3.toDouble())
                }
                else -> {
                    emptyList()
                }
            } as List<Number>

        // This is the string view of the same entry. A non-empty stored value lands in saved or in
        // savedS, never in both.
        val savedS =
            when (val value3 = map[parameter]) {
                is List<*> -> {
                    if (value3.all { it is String }) {
                        value3.map { it as String }
                    } else{
                        emptyList()
                    }
                }
                is String -> {
                    listOf(value3)
                }
                else -> {
                    emptyList()
                }
            } as List<String>

        // These are the numeric and string forms of the rule value. A list rule value leaves both
        // null, and only IN handles it.
        val value3 =
            when (value) {
                is Number -> {
                    value.toDouble()
                }
                else -> {
                    null
                }
            }
        val valueS =
            when (value) {
                is String -> {
                    value
                }
                else -> {
                    null
                }
            }

        when (operator) {
            // Matches if any stored element is equal. A numeric rule value is checked first, and
            // strings compare ignoring case, so "Gold" equals "gold".
            ComparisonOperator.EQUAL -> {
                return if (value3 != null) {
                    saved.any {
                        it.toDouble() == value3
                    }
                } else if (valueS != null) {
                    savedS.any {
                        it.equals(valueS, ignoreCase = true)
                    }
                } else {
                    false
                }
            }
            // String membership here is case-sensitive, unlike EQUAL. For example, a stored "a" is
            // not in ["A","b"]. An empty rule list passes the all-Number check, has nothing to
            // match, and gives false. A scalar rule value acts as a one-element list.
            ComparisonOperator.IN -> {
                return if (value is List<*>) {
                    if (value.all { it is Number }) {
                        val map = value.map { any: Any? ->
                            (any as Number).toDouble()
                        }
                        saved.any {
                            it.toDouble() in map
                        }
                    } else if (value.all { it is String }) {
                        val map = value.map { it: Any? ->
                            it as String
                        }
                        savedS.any {
                            it in map
                        }
                    } else {
                        false
                    }
                }
                else if (value3 != null) {
                    saved.any {
                        it.toDouble() in listOf(value3)
                    }
                }
                else if (valueS != null) {
                    savedS.any {
                        it in listOf(valueS)
                    }
                } else {
                    false
                }
            }
            // The ordering operators are numeric only, and a string rule value gives false. Any
            // one stored element is enough: stored [5, 20] satisfies LESS_THAN 10.
            ComparisonOperator.LESS_THAN -> {
                return if (value3 != null) {
                    saved.any {
                        it.toDouble() < value3
                    }
                } else {
                    false
                }
            }
            ComparisonOperator.LESS_THAN_OR_EQUAL -> {
                return if (value3 != null) {
                    saved.any {
                        it.toDouble() <= value3
                    }
                } else {
                    false
                }
            }
            ComparisonOperator.GREATER_THAN_OR_EQUAL -> {
                return if (value3 != null) {
                    saved.any {
                        it.toDouble() >= value3
                    }
                } else {
                    false
                }
            }
            ComparisonOperator.GREATER_THAN -> {
                return if (value3 != null) {
                    saved.any {
                        it.toDouble() > value3
                    }
                } else {
                    false
                }
            }
            else -> {
                // AND or OR on a parameter other than $value reaches this branch too, and never
                // matches.
                Timber.w("Unsupported operator: %s", operator)
                return false
            }
        }
    }
}
