// qb.a_2: a provider of a value (javax.inject.Provider), the base of the app's own providers.
@file:Suppress("ClassName", "unused")

package qb

interface a_2<T> : javax.inject.Provider<T>
