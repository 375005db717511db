package com.zalmetix.slopes.db

import com.zalmetix.slopes.db.vo.RenriViaSource

/**
 * Row pairing a resort map id with its resort and the RenriViaSource it came from.
 */
data class SelectById(val id: String, val resort: String, val source: RenriViaSource)
