package app.guide
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import com.melvinia.beacon.internal.domain.model.BeaconArticleSuggestion
import com.melvinia.beacon.internal.domain.model.BeaconFocusMode
import com.melvinia.beacon.model.FocusMode
import java.lang.reflect.Method

// The rest of ValueFactory: kinds 10, 11, 18, 20, 21, 24-28, which no file in the tree constructs. The
// other kinds stand in ValueFactory (session 30). Still missing: the obfuscated library names
// (androidx.lifecycle.f0_2, M1, D1, Cd, p9, Ud, Y1.c_2, K0, u2, vb.g, H, xd, ed) stand nowhere, and the beacon
// model classes have no a().
private fun ValueFactory.rest(p1: Any?): Any? {
    return when (kind) {
        10 -> androidx.lifecycle.f0_2()
        11 -> M1.x_2(2).apply { a(D1.b_2::class, Cd.w(1)) }.d()
        18 -> p9.a_2.b("ICompactFragment", Ud.d_2.c)
        // Null when the cached method is null or the lookup throws.
        20 -> {
            // Looks up beginTransaction on the return type of the cached method.
            try {
                ((Y1.c_2.w as Lazy<*>).value as Method?)
                    ?.returnType
                    ?.getDeclaredMethod(
                        "beginTransaction",
                        Int::class.javaPrimitiveType,
                        SQLiteTransactionListener::class.java,
                        Int::class.javaPrimitiveType,
                        CancellationSignal::class.java
                    )
            } catch (e: Throwable) {
                null
            }
        }
        21 -> {
            // Star with 12 points alternating between radius 1 and 0.8.
            val starRounding = K0.b_2(0.5f, 2)
            // 12 points, each with an outer and an inner vertex of 2 floats, gives 48 floats.
            val starVertices = FloatArray(48)
            var index = 0
            repeat(12) { point ->
                val step = K0.n.b / 12
                val outer = K0.n.e(1.0f, 2 * step * point)
                starVertices[index] = u2.r_2.G(outer) + 0.0f
                starVertices[index + 1] = u2.r_2.H(outer) + 0.0f
                val inner = K0.n.e(0.8f, step * (point * 2 + 1))
                starVertices[index + 2] = u2.r_2.G(inner) + 0.0f
                // index is advanced before the last write, so index - 1 is the fourth slot of this
                // point.
                index += 4
                starVertices[index - 1] = u2.r_2.H(inner) + 0.0f
            }
            val star = vb.g.a(starVertices, starRounding, null)
            // 24-sided polygon around the origin.
            val pi = K0.n.b
            val sides = 24f
            // 1/cos(pi/24) ≈ 1.0086, so each edge midpoint lies at distance 1 from the centre.
            val radius = 1.0f / Math.cos((pi / sides).toDouble()).toFloat()
            val circleRounding = K0.b_2(1.0f, 2)
            val circleVertices = FloatArray(48)
            var offset = 0
            for (vertex in 0 until 24) {
                val point = u2.r_2.Y(
                    K0.n.e(radius, K0.n.b / sides * 2 * vertex),
                    H.i_2.a(0.0f, 0.0f)
                )
                circleVertices[offset] = u2.r_2.G(point)
                circleVertices[offset + 1] = u2.r_2.H(point)
                offset += 2
            }
            val circle = vb.g.a(
                circleVertices,
                circleRounding,
                null
            )
            K0.j_2(star, circle)
        }
        24 -> BeaconArticleSuggestion.a()
        25 -> BeaconFocusMode.a()
        26 -> FocusMode.a()
        27 -> xd.f(ed.b_2::class, emptyArray<Annotation>())
        28 -> xd.f(ed.c_2::class, emptyArray<Annotation>())
        else -> throw IllegalArgumentException("ValueFactory kind $kind is not in the build")
    }
}

// The last branch of ValueFactory (no caller in the tree builds it):
//        else -> xd.f(ed.b_2::class, emptyArray<Annotation>())

// Its second constructor (no file in the tree calls it; M1.k_2 has no file):
//     /**
//      * owner is ignored; kind 15 yields Unit.
//      */
//     constructor(owner: M1.k_2) : this(15)
