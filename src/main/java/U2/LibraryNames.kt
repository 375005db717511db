// Retrofit's builder under the short name the DI factories use (c_2(3): m the base URL, u the
// client, q builds).
@file:Suppress("ClassName")

package U2

typealias c_2 = app.net.styles.StylesRetrofitBuilder
