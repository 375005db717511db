package app.epoxy.carousel

import android.view.View
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.util.concurrent.ConcurrentHashMap

internal object ViewBindingReflection {

    val bindMethodCache: ConcurrentHashMap<Class<*>, Method> = ConcurrentHashMap()

    /**
     * Lookup the bind(View) method from cache, or find it from the [ViewBinding] superclass.
     */
    @Throws(NoSuchMethodException::class)
    fun findBindMethod(clazz: Class<*>): Method {
        // All lookups share one class-wide lock, so each class is resolved at most once and
        // concurrent binders wait rather than reflect twice.
        synchronized(ViewBindingReflection::class.java) {
            val viewBindingMethod = bindMethodCache[clazz]
            if (viewBindingMethod != null) {
                return viewBindingMethod
            }

            val superType = findParameterizedSuperclass(clazz)

            // Get the ViewBinding class from the generic type on the superclass.
            @Suppress("UNCHECKED_CAST")
            val viewBindingClass = superType.actualTypeArguments[0] as Class<out ViewBinding>

            // Fetch the `bind(View)` method
            val bindMethod = viewBindingClass.getDeclaredMethod("bind", View::class.java)
                ?: throw IllegalStateException("The binder class ${clazz.canonicalName} should have a method bind(View)")

            // putIfAbsent keeps any entry already stored, and the method returns that cached
            // instance instead of the new one.
            val result = bindMethodCache.putIfAbsent(clazz, bindMethod)

            return result ?: bindMethod
        }
    }

    // Walks up the class hierarchy until a parameterized superclass is found.
    fun findParameterizedSuperclass(clazz: Class<*>): ParameterizedType {
        val genericSuperclass = clazz.genericSuperclass
        // Recurses until a parameterized superclass is met; a class with none ends in a failed
        // cast when Object's null superclass is reached.
        return genericSuperclass as? ParameterizedType ?: findParameterizedSuperclass(genericSuperclass as Class<*>)
    }

}
