// ViewBinding under the names the binding classes implement.
@file:Suppress("unused")

package viewbinding

interface ViewBinding : androidx.viewbinding.ViewBinding

interface BindingHolder : androidx.viewbinding.ViewBinding
