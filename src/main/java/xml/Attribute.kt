/*
 * A name/value pair whose hash is (value hash + name hash·31)·31. toString always shows
 * namespace=null.
 */
package xml

public data class Attribute(val name: String, val value: Any) {
    override fun hashCode(): Int = (value.hashCode() + name.hashCode() * 31) * 31

    override fun toString(): String = "Attribute(name=$name, value=$value, namespace=null)"
}
