/*
 * Window-attribute setters; MainActivity runs one before its content view is set.
 */
package unnamed;

import android.view.Window;

public abstract class BaseWindowAttributesApplier {
    public abstract void applyAttributes(Window window);
}
