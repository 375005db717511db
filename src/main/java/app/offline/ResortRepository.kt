package app.offline

import javax.inject.Provider

/**
 * Holds the one provider that a worker or injector needs; the graph fills it, and the user reads
 * the value from it when the object is created.
 */
class ResortRepository(@JvmField val provider: Provider<*>) {
    override fun toString(): String = "ResortRepository(provider=$provider)"
}
