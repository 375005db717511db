/*
 * Names a collective by id and name, with the set of resort ids it covers.
 */
package app.pass

data class CollectiveInfo(
    val id: String,
    val name: String,
    val resortIds: Set<String>
) {
    override fun toString(): String {
        return "CollectiveInfo(id=$id, name=$name, resortIds=$resortIds)"
    }
}
