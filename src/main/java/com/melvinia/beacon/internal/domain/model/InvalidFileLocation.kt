/*
 * Marks an attachment upload rejected because its file location is invalid, keeping the offending
 * file.
 */
package com.melvinia.beacon.internal.domain.model

import androidx.documentfile.provider.DocumentFile

class InvalidFileLocation(
    message: String,
    documentFileCompat: DocumentFile
) : AttachmentUploadException(message, documentFileCompat)
