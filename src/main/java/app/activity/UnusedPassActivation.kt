/*
 * Evaluates a pass's activation criteria tree against a map of parameter values. A criterion whose
 * parameter is "$value" is a group: its value holds nested criteria maps, which parseSubCriteria
 * decodes through Moshi. matches and isRecordingExpired recurse over groups and combine the
 * results with AND or, for any other operator, OR. countRules counts the nodes of the same tree,
 * and leaf criteria compare the mapped parameter as numbers or strings.
 */
package app.activity

import com.zalmetix.slopes.vo.UnusedPass
import com.zalmetix.slopes.vo.UnusedPass.ActivationCriteria.ActivationOperator.AND
import com.zalmetix.slopes.vo.UnusedPass.ActivationCriteria.ActivationOperator.EQUAL
import com.zalmetix.slopes.vo.UnusedPass.ActivationCriteria.ActivationOperator.GREATER_THAN
import com.zalmetix.slopes.vo.UnusedPass.ActivationCriteria.ActivationOperator.GREATER_THAN_OR_EQUAL
import com.zalmetix.slopes.vo.UnusedPass.ActivationCriteria.ActivationOperator.IN
import com.zalmetix.slopes.vo.UnusedPass.ActivationCriteria.ActivationOperator.LESS_THAN
import com.zalmetix.slopes.vo.UnusedPass.ActivationCriteria.ActivationOperator.LESS_THAN_OR_EQUAL
import com.squareup.moshi.Moshi
import java.time.Instant
import timber.log.Timber

fun matches(criteria: UnusedPass.ActivationCriteria, moshi: Moshi, map: Map<String, Any?>): Boolean {
  val op = criteria.operator
  val p = criteria.parameter

  if (p == "\$value") {
    // A group that cannot be decoded never matches.
    val subCriteria = parseSubCriteria(criteria, moshi) ?: return false
    // AND requires every rule to match, any other operator needs only one
    return subCriteria.fold(initial = op == AND)  {
      acc, subCriteria ->
        val matched = matches(subCriteria, moshi, map)
        if (op == AND) acc && matched else acc || matched
    }
  }

  // A list counts as numbers only if every element is a Number; a mixed list or a missing key
  // gives an empty list, and every comparison on it is false.
  val paramNumbers = when (val paramValue = map[p]) {
    is List<*> -> if (paramValue.all { it is Number }) paramValue.map { (it as Number).toDouble() } else emptyList()
    is Number -> listOf(paramValue.toDouble())
    else -> emptyList()
  }

  // Same rule for strings: only an all-String list or a single String is used.
  val paramStrings = when (val paramValue = map[p]) {
    is List<*> -> if (paramValue.all { it is String }) paramValue.map { it as String } else emptyList()
    is String -> listOf(paramValue)
    else -> emptyList()
  }

  val value = criteria.value
  val valueNumber = value as? Number
  val valueString = value as? String
  return when (op) {
    EQUAL -> when {
      // Numbers are compared as doubles, so a parameter of 3 equals a value of 3.0.
      valueNumber != null -> paramNumbers.any { it == valueNumber.toDouble() }
      // EQUAL ignores case for strings, while IN below compares strings exactly.
      valueString != null -> paramStrings.any { it.equals(valueString, ignoreCase = true) }
      else -> false
    }

    IN -> when {
      // An empty value list passes the all-Number check and then matches nothing.
      value is List<*> && value.all { it is Number } -> paramNumbers.any { it in value.map { (it as Number).toDouble() } }
      value is List<*> && value.all { it is String } -> paramStrings.any { it in value.map { it as String } }
      // A list mixing numbers and strings never matches.
      value is List<*> -> false
      valueNumber != null -> paramNumbers.any { listOf(valueNumber.toDouble()).contains(it) }
      valueString != null -> paramStrings.any { it == valueString }
      else -> false
    }

    // Ordering operators only work with a numeric value and succeed if any parameter number
    // passes, e.g. parameter [2, 10] with LESS_THAN 5 is true.
    LESS_THAN -> valueNumber != null && paramNumbers.any { it < valueNumber.toDouble() }
    LESS_THAN_OR_EQUAL -> valueNumber != null && paramNumbers.any { it <= valueNumber.toDouble() }
    GREATER_THAN_OR_EQUAL -> valueNumber != null && paramNumbers.any { it >= valueNumber.toDouble() }
    GREATER_THAN -> valueNumber != null && paramNumbers.any { it > valueNumber.toDouble() }
    else -> {
      Timber.w("Unsupported operator: %s", op)
      false
    }
  }
}

