/*
 * Reads and writes an ActionNode as a structure of 23 elements, indexed 0 to 22 in the order the
 * descriptor declares them. Both directions take element serializers from ActionNode.lazyParts by
 * index, except element 11, which uses separate Int calls, and element 18, which uses g0.a.
 * childSerializers lists the same serializers per index. Deserialize fills locals plus a mask of
 * the elements read, then hands both to the ActionNode constructor. Serialize writes each property
 * in index order and writes the three optional elements only under a guard.
 */
package app.activity

import librarymembers.*
import Fc.l_2
import Jc.A_2
import Jc.F_2
import Jc.V_2
import Jc.g0
import app.model.ActivityType2
import app.model.TimeOfDay

import java.time.ZonedDateTime

/**
 * Serializer for [ActionNode]. The element serializers come from
 * `ActionNode.lazyParts`, indexed in the same order as the descriptor elements.
 */
object TimeSerializerCompanion : A_2<ActionNode> {
   /**
    * Reads either every element in order or index by index until -1, then closes the structure
    * with b and builds the node; each val is assigned once in whichever branch runs.
    */
   override fun deserialize(decoder: Ic.c_2): ActionNode {
      val descriptor = descriptor
      val structureDecoder = decoder.c(descriptor)
      val parts = ActionNode.lazyParts
      val avgSpeed: Double
      val distance: Double
      val duration: Double
      val end: ZonedDateTime?
      val maxAlt: Double
      val maxLat: Double
      val maxLong: Double
      val minAlt: Double
      val minLat: Double
      val minLong: Double
      val minSpeed: Double
      val numberOfType: Int
      val start: ZonedDateTime?
      val timeOfDay: TimeOfDay?
      val topSpeed: Double
      val topSpeedAlt: Double
      val topSpeedLat: Double
      val topSpeedLong: Double
      val trackIDs: String?
      val type: ActivityType2?
      val vertical: Double
      val ascent: Double?
      val descent: Double?

      // Bit n is set when element n has been read.
      val maskFlags: Int
      // When R() returns true, all 23 elements are read straight through by index, with 0.0 or
      // null passed as the last argument, and the mask is set to all bits without checking what
      // the input held.
      if (structureDecoder.R()) {
         avgSpeed = (structureDecoder.h(descriptor, 0, parts[0].value, 0.0) as Number).toDouble()
         distance = (structureDecoder.h(descriptor, 1, parts[1].value, 0.0) as Number).toDouble()
         duration = (structureDecoder.h(descriptor, 2, parts[2].value, 0.0) as Number).toDouble()
         end = structureDecoder.h(descriptor, 3, parts[3].value, null) as ZonedDateTime?
         maxAlt = (structureDecoder.h(descriptor, 4, parts[4].value, 0.0) as Number).toDouble()
         maxLat = (structureDecoder.h(descriptor, 5, parts[5].value, 0.0) as Number).toDouble()
         maxLong = (structureDecoder.h(descriptor, 6, parts[6].value, 0.0) as Number).toDouble()
         minAlt = (structureDecoder.h(descriptor, 7, parts[7].value, 0.0) as Number).toDouble()
         minLat = (structureDecoder.h(descriptor, 8, parts[8].value, 0.0) as Number).toDouble()
         minLong = (structureDecoder.h(descriptor, 9, parts[9].value, 0.0) as Number).toDouble()
         minSpeed = (structureDecoder.h(descriptor, 10, parts[10].value, 0.0) as Number).toDouble()
         // Element 11 is read with M rather than a lazyParts serializer, matching F_2.a at index
         // 11 in childSerializers and L in serialize.
         numberOfType = structureDecoder.M(descriptor, 11)
         start = structureDecoder.h(descriptor, 12, parts[12].value, null) as ZonedDateTime?
         timeOfDay = structureDecoder.h(descriptor, 13, parts[13].value, null) as TimeOfDay?
         topSpeed = (structureDecoder.h(descriptor, 14, parts[14].value, 0.0) as Number).toDouble()
         topSpeedAlt = (structureDecoder.h(descriptor, 15, parts[15].value, 0.0) as Number).toDouble()
         topSpeedLat = (structureDecoder.h(descriptor, 16, parts[16].value, 0.0) as Number).toDouble()
         topSpeedLong = (structureDecoder.h(descriptor, 17, parts[17].value, 0.0) as Number).toDouble()
         // Element 18 uses g0.a instead of parts[18], the same serializer that childSerializers
         // wraps with Gc.a_2.c and serialize passes to G.
         trackIDs = structureDecoder.f(descriptor, 18, g0.a, null) as String?
         type = structureDecoder.h(descriptor, 19, parts[19].value, null) as ActivityType2?
         vertical = (structureDecoder.h(descriptor, 20, parts[20].value, 0.0) as Number).toDouble()
         // Elements 18, 21 and 22 are the only ones read with f and the only ones declared with
         // true in the descriptor. The mask 8388607 set below equals 2^23 - 1, so bits 0 through
         // 22 are all set.
         ascent = structureDecoder.f(descriptor, 21, parts[21].value, null) as Double?
         descent = structureDecoder.f(descriptor, 22, parts[22].value, null) as Double?
         maskFlags = 8388607
      } else {
         // Each local starts at 0.0, 0 or null and is passed as the last argument when its element
         // is read. An element missing from the input therefore leaves this start value to be
         // passed on.
         var localAvgSpeed = 0.0
         var localDistance = 0.0
         var localDuration = 0.0
         var localEnd: ZonedDateTime? = null
         var localMaxAlt = 0.0
         var localMaxLat = 0.0
         var localMaxLong = 0.0
         var localMinAlt = 0.0
         var localMinLat = 0.0
         var localMinLong = 0.0
         var localMinSpeed = 0.0
         var localNumberOfType = 0
         var localStart: ZonedDateTime? = null
         var localTimeOfDay: TimeOfDay? = null
         var localTopSpeed = 0.0
         var localTopSpeedAlt = 0.0
         var localTopSpeedLat = 0.0
         var localTopSpeedLong = 0.0
         var localTrackIDs: String? = null
         var localType: ActivityType2? = null
         var localVertical = 0.0
         var localAscent: Double? = null
         var localDescent: Double? = null
         // Worked example: if the input holds only elements 0 and 11, the mask ends as 0x1 or
         // 0x800 = 0x801 (2049), and all other locals keep their start values.
         var localMaskFlags = 0
         while (true) {
            // Each pass asks t for the next element index. The loop exits on -1, and otherwise the
            // index picks which local to update and which bit to set.
            val index = structureDecoder.t(descriptor)
            when (index) {
               -1 -> break
               0 -> {
                  // Bit n equals 1 shl n, so element 0 sets 0x1 and element 22 sets 0x400000.
                  // Reading the same index twice sets the same bit again and overwrites the local.
                  localAvgSpeed = (structureDecoder.h(descriptor, 0, parts[0].value, localAvgSpeed) as Number).toDouble()
                  localMaskFlags = localMaskFlags or 0x1
               }
               1 -> {
                  localDistance = (structureDecoder.h(descriptor, 1, parts[1].value, localDistance) as Number).toDouble()
                  localMaskFlags = localMaskFlags or 0x2
               }
               2 -> {
                  localDuration = (structureDecoder.h(descriptor, 2, parts[2].value, localDuration) as Number).toDouble()
                  localMaskFlags = localMaskFlags or 0x4
               }
               3 -> {
                  localEnd = structureDecoder.h(descriptor, 3, parts[3].value, localEnd) as ZonedDateTime?
                  localMaskFlags = localMaskFlags or 0x8
               }
               4 -> {
                  localMaxAlt = (structureDecoder.h(descriptor, 4, parts[4].value, localMaxAlt) as Number).toDouble()
                  localMaskFlags = localMaskFlags or 0x10
               }
               5 -> {
                  localMaxLat = (structureDecoder.h(descriptor, 5, parts[5].value, localMaxLat) as Number).toDouble()
                  localMaskFlags = localMaskFlags or 0x20
               }
               6 -> {
                  localMaxLong = (structureDecoder.h(descriptor, 6, parts[6].value, localMaxLong) as Number).toDouble()
                  localMaskFlags = localMaskFlags or 0x40
               }
               7 -> {
                  localMinAlt = (structureDecoder.h(descriptor, 7, parts[7].value, localMinAlt) as Number).toDouble()
                  localMaskFlags = localMaskFlags or 0x80
               }
               8 -> {
                  localMinLat = (structureDecoder.h(descriptor, 8, parts[8].value, localMinLat) as Number).toDouble()
                  localMaskFlags = localMaskFlags or 0x100
               }
               9 -> {
                  localMinLong = (structureDecoder.h(descriptor, 9, parts[9].value, localMinLong) as Number).toDouble()
                  localMaskFlags = localMaskFlags or 0x200
               }
               10 -> {
                  localMinSpeed = (structureDecoder.h(descriptor, 10, parts[10].value, localMinSpeed) as Number).toDouble()
                  localMaskFlags = localMaskFlags or 0x400
               }
               11 -> {
                  // Unlike the other elements, M is not given the previous value, so a repeated
                  // element 11 does not receive the earlier one.
                  localNumberOfType = structureDecoder.M(descriptor, 11)
                  localMaskFlags = localMaskFlags or 0x800
               }
               12 -> {
                  localStart = structureDecoder.h(descriptor, 12, parts[12].value, localStart) as ZonedDateTime?
                  localMaskFlags = localMaskFlags or 0x1000
               }
               13 -> {
                  localTimeOfDay = structureDecoder.h(descriptor, 13, parts[13].value, localTimeOfDay) as TimeOfDay?
                  localMaskFlags = localMaskFlags or 0x2000
               }
               14 -> {
                  localTopSpeed = (structureDecoder.h(descriptor, 14, parts[14].value, localTopSpeed) as Number).toDouble()
                  localMaskFlags = localMaskFlags or 0x4000
               }
               15 -> {
                  localTopSpeedAlt = (structureDecoder.h(descriptor, 15, parts[15].value, localTopSpeedAlt) as Number).toDouble()
                  localMaskFlags = localMaskFlags or 0x8000
               }
               16 -> {
                  localTopSpeedLat = (structureDecoder.h(descriptor, 16, parts[16].value, localTopSpeedLat) as Number).toDouble()
                  localMaskFlags = localMaskFlags or 0x10000
               }
               17 -> {
                  localTopSpeedLong = (structureDecoder.h(descriptor, 17, parts[17].value, localTopSpeedLong) as Number).toDouble()
                  localMaskFlags = localMaskFlags or 0x20000
               }
               18 -> {
                  localTrackIDs = structureDecoder.f(descriptor, 18, g0.a, localTrackIDs) as String?
                  localMaskFlags = localMaskFlags or 0x40000
               }
               19 -> {
                  localType = structureDecoder.h(descriptor, 19, parts[19].value, localType) as ActivityType2?
                  localMaskFlags = localMaskFlags or 0x80000
               }
               20 -> {
                  localVertical = (structureDecoder.h(descriptor, 20, parts[20].value, localVertical) as Number).toDouble()
                  localMaskFlags = localMaskFlags or 0x100000
               }
               21 -> {
                  localAscent = structureDecoder.f(descriptor, 21, parts[21].value, localAscent) as Double?
                  localMaskFlags = localMaskFlags or 0x200000
               }
               // Any index other than -1 and 0 to 22 falls to the else branch, which throws l_2
               // with that index and ends decoding.
               22 -> {
                  localDescent = structureDecoder.f(descriptor, 22, parts[22].value, localDescent) as Double?
                  localMaskFlags = localMaskFlags or 0x400000
               }
               else -> throw l_2(index)
            }
         }
         // Both branches meet here, so each val is assigned exactly once before the shared exit.
         avgSpeed = localAvgSpeed
         distance = localDistance
         duration = localDuration
         end = localEnd
         maxAlt = localMaxAlt
         maxLat = localMaxLat
         maxLong = localMaxLong
         minAlt = localMinAlt
         minLat = localMinLat
         minLong = localMinLong
         minSpeed = localMinSpeed
         numberOfType = localNumberOfType
         start = localStart
         timeOfDay = localTimeOfDay
         topSpeed = localTopSpeed
         topSpeedAlt = localTopSpeedAlt
         topSpeedLat = localTopSpeedLat
         topSpeedLong = localTopSpeedLong
         trackIDs = localTrackIDs
         type = localType
         vertical = localVertical
         ascent = localAscent
         descent = localDescent
         maskFlags = localMaskFlags
      }
      // b is called with the same descriptor only after the element reads finish, in either
      // branch, and before the node is built.
      structureDecoder.b(descriptor)
      // The mask goes in as the first argument, ahead of the 23 values, which follow descriptor
      // order.
      return ActionNode(
         maskFlags, avgSpeed, distance, duration, end,
         maxAlt, maxLat, maxLong,
         minAlt, minLat, minLong, minSpeed,
         numberOfType,
         start, timeOfDay,
         topSpeed, topSpeedAlt, topSpeedLat, topSpeedLong,
         trackIDs,
         type,
         vertical,
         ascent, descent,
      )
   }

