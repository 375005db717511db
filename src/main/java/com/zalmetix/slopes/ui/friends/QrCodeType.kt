/*
 * Three QR code purposes: adding a friend, adding to a trip, transferring a pass.
 */
package com.zalmetix.slopes.ui.friends

enum class QrCodeType {
    ADD_AS_FRIEND,
    ADD_TO_TRIP,
    TRANSFER_PASS
}
