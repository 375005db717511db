/*
 * Models a timeline as a sealed Parcelable hierarchy: runs and lifts tied to a stored action, plus
 * empty gaps with an optional action id and a position. Every variant shares a start and end
 * second, derives its duration from them, and can be copied whole or with a new time span.
 * toAction turns runs and lifts into an Action that holds only the id, span and type; gaps give
 * null. Each variant writes its fields to a Parcel in a fixed order that its CREATOR reads back in
 * that same order, so the two must change together.
 */
package com.zalmetix.slopes.data

import android.os.Parcel
import android.os.Parcelable
import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.vo.ActionTimeOfDay
import com.zalmetix.slopes.vo.ActionType
import app.records.LiftType
import java.time.Instant

/**
 * Because the class is sealed, the when in toAction needs no else branch; adding a subclass means
 * adding a branch there.
 */
sealed class TimelineItem : Parcelable {
  abstract val startSecond: Long
  abstract val endSecond: Long
  /**
   * Nullable only for Empty; Run and Lift override it with a non-null Long.
   */
  abstract val actionId: Long?

  abstract fun copy(): TimelineItem

  /**
   * Subclasses narrow the return type to their own class, so callers holding a Run get a Run back.
   */
  abstract fun copyTime(startSecond: Long, endSecond: Long): TimelineItem

  /**
   * Nothing checks the order of the two bounds: start 100 and end 160 give 60, while reversed
   * bounds give -60.
   */
  val duration: Long
    get() = endSecond - startSecond

  // Builds a placeholder action that carries only the id, time span and type of this item.
  fun toAction(): Action? {
    // The two Action calls differ only in ActionType; the end instant comes before the start
    // instant in the argument list.
    return when (this) {
      is Lift -> Action(
        actionId,
        0.0, 0.0, 0.0, 0L,
        ActionTimeOfDay.UNKNOWN,
        "",
        0.0, null, 0.0,
        Instant.ofEpochSecond(endSecond),
        0.0, 0.0, 0.0, 0.0, 0.0,
        Instant.ofEpochSecond(startSecond),
        0.0, 0.0, 0.0, 0.0, 0.0,
        null,
        ActionType.LIFT,
        emptyList(),
      )
      is Run -> Action(
        actionId,
        0.0, 0.0, 0.0, 0L,
        ActionTimeOfDay.UNKNOWN,
        "",
        0.0, null, 0.0,
        Instant.ofEpochSecond(endSecond),
        0.0, 0.0, 0.0, 0.0, 0.0,
        Instant.ofEpochSecond(startSecond),
        0.0, 0.0, 0.0, 0.0, 0.0,
        null,
        ActionType.RUN,
        emptyList(),
      )
      is Empty -> null
    }
  }

  /**
   * A gap in the timeline; its actionId defaults to null, so a gap may have no action.
   */
  data class Empty(
    override val actionId: Long? = null,
    override val startSecond: Long,
    override val endSecond: Long,
    val position: Position,
  ) : TimelineItem(), Parcelable {
    /**
     * Parcelled by constant name, so renaming a constant makes valueOf throw when reading it back.
     */
    enum class Position {
      START,
      MIDDLE,
      END
    }

    /**
     * Delegates to the data-class copy with every current field, giving an equal but separate
     * instance.
     */
    override fun copy(): TimelineItem = copy(actionId, startSecond, endSecond, position)

    override fun copyTime(startSecond: Long, endSecond: Long): Empty {
      return copy(startSecond = startSecond, endSecond = endSecond)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // A nullable Long is written as an int flag, 0 for null, or 1 followed by the value; the
      // reader checks the flag before it reads any long.
      if (actionId == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        parcel.writeLong(actionId)
      }
      parcel.writeLong(startSecond)
      parcel.writeLong(endSecond)
      parcel.writeString(position.name)
    }

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<Empty> {
        override fun createFromParcel(parcel: Parcel): Empty {
          // Named arguments are evaluated in the order written, which matches the write order:
          // flag, optional id, start, end, position.
          return Empty(
            actionId = if (parcel.readInt() == 0) null else parcel.readLong(),
            startSecond = parcel.readLong(),
            endSecond = parcel.readLong(),
            position = Position.valueOf(parcel.readString()!!),
          )
        }

        override fun newArray(size: Int): Array<Empty?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

  data class Run(
    override val actionId: Long,
    override val startSecond: Long,
    override val endSecond: Long,
    val number: Int,
    val avgSpeed: Double,
    val topSpeed: Double,
    val vertical: Double,
    val distance: Double,
  ) : TimelineItem(), Parcelable {
    override fun copy(): TimelineItem =
      copy(actionId, startSecond, endSecond, number, avgSpeed, topSpeed, vertical, distance)
    override fun copyTime(startSecond: Long, endSecond: Long) = copy(startSecond = startSecond, endSecond = endSecond)
    override fun describeContents(): Int = 0

    /**
     * Eight fields in a fixed order; createFromParcel below must read them in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeLong(actionId)
      parcel.writeLong(startSecond)
      parcel.writeLong(endSecond)
      parcel.writeInt(number)
      parcel.writeDouble(avgSpeed)
      parcel.writeDouble(topSpeed)
      parcel.writeDouble(vertical)
      parcel.writeDouble(distance)
    }

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<Run> {
        override fun createFromParcel(parcel: Parcel): Run {
          // Reads mirror writeToParcel: id, start, end, then number and the four doubles.
          return Run(
            actionId = parcel.readLong(),
            startSecond = parcel.readLong(),
            endSecond = parcel.readLong(),
            number = parcel.readInt(),
            avgSpeed = parcel.readDouble(),
            topSpeed = parcel.readDouble(),
            vertical = parcel.readDouble(),
            distance = parcel.readDouble(),
          )
        }

        override fun newArray(size: Int): Array<Run?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

  data class Lift(
    override val actionId: Long,
    override val startSecond: Long,
    override val endSecond: Long,
    val avgSpeed: Double,
    val maxAltitude: Double,
    val name: String?,
    val type: LiftType,
    val capacity: Long,
  ) : TimelineItem(), Parcelable {
    override fun copy(): TimelineItem =
      copy(actionId, startSecond, endSecond, avgSpeed, maxAltitude, name, type, capacity)
    override fun copyTime(startSecond: Long, endSecond: Long) = copy(startSecond = startSecond, endSecond = endSecond)
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeLong(actionId)
      parcel.writeLong(startSecond)
      parcel.writeLong(endSecond)
      parcel.writeDouble(avgSpeed)
      parcel.writeDouble(maxAltitude)
      // A null name is written as a null string, and readString gives null back, which the
      // nullable field accepts.
      parcel.writeString(name)
      // The lift type is stored by constant name; on reading, a missing string fails at !! and an
      // unknown name fails in valueOf.
      parcel.writeString(type.name)
      parcel.writeLong(capacity)
    }

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<Lift> {
        override fun createFromParcel(parcel: Parcel): Lift {
          // Each read follows the write order, with the name read before the type string.
          return Lift(
            actionId = parcel.readLong(),
            startSecond = parcel.readLong(),
            endSecond = parcel.readLong(),
            avgSpeed = parcel.readDouble(),
            maxAltitude = parcel.readDouble(),
            name = parcel.readString(),
            type = LiftType.valueOf(parcel.readString()!!),
            capacity = parcel.readLong(),
          )
        }

        override fun newArray(size: Int): Array<Lift?> {
          return arrayOfNulls(size)
        }
      }
    }
  }
}
