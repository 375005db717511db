/*
 * Maps an integer code, fixed at construction, to one object built by a single call, so an
 * instance can serve as a zero-argument function returning Any. Each invoke reads only kind, so
 * repeated calls on one instance take the same branch.
 */
package app.activity2

import java.time.ZonedDateTime
import app.records.ActivityType2
import app.records.SportType
import app.records.SportType2
import app.records.TrackSource

/** Supplies the serializer selected by [kind]. */
class DescriptorFactory(@JvmField val kind: Int) : () -> Any {
    /**
     * Every branch except 3 calls xd.a_2 with a class, a second value and an empty array. Branch 3
     * calls Bd.d_2 with ActionNodeSerializer instead.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> xd.a_2(Double::class, Bd.r_2, emptyArray())
            1 -> xd.a_2(Double::class, Bd.r_2, emptyArray())
            // Enum branches pass Bd.Q_2.d a qualified name string together with that enum's
            // values() array.
            2 -> xd.a_2(ActivityType2::class, Bd.Q_2.d("com.zalmetix.slopes.vo.ActionType", ActivityType2.values()), emptyArray())
            3 -> Bd.d_2(ActionNodeSerializer)
            4 -> xd.a_2(Double::class, Bd.r_2, emptyArray())
            // The ZonedDateTime branches (5, 10, 11 and 13) pass null as the second argument.
            5 -> xd.a_2(ZonedDateTime::class, null, emptyArray())
            6 -> xd.a_2(SportType2::class, Bd.Q_2.d("com.zalmetix.slopes.vo.EquipmentType", SportType2.values()), emptyArray())
            // The enum result is wrapped by pd.a_2.m first, as branches 9, 17 and 18 do with
            // Bd.r_2.
            7 -> xd.a_2(SportType::class, pd.a_2.m(Bd.Q_2.d("com.zalmetix.slopes.vo.SportType", SportType.values())), emptyArray())
            8 -> xd.a_2(Double::class, Bd.r_2, emptyArray())
            9 -> xd.a_2(Double::class, pd.a_2.m(Bd.r_2), emptyArray())
            10 -> xd.a_2(ZonedDateTime::class, null, emptyArray())
            11 -> xd.a_2(ZonedDateTime::class, null, emptyArray())
            12 -> xd.a_2(TrackSource::class, Bd.Q_2.d("com.zalmetix.slopes.vo.ActivitySource", TrackSource.values()), emptyArray())
            13 -> xd.a_2(ZonedDateTime::class, null, emptyArray())
            14 -> xd.a_2(Double::class, Bd.r_2, emptyArray())
            15 -> xd.a_2(Double::class, Bd.r_2, emptyArray())
            16 -> xd.a_2(Double::class, Bd.r_2, emptyArray())
            17 -> xd.a_2(Double::class, pd.a_2.m(Bd.r_2), emptyArray())
            18 -> xd.a_2(Double::class, pd.a_2.m(Bd.r_2), emptyArray())
            19 -> xd.a_2(Double::class, Bd.r_2, emptyArray())
            20 -> xd.a_2(Double::class, Bd.r_2, emptyArray())
            21 -> xd.a_2(Double::class, Bd.r_2, emptyArray())
            22 -> xd.a_2(Double::class, Bd.r_2, emptyArray())
            23 -> xd.a_2(Double::class, Bd.r_2, emptyArray())
            24 -> xd.a_2(Double::class, Bd.r_2, emptyArray())
            25 -> xd.a_2(Double::class, Bd.r_2, emptyArray())
            26 -> xd.a_2(Double::class, Bd.r_2, emptyArray())
            27 -> xd.a_2(Double::class, Bd.r_2, emptyArray())
            // This branch and else make the same call, so any code outside 0 to 28, such as -1 or
            // 29, gets the Double result of code 0.
            28 -> xd.a_2(Double::class, Bd.r_2, emptyArray())
            else -> xd.a_2(Double::class, Bd.r_2, emptyArray())
        }
    }

}
