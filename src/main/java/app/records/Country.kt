/*
 * Names a country and its code as an immutable value. Two countries are equal only when both the
 * name and the code match exactly, case included.
 */
package app.records

class Country(val name: String, val code: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Country) return false

        if (name != other.name) return false
        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + code.hashCode()
        return result
    }

    override fun toString(): String {
        return "Country(name=$name, code=$code)"
    }

}