   /**
    * Writes every element in index order between c and b on one structure encoder. Twenty elements
    * are always written, while 18, 21 and 22 depend on a guard.
    */
   override fun serialize(encoder: Ic.d_2, value: ActionNode) {
      val descriptor = descriptor
      val structureEncoder = encoder.c(descriptor)
      val parts = ActionNode.lazyParts
      structureEncoder.m(descriptor, 0, parts[0].value, value.avgSpeed)
      structureEncoder.m(descriptor, 1, parts[1].value, value.distance)
      structureEncoder.m(descriptor, 2, parts[2].value, value.duration)
      structureEncoder.m(descriptor, 3, parts[3].value, value.end)
      structureEncoder.m(descriptor, 4, parts[4].value, value.maxAlt)
      structureEncoder.m(descriptor, 5, parts[5].value, value.maxLat)
      structureEncoder.m(descriptor, 6, parts[6].value, value.maxLong)
      structureEncoder.m(descriptor, 7, parts[7].value, value.minAlt)
      structureEncoder.m(descriptor, 8, parts[8].value, value.minLat)
      structureEncoder.m(descriptor, 9, parts[9].value, value.minLong)
      structureEncoder.m(descriptor, 10, parts[10].value, value.minSpeed)
      // Element 11 goes through L, which takes the index first and the descriptor last, unlike the
      // m calls.
      structureEncoder.L(11, value.numberOfType, descriptor)
      structureEncoder.m(descriptor, 12, parts[12].value, value.start)
      structureEncoder.m(descriptor, 13, parts[13].value, value.timeOfDay)
      structureEncoder.m(descriptor, 14, parts[14].value, value.topSpeed)
      structureEncoder.m(descriptor, 15, parts[15].value, value.topSpeedAlt)
      structureEncoder.m(descriptor, 16, parts[16].value, value.topSpeedLat)
      structureEncoder.m(descriptor, 17, parts[17].value, value.topSpeedLong)
      if (structureEncoder.I(descriptor, 18) || value.trackIDs != null) {
         structureEncoder.G(descriptor, 18, g0.a, value.trackIDs)
      }
      structureEncoder.m(descriptor, 19, parts[19].value, value.type)
      structureEncoder.m(descriptor, 20, parts[20].value, value.vertical)
      // Same guard as index 18, applied to ascent here and to descent next, with the serializers
      // from parts 21 and 22.
      if (structureEncoder.I(descriptor, 21) || value.ascent != null) {
         structureEncoder.G(descriptor, 21, parts[21].value, value.ascent)
      }
      if (structureEncoder.I(descriptor, 22) || value.descent != null) {
         structureEncoder.G(descriptor, 22, parts[22].value, value.descent)
      }
      // b closes the structure after index 22, so every element call above must come before it.
      structureEncoder.b(descriptor)
   }

