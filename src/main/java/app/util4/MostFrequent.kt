package app.util4

/**
 * The element that occurs most often (the key with the largest count); among equally frequent
 * ones the first met; null for no elements.
 */
fun <T> Iterable<T>.findKeyWithMaxValue(): T? =
    groupingBy { it }.eachCount().maxByOrNull { it.value }?.key
