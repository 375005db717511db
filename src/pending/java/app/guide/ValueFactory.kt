package app.guide

import java.time.format.DateTimeFormatter

// Lazily created values; [kind] selects which one.
class ValueFactory(val kind: Int) : () -> Any? {
    /**
     * owner is ignored; kind 15 yields Unit.
     */
    constructor(owner: M1.k_2) : this(15)

    override operator fun invoke(): Any? = when (kind) {
        2 -> DateTimeFormatter.ofPattern("yyyy")
        3 -> DateTimeFormatter.ofPattern("yy")
        // Monotonic milliseconds, not wall-clock time, e.g. 5_000_000_000 ns gives 5000.
        5 -> Cd.D_2.b
        6 -> Cd.v_2.b
        7 -> Cd.s_2.b
        8 -> Cd.A_2.b
        9 -> Cd.g.b
        12, 13, 14, 15, 17 -> {
        }
        else -> throw IllegalArgumentException("ValueFactory kind $kind is not in the build")
    }
}
