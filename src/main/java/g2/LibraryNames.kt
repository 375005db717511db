// ViewBinding under the short name the binding classes implement.
@file:Suppress("ClassName", "unused")

package g2

interface a_2 : androidx.viewbinding.ViewBinding
