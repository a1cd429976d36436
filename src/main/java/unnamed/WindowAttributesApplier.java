/*
 * Applies layout flags to a window's attributes, rejecting a null window through getClass().
 */
package unnamed;

import android.view.Window;

public class WindowAttributesApplier extends BaseWindowAttributesApplier {

    @Override
    public void applyAttributes(Window window) {
        window.getClass();
        WindowUtils.setLayoutFlags(window.getAttributes());
    }
}
