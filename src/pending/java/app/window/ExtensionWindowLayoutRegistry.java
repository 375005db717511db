/*
 * Adds no behaviour of its own: the constructor hands the layout component and extensions factory
 * straight to WindowLayoutListenerRegistry.
 */
package app.window;

import androidx.window.extensions.layout.WindowLayoutComponent;

import reflection.ExtensionsFactory;

public class ExtensionWindowLayoutRegistry extends WindowLayoutListenerRegistry {
    public ExtensionWindowLayoutRegistry(WindowLayoutComponent windowLayoutComponent, ExtensionsFactory reflection) {
        super(windowLayoutComponent, reflection);
    }
}
