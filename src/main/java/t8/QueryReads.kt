// SQLDelight's executeAsOne under the short name the code calls it by.
@file:Suppress("ClassName")

package t8

import app.cash.sqldelight.ExecutableQuery

object l_2 {
    fun a(query: ExecutableQuery<*>): Any = query.executeAsOne()
}
