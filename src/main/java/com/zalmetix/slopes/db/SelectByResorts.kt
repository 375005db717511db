/*
 * Pairs an id with a resort string and its RenriViaSource value.
 */
package com.zalmetix.slopes.db

import com.zalmetix.slopes.db.vo.RenriViaSource

data class SelectByResorts(val id: String, val resort: String, val source: RenriViaSource)
