package com.melvinia.beacon.internal.domain.model

import androidx.documentfile.provider.DocumentFile

/** An attachment that could not be uploaded: the message and the file it concerns. */
open class AttachmentUploadException(
    message: String,
    val documentFile: DocumentFile
) : Exception(message)
