/*
 * Pairs a resort id with the id of its stored generation.
 */
package app.navigation

data class ResortToGeneration(val resort: String, val generation: String) {
    override fun toString(): String {
        return "ResortToGeneration(resort=$resort, generation=$generation)"
    }
}
