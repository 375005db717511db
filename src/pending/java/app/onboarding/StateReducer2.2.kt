package app.onboarding
import app.activity2.SourceResort

// The rest of StateReducer2: branch 28, which no caller in the build makes. Branches 0-17 and
// 20-26 stand in StateReducer2 (session 30). Still missing: app.activity2.SourceResort exists nowhere.
internal fun StateReducer2.rest(state: Any?): Any? = when (branch) {
            28 -> {
                // Type test only; returns a Boolean and never throws.
                state is SourceResort
            }
            else -> throw IllegalArgumentException("StateReducer2 branch $branch is not in the build")
}
