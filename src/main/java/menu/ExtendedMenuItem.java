/*
 * Extends the platform MenuItem with compat-style accessors for the action provider, content
 * description and tooltip. It also redeclares the newer MenuItem methods for modifiers, icon tint
 * and shortcuts, so every implementation must provide them.
 */
package menu;

import androidx.core.view.ActionProvider;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;

public interface ExtendedMenuItem extends MenuItem {

    /**
     * The compat setters return ExtendedMenuItem rather than MenuItem, so calls can be chained
     * without casting back.
     */
    ExtendedMenuItem setActionProviderCompat(ActionProvider shareState);

    ActionProvider getActionProviderCompat();

    ExtendedMenuItem setContentDescriptionCompat(CharSequence charSequence);

    ExtendedMenuItem setTooltipTextCompat(CharSequence charSequence);

    @Override
    int getAlphabeticModifiers();

    @Override
    CharSequence getContentDescription();

    @Override
    ColorStateList getIconTintList();

    @Override
    PorterDuff.Mode getIconTintMode();

    @Override
    int getNumericModifiers();

    @Override
    CharSequence getTooltipText();

    @Override
    MenuItem setAlphabeticShortcut(char c, int i);

    @Override
    MenuItem setIconTintList(ColorStateList colorStateList);

    @Override
    MenuItem setIconTintMode(PorterDuff.Mode mode);

    @Override
    MenuItem setNumericShortcut(char c, int i);

    @Override
    MenuItem setShortcut(char c, char c2, int i, int i2);
}
