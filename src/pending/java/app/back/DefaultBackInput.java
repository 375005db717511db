/*
 * Concrete BackInput that adds nothing, so its setEnabled keeps the base no-op.
 */
package app.back;

public final class DefaultBackInput extends BackInput {
}