   /**
    * Declares 23 elements; the count passed to V_2 equals the number of d calls and the range of
    * indices used in deserialize, serialize and childSerializers.
    */
   override val descriptor: Hc.g = V_2("com.zalmetix.slopes.cabinet.xml.vo.ActionNode", this, 23).apply {
      d("avgSpeed", false)
      d("distance", false)
      d("duration", false)
      d("end", false)
      d("maxAlt", false)
      d("maxLat", false)
      d("maxLong", false)
      d("minAlt", false)
      d("minLat", false)
      d("minLong", false)
      d("minSpeed", false)
      d("numberOfType", false)
      d("start", false)
      d("timeOfDay", false)
      d("topSpeed", false)
      d("topSpeedAlt", false)
      d("topSpeedLat", false)
      d("topSpeedLong", false)
      // The true flag appears only on trackIDs, ascent and descent, the same three elements that
      // deserialize reads with f and serialize guards with I.
      d("trackIDs", true)
      d("type", false)
      d("vertical", false)
      d("ascent", true)
      d("descent", true)
      f(XmlSerialNameImpl(0))
   }

   /**
    * Returns one serializer per element, indexed like the descriptor. F_2.a sits at 11, where M
    * and L are used, and Gc.a_2.c wraps g0.a and parts 21 and 22 for the three optional elements.
    */
   override fun childSerializers(): Array<Fc.c_2<*>> = arrayOf(
      ActionNode.lazyParts[0].value,
      ActionNode.lazyParts[1].value,
      ActionNode.lazyParts[2].value,
      ActionNode.lazyParts[3].value,
      ActionNode.lazyParts[4].value,
      ActionNode.lazyParts[5].value,
      ActionNode.lazyParts[6].value,
      ActionNode.lazyParts[7].value,
      ActionNode.lazyParts[8].value,
      ActionNode.lazyParts[9].value,
      ActionNode.lazyParts[10].value,
      F_2.a,
      ActionNode.lazyParts[12].value,
      ActionNode.lazyParts[13].value,
      ActionNode.lazyParts[14].value,
      ActionNode.lazyParts[15].value,
      ActionNode.lazyParts[16].value,
      ActionNode.lazyParts[17].value,
      Gc.a_2.c(g0.a),
      ActionNode.lazyParts[19].value,
      ActionNode.lazyParts[20].value,
      Gc.a_2.c(ActionNode.lazyParts[21].value),
      Gc.a_2.c(ActionNode.lazyParts[22].value),
   )
}
