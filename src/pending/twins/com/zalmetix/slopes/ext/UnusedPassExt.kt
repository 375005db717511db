/*
 * Maps an unused pass's product string onto an access product type.
 */
package com.zalmetix.slopes.ext

import com.zalmetix.slopes.access.AccessController
import com.zalmetix.slopes.vo.UnusedPass

/**
 * Several strings collapse to one type, e.g. "trip" yields WEEK and "family_year_sub" yields YEAR;
 * unrecognised strings, including differently cased ones, return null.
 */
val UnusedPass.productType: AccessController.ProductType?
    get() = when(product) {
        "day" -> AccessController.ProductType.DAY
        "week" -> AccessController.ProductType.WEEK
        "trip" -> AccessController.ProductType.WEEK
        "month" -> AccessController.ProductType.MONTH
        "month_gift" -> AccessController.ProductType.MONTH
        "year" -> AccessController.ProductType.YEAR
        "year_gift" -> AccessController.ProductType.YEAR
        "year_sub" -> AccessController.ProductType.YEAR
        "family_year_sub" -> AccessController.ProductType.YEAR
        else -> null
    }
