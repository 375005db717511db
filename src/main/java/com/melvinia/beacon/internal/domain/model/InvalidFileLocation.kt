package com.melvinia.beacon.internal.domain.model

import files.DocumentFileCompat

/**
 * Carries the rejected file along with the message so handlers can tell which attachment failed.
 */
class InvalidFileLocation(
    message: String,
    documentFileCompat: DocumentFileCompat
) : AttachmentUploadException(message, documentFileCompat)
