// ViewBinding under the names the binding classes implement.
@file:Suppress("unused")

package binding

interface BindingHolder : androidx.viewbinding.ViewBinding

interface ViewBinding : androidx.viewbinding.ViewBinding
