package app.db

import app.util6.AppHelpers
import com.zalmetix.slopes.vo.LocalizedNames
import com.zalmetix.slopes.vo.NotificationAction
import java.io.Serializable

/**
 * Kind 1 converts JSON lists of NotificationAction. Any other kind converts a single
 * LocalizedNames object.
 */
internal class NamesOrActionsAdapter(moshi: ra.H_2, private val kind: Int) {
    private val adapter: ra.r_2<Any?>

    init {
        val adapter: ra.r_2<Any?> = when (this.kind) {
            1 -> {
                // The adapter is requested for a List type parameterized by NotificationAction.
                val type = ra.N_2.f(
                    List::class.java,
                    NotificationAction::class.java
                )
                val annotations = ta.e_2.a

                moshi.a(type, annotations, null)
            }
            else -> {
                moshi.a(LocalizedNames::class.java, ta.e_2.a, null)
            }
        }
        this.adapter = adapter
    }

    fun decode(serializable: Serializable): Any? {
        when (this.kind) {
            0 -> {
                val str = serializable as String
                // A null parse result falls back to names built from an empty string, so kind 0
                // never returns null.
                val names = this.adapter.a(str) as LocalizedNames?
                return names ?: AppHelpers.localizedNamesOf("")
            }
            else -> {
                val str = serializable as String
                // When this check is true, or parsing yields null, an empty list is returned
                // instead of null.
                if (!bd.q_2.Z0(str)) {
                    val list = this.adapter.a(str) as MutableList<*>?
                    if (list != null) {
                        return list
                    }
                }
                return sb.p_2.emptyList<Any>()
            }
        }
    }

    /**
     * Reverse of decode. A value of the wrong type for this kind throws ClassCastException.
     */
    fun encode(value: Any): Any {
        when (this.kind) {
            0 -> {
                val localizedNames = value as LocalizedNames
                val str = this.adapter.e(localizedNames)
                return str
            }
            else -> {
                val list = value as MutableList<*>
                val json = this.adapter.e(list)
                return json
            }
        }
    }

}
