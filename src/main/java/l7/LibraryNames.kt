// l7.m_2: the map of worker classes to their providers (an immutable map; only read here).
@file:Suppress("ClassName", "unused")

package l7

typealias m_2<K, V> = Map<K, V>
