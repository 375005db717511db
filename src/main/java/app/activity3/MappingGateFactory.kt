/*
 * Exposes the MappingGate constructor as a nine-argument function whose parameters follow the data
 * class field order.
 */
package app.activity3

import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.vo.LocalizedNames

internal val MappingGateFactory: (
  String, String, Long, LocalizedNames?, RenriVia.Gate.Type, List<String>, List<String>, Double, Double
) -> MappingGate = ::MappingGate
