/*
 * A singleton UserChange for weight updates, whose changesAccess is false.
 */
package com.zalmetix.slopes.data

object WeightChange : UserChange()
