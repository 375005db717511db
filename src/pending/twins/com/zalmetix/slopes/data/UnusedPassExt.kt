/*
 * Extends UnusedPass with a product-type mapping and an evaluator for its activation criteria.
 * Criteria form a tree. A node whose parameter is "$value" holds a list of nested criteria maps in
 * value; valueAsRules re-parses them through Moshi, and the nested results are folded with AND or
 * OR. Any other node compares the conditions entry under its parameter with value, using its
 * operator. Activation checks, expiry and complexity all walk this tree, and a malformed group
 * yields false for both checks and adds nothing to complexity.
 */
package com.zalmetix.slopes.data

import com.zalmetix.slopes.vo.ProductType
import com.zalmetix.slopes.vo.UnusedPass
import com.squareup.moshi.Moshi
import java.time.Instant
import timber.log.Timber

val UnusedPass.description: String
    get() = "'$product' pass with ID $id"

/**
 * Unknown product strings give null, and several strings share a type; for example, "trip" maps to
 * WEEK and "family_year_sub" maps to YEAR.
 */
val UnusedPass.productType
    get() = when (product) {
        "year", "year_sub", "year_gift" -> ProductType.YEAR
        "day" -> ProductType.DAY
        "month", "month_gift" -> ProductType.MONTH
        "week", "trip" -> ProductType.WEEK
        "family_year_sub" -> ProductType.YEAR
        else -> null
    }

fun UnusedPass.canActivateWithConditions(moshi: Moshi, conditions: Map<String, Any>): Boolean {
    // A pass with no criteria can always be activated.
    val activationCriteria = activationCriteria ?: return true
    return activationCriteria.evaluateWithConditions(moshi, conditions)
}

/**
 * Returns null unless value is a non-empty list of maps that all parse, so one bad rule
 * invalidates the whole group instead of being dropped.
 */
private fun UnusedPass.ActivationCriteria.valueAsRules(moshi: Moshi): List<UnusedPass.ActivationCriteria>? {
    val rules = value as? List<*> ?: run {
        Timber.w("Activation criteria value is not a list: %s", value)
        return null
    }
    if (rules.isEmpty()) {
        Timber.w("Activation criteria value is empty: %s", value)
        return null
    }
    if (rules.any { it !is Map<*, *> }) {
        Timber.w("Activation criteria value is not a list of maps: %s", value)
        return null
    }

    val adapterMap = moshi.adapter(Map::class.java)
    val adapterCriteria = moshi.adapter(UnusedPass.ActivationCriteria::class.java)

    // Each rule map is re-serialized to JSON and parsed as a nested criteria
    val parsedRules = rules.mapNotNull { rule ->
        try {
            // A failed parse or a null result is removed by mapNotNull, which the size check below
            // detects; for example, three maps with one failure give two rules, and the method
            // returns null.
            adapterMap.toJson(rule as Map<*, *>)?.let { adapterCriteria.fromJson(it) }
        } catch (e: Throwable) {
            Timber.w(e, "Failed to parse activation criteria: %s", rule)
            null
        }
    }
    if (rules.size != parsedRules.size) {
        Timber.w("Activation criteria rules has invalid length. Expected %d, got %d", rules.size, parsedRules.size)
        return null
    }

    return parsedRules
}

fun UnusedPass.ActivationCriteria.isExpired(moshi: Moshi): Boolean =
    if (parameter == "\$value") {
        val rules = valueAsRules(moshi)
        if (rules == null) {
            false
        } else {
            // Every nested rule is checked, then combined with AND or OR
            rules.fold(operator == UnusedPass.ActivationCriteria.Operator.AND) { expired, rule ->
                val ruleExpired = rule.isExpired(moshi)
                if (operator == UnusedPass.ActivationCriteria.Operator.AND) {
                    expired && ruleExpired
                } else {
                    expired || ruleExpired
                }
            }
        }
    } else if (parameter == "\$recording.start") {
        // Support earliest activation only
        when (operator) {
            UnusedPass.ActivationCriteria.Operator.LESS_THAN,
            UnusedPass.ActivationCriteria.Operator.LESS_THAN_OR_EQUAL -> {
                // Expired when the current epoch second no longer meets the bound; for example,
                // with value 1000 and now 1500, 1500 < 1000 is false, so the criterion is expired.
                !evaluateWithConditions(moshi, mapOf("\$recording.start" to Instant.now().epochSecond))
            }
            else -> false
        }
    } else {
        false
    }

