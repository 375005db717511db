package com.zalmetix.slopes.data

import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.db.vo.RenriViaSource

/** A resort map as [StreamingMappingParser] read it: its source and each kind of feature, in document order. */
data class ParsedMapping(
    val source: RenriViaSource,
    val trails: List<RenriVia.Trail>,
    val lifts: List<RenriVia.LiftStructure>,
    val walkways: List<RenriVia.Walkway>,
    val stagingAreas: List<RenriVia.StagingArea>,
    val buildings: List<RenriVia.Building>,
    val ways: List<RenriVia.Way>,
    val bases: List<RenriVia.Base>,
    val gates: List<RenriVia.Gate>,
    val nodes: List<RenriVia.Node>,
    val relations: List<RenriVia.Relation>,
    val ropes: List<RenriVia.Rope>,
    val zones: List<RenriVia.Zone>,
)
