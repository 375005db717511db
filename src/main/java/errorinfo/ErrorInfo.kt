package errorinfo

import androidx.credentials.exceptions.domerrors.*

/**
 * The DOM error a FIDO error code maps to (ErrorCodeMap). [kind] indexes the served domerrors
 * classes in alphabetical order, 0 AbortError to 28 WrongDocumentError; the error's type is theirs.
 */
class ErrorInfo(val kind: Int) : DomError(ERRORS[kind]().type) {
    private companion object {
        val ERRORS: List<() -> DomError> = listOf(
            ::AbortError, ::ConstraintError, ::DataCloneError, ::DataError, ::EncodingError,
            ::HierarchyRequestError, ::InUseAttributeError, ::InvalidCharacterError,
            ::InvalidModificationError, ::InvalidNodeTypeError, ::InvalidStateError, ::NamespaceError,
            ::NetworkError, ::NoModificationAllowedError, ::NotAllowedError, ::NotFoundError,
            ::NotReadableError, ::NotSupportedError, ::OperationError, ::OptOutError,
            ::QuotaExceededError, ::ReadOnlyError, ::SecurityError, ::SyntaxError, ::TimeoutError,
            ::TransactionInactiveError, ::UnknownError, ::VersionError, ::WrongDocumentError,
        )
    }
}
