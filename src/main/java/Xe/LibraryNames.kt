// Retrofit's HTTP method annotations under the short name the code uses: p_2 is @POST.
@file:Suppress("ClassName", "unused")

package Xe

typealias p_2 = retrofit2.http.POST