fun UnusedPass.ActivationCriteria.evaluateWithConditions(moshi: Moshi, conditions: Map<String, Any>): Boolean {
    if (parameter == "\$value") {
        // A malformed group never passes.
        val rules = valueAsRules(moshi) ?: return false
        // Every nested rule is evaluated, then combined with AND or OR
        return rules.fold(operator == UnusedPass.ActivationCriteria.Operator.AND) { result, rule ->
            val ruleResult = rule.evaluateWithConditions(moshi, conditions)
            if (operator == UnusedPass.ActivationCriteria.Operator.AND) {
                result && ruleResult
            } else {
                result || ruleResult
            }
        }
    }

    // A missing entry or a mismatched type leaves both lists empty, so every comparison below
    // fails and the result is false.
    val parameterValue = conditions[parameter]
    val parameterValueAsNumbers = when (parameterValue) {
        is List<*> -> {
            if (parameterValue.all { it is Number }) {
                // Numbers are widened to Double, so an Int 5 in the conditions matches a target of
                // 5.0, and a list mixing types counts as empty.
                parameterValue.map { (it as Number).toDouble() }
            } else {
                emptyList()
            }
        }
        is Number -> listOf(parameterValue.toDouble())
        else -> emptyList()
    }
    val parameterValueAsStrings = when (parameterValue) {
        is List<*> -> {
            if (parameterValue.all { it is String }) {
                parameterValue.map { it as String }
            } else {
                emptyList()
            }
        }
        is String -> listOf(parameterValue)
        else -> emptyList()
    }
    // A list target leaves both of these null, so only IN can match it.
    val targetValueAsNumber = value as? Number
    val targetValueAsString = value as? String

    when (operator) {
        UnusedPass.ActivationCriteria.Operator.IN -> {
            // True on any overlap; for example, conditions [3, 7] against value [7, 9] match on 7,
            // and a target list mixing numbers and strings never matches.
            if (value is List<*>) {
                if (value.all { it is Number }) {
                    val targetValues = value.map { (it as Number).toDouble() }
                    if (parameterValueAsNumbers.any { targetValues.contains(it) }) {
                        return true
                    }
                } else if (value.all { it is String }) {
                    val targetValues = value.map { it as String }
                    if (parameterValueAsStrings.any { targetValues.contains(it) }) {
                        return true
                    }
                }
            } else if (targetValueAsNumber != null) {
                if (parameterValueAsNumbers.any { listOf(targetValueAsNumber.toDouble()).contains(it) }) {
                    return true
                }
            } else if (targetValueAsString != null) {
                if (parameterValueAsStrings.any { listOf(targetValueAsString).contains(it) }) {
                    return true
                }
            }
        }
        UnusedPass.ActivationCriteria.Operator.LESS_THAN -> {
            if (targetValueAsNumber != null) {
                if (parameterValueAsNumbers.any { it < targetValueAsNumber.toDouble() }) {
                    return true
                }
            }
        }
        UnusedPass.ActivationCriteria.Operator.LESS_THAN_OR_EQUAL -> {
            if (targetValueAsNumber != null) {
                if (parameterValueAsNumbers.any { it <= targetValueAsNumber.toDouble() }) {
                    return true
                }
            }
        }
        UnusedPass.ActivationCriteria.Operator.EQUAL -> {
            if (targetValueAsNumber != null) {
                if (parameterValueAsNumbers.any { it == targetValueAsNumber.toDouble() }) {
                    return true
                }
            } else if (targetValueAsString != null) {
                // String equality ignores case, unlike the exact match used by IN.
                if (parameterValueAsStrings.any { it.equals(targetValueAsString, true) }) {
                    return true
                }
            }
        }
        UnusedPass.ActivationCriteria.Operator.GREATER_THAN_OR_EQUAL -> {
            if (targetValueAsNumber != null) {
                if (parameterValueAsNumbers.any { it >= targetValueAsNumber.toDouble() }) {
                    return true
                }
            }
        }
        UnusedPass.ActivationCriteria.Operator.GREATER_THAN -> {
            if (targetValueAsNumber != null) {
                if (parameterValueAsNumbers.any { it > targetValueAsNumber.toDouble() }) {
                    return true
                }
            }
        }
        else -> {
            // Unsupported
            Timber.w("Unsupported operator: %s", operator)
            return false
        }
    }

    return false
}

fun UnusedPass.getActivationComplexity(moshi: Moshi): Int =
    activationCriteria?.getActivationComplexity(moshi) ?: 0

private fun UnusedPass.ActivationCriteria.getActivationComplexity(moshi: Moshi): Int = run {
    // Each node counts 1 plus its nested rules; for example, an AND group of two leaves gives 1 +
    // 1 + 1 = 3, and a malformed group counts as 1.
    val affectingRules = if (parameter == "\$value") {
        valueAsRules(moshi)?.map { it.getActivationComplexity(moshi) }?.sum() ?: 0
    } else {
        0
    }
    affectingRules + 1
}
