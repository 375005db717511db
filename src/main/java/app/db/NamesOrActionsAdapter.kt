/*
 * Stores either a list of NotificationAction or a LocalizedNames value as a JSON string in a
 * SQLDelight column. The kind given at construction picks the Moshi adapter once in init, and
 * decode and encode branch on the same kind. So kind 1 always pairs the list adapter with list
 * casts, and every other kind pairs the LocalizedNames adapter with LocalizedNames casts.
 */
package app.db

import app.cash.sqldelight.ColumnAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.zalmetix.slopes.vo.LocalizedNames
import com.zalmetix.slopes.vo.NotificationAction

class NamesOrActionsAdapter(moshi: Moshi, private val kind: Int) : ColumnAdapter<Any, Any> {
    private val adapter: JsonAdapter<Any?>

    init {
        val adapter: JsonAdapter<Any?> = when (this.kind) {
            1 -> {
                // A parameterized Type is needed because a plain class literal cannot carry the
                // NotificationAction type argument.
                val type = Types.newParameterizedType(
                    List::class.java,
                    NotificationAction::class.java
                )
                moshi.adapter(type)
            }
            else -> {
                moshi.adapter(LocalizedNames::class.java as Class<Any?>)
            }
        }
        this.adapter = adapter
    }

    override fun decode(databaseValue: Any): Any {
        when (this.kind) {
            1 -> {
                // Throws ClassCastException if the stored value is not a String.
                val str = databaseValue as String
                // A blank column, or JSON that parses to null, gives an empty list instead of
                // null.
                if (str.isNotBlank()) {
                    val list = this.adapter.fromJson(str) as List<*>?
                    if (list != null) {
                        return list
                    }
                }
                return emptyList<Any>()
            }
            else -> {
                // Unlike kind 1, a blank string is not checked here and goes straight to fromJson.
                val str = databaseValue as String
                // A null parse result falls back to names built from an empty string, so this
                // never returns null.
                val names = this.adapter.fromJson(str) as LocalizedNames?
                return names ?: LocalizedNames(mapOf("default" to ""))
            }
        }
    }

    override fun encode(value: Any): Any {
        when (this.kind) {
            1 -> {
                val list = value as List<*>
                return this.adapter.toJson(list)
            }
            else -> {
                val localizedNames = value as LocalizedNames
                return this.adapter.toJson(localizedNames)
            }
        }
    }
}
