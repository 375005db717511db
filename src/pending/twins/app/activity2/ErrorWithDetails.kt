package app.activity2

/**
 * An [ApiException] that carries additional error details.
 * @param message : the error message
 * @param errorDetails : additional details of the error
 */
public class ErrorWithDetails(
    message: String,
    public val errorDetails: Map<*, *>?,
) : ApiException(message) {
}
