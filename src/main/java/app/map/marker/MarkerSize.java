package app.map.marker;

/**
 * A marker's size; each size is a class of its own (app.map.sheet.MediumSize is "Medium").
 */
public abstract class MarkerSize {
}
