// The billing manager (app.billing.PurchaseManager) under the name the resort screen imports.
package com.zalmetix.slopes.billing

typealias BillingManager = app.billing.PurchaseManager

