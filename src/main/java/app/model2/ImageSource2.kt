/*
 * Wraps an optional image URL, with equality, hash and text form based only on url; a null url
 * hashes to 0 and equals another null-url instance.
 */
package app.model2

import app.util3.DescriptorFactory

class ImageSource2(val url: String?) : DescriptorFactory() {
    override fun toString(): String =
        "Url(url=$url)"

    override fun hashCode(): Int =
        url?.hashCode() ?: 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return when (other) {
            is ImageSource2 -> url == other.url
            else -> false
        }
    }
}
