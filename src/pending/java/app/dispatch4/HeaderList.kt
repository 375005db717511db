/*
 * Stores a list of entries behind the Grouping interface, where each element's key is the element
 * itself cast to String. When used for headers, entries are laid out flat as name, value, name,
 * value, which is what removeHeader and build rely on. The synchronized lookups reuse the same
 * list but cast each element to a type pair and test class assignability. Whichever use a list
 * serves, all of its elements must fit that use, or the casts throw.
 */
package app.dispatch4

import librarymembers.*
public class HeaderList(public val values: ArrayList<Any?>) : Grouping<Any?, String?> {

    // Sizes 1 to 3 get the default ArrayList; any other size, including zero or negative, gets an
    // initial capacity of 20.
    public constructor(size: Int) : this(when (size) {
        1 -> ArrayList()
        2 -> ArrayList()
        3 -> ArrayList()
        else -> ArrayList(20)
    })

    override fun keyOf(element: Any?): String? {
        return element as String?
    }

    override fun sourceIterator(): Iterator<Any?> {
        return this.values.iterator()
    }

    public fun setHeader(name: String, value: String) {
        // Runs the d_2 checks on the name and value before anything changes, then drops every
        // existing entry for the name so that exactly one pair for it is passed on.
        com.bumptech.glide.d_2.v(name)
        com.bumptech.glide.d_2.w(value, name)
        removeHeader(name)
        com.bumptech.glide.d_2.j(this, name, value)
    }

    public fun addHeader(name: String, value: String) {
        com.bumptech.glide.d_2.j(this, name, value)
    }

    public fun build(): Headers {
        val list = values
        // Every element must be a String, since the list is copied into a String array.
        return Headers(list.toArray(arrayOf<String>()))
    }

    @Synchronized
    public fun findFactory(mediaType: Class<*>): S2.m_2? {
        val list = values
        val size = list.size
        var i = 0
        while (i < size) {
            val obj = list.get(i)
            val kType = obj as j3.d_2
            if (kType.a.isAssignableFrom(mediaType)) {
                return kType.b
            }
            i += 1
        }
        return null
    }

    @Synchronized
    public fun findHandlers(inputType: Class<*>, outputType: Class<*>): ArrayList<Class<*>> {
        val array = ArrayList<Class<*>>()
        // If inputType already conforms to outputType, that type alone is returned and the list is
        // never searched.
        if (outputType.isAssignableFrom(inputType)) {
            array.add(outputType)
        } else {
            for (obj in values) {
                val kType = obj as g3.b_2
                // Duplicate b values are skipped, so each class appears once, in first-seen order.
                if (kType.a.isAssignableFrom(inputType) && outputType.isAssignableFrom(kType.b) && !array.contains(kType.b)) {
                    array.add(kType.b)
                }
            }
        }
        return array
    }

    public fun removeHeader(name: String) {
        var i = 0
        while (true) {
            if (i >= values.size) {
                return
            }
            // Entries are stored as name/value pairs, so a match removes two slots.
            if (name.equals(values.get(i) as String?, true)) {
                values.removeAt(i)
                values.removeAt(i)
                i -= 2
            }
            i += 2
        }
    }
}
