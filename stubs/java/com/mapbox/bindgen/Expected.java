// Stand-in for Mapbox's com.mapbox.bindgen.Expected (Mapbox Maps/Common are not served): a result
// that holds either an error or a value, as the app's map, offline and HTTP code reads it.
package com.mapbox.bindgen;

import java.util.Objects;

public final class Expected<E, V> {

  public interface Transformer<T, R> {
    R invoke(T input);
  }

  private final E error;
  private final V value;
  private final boolean isValue;

  Expected(E error, V value, boolean isValue) {
    this.error = error;
    this.value = value;
    this.isValue = isValue;
  }

  public boolean isValue() {
    return isValue;
  }

  public boolean isError() {
    return !isValue;
  }

  public V getValue() {
    return isValue ? value : null;
  }

  public E getError() {
    return isValue ? null : error;
  }

  public V getValueOrElse(Transformer<E, V> orElse) {
    return isValue ? value : orElse.invoke(error);
  }

  public <R> Expected<E, R> map(Transformer<V, R> transform) {
    return isValue ? new Expected<>(null, transform.invoke(value), true) : new Expected<>(error, null, false);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Expected)) return false;
    Expected<?, ?> other = (Expected<?, ?>) o;
    return isValue == other.isValue && Objects.equals(error, other.error) && Objects.equals(value, other.value);
  }

  @Override
  public int hashCode() {
    return Objects.hash(isValue, error, value);
  }

  @Override
  public String toString() {
    return isValue ? "Expected[value=" + value + "]" : "Expected[error=" + error + "]";
  }
}
