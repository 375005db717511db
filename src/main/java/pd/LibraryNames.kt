// pd.h_2: OkHttp's interceptor chain.
@file:Suppress("ClassName", "unused")

package pd

typealias h_2 = okhttp3.Interceptor.Chain
