// ViewBinding under the short name the binding classes implement.
@file:Suppress("ClassName", "unused")

package f2

interface a_2 : androidx.viewbinding.ViewBinding
