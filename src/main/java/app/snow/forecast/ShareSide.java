/*
 * Empty common type that lets TopShare and BottomShare values be held and matched as one kind.
 */
package app.snow.forecast;

public interface ShareSide {
}
