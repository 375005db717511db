/*
 * Callback contract that receives one boolean value per notification.
 */
package app.epoxy.carousel;

public interface BooleanListener {
  void onToggled(boolean value);
}