fun countRules(criteria: UnusedPass.ActivationCriteria, moshi: Moshi): Int {
  // A leaf counts as one rule, and a group counts itself plus its children, so an AND of two
  // leaves gives 3; an undecodable group counts as 1.
  if (criteria.parameter != "\$value") return 1
  val subCriteria = parseSubCriteria(criteria, moshi) ?: return 1
  return 1 + subCriteria.sumBy { countRules(it, moshi) }
}

fun describePass(pass: UnusedPass): String = "'${pass.product}' pass with ID ${pass.id}"

fun isRecordingExpired(criteria: UnusedPass.ActivationCriteria, moshi: Moshi): Boolean {
  val op = criteria.operator
  val p = criteria.parameter
  // Groups combine child results with the same AND/OR fold as matches.
  if (p == "\$value") {
    val subCriteria = parseSubCriteria(criteria, moshi) ?: return false
    return subCriteria.fold(initial = op == AND)  {
      acc, subCriteria ->
        val expired = isRecordingExpired(subCriteria, moshi)
        if (op == AND) acc && expired else acc || expired
    }
  }

  // Only an upper bound on recording start can expire. It is checked with now as the start, so
  // "start < 1000" with now at 2000 fails to match and reports expired.
  if (p == "\$recording.start"
    && (op == LESS_THAN || op == LESS_THAN_OR_EQUAL)) {
    val now = Instant.now().epochSecond
    return !matches(criteria, moshi, mapOf("\$recording.start" to now))
  }

  // Every other leaf is treated as never expiring.
  return false
}

fun parseSubCriteria(criteria: UnusedPass.ActivationCriteria, moshi: Moshi): ArrayList<UnusedPass.ActivationCriteria>? {
  val subCriteria = criteria.value
  // Each failed check logs a warning and returns null, which callers treat as no match, not
  // expired, or a single rule.
  if (subCriteria !is List<*>) {
    Timber.w("Activation criteria value is not a list: %s", subCriteria)
    return null
  }
  if (subCriteria.isEmpty()) {
    Timber.w("Activation criteria value is empty: %s", subCriteria)
    return null
  }
  if (subCriteria.any { it !is Map<*, *> }) {
    Timber.w("Activation criteria value is not a list of maps: %s", subCriteria)
    return null
  }

  val mapAdapter = moshi.adapter(Map::class.java)
  val criteriaAdapter = moshi.adapter(UnusedPass.ActivationCriteria::class.java)
  val rulesFromMap = subCriteria.map {
    try {
      // Each raw map is re-encoded to a JSON value and decoded as ActivationCriteria; decode
      // errors become null.
      criteriaAdapter.fromJsonValue(mapAdapter.toJsonValue(it as Map<*, *>))
    } catch (e: Throwable) {
      Timber.e(e, "Failed to parse activation criteria: %s", it)
      null
    }
  }
  val rules = rulesFromMap.filterNotNullTo(ArrayList())
  // One entry that fails to decode rejects the whole group instead of returning the rules that did
  // decode.
  if (subCriteria.size != rules.size) {
    Timber.w("Activation criteria rules has invalid length. Expected %d, got %d", subCriteria.size, rules.size)
    return null
  }
  return rules
}
