package app.solnenor

import textutil.ExceptionUtils

/**
 * Сопоставитель имён типов с дескрипторами.
 * Односимвольные имена возвращаются как есть, остальные дополняются префиксом `L` и суффиксом `;`.
 */
private val objectDescriptorMapper = { typeName: String ->
    if (typeName.length > 1) ExceptionUtils.surround(';', "L", typeName) else typeName
}
