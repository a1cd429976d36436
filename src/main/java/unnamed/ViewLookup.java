/*
 * Finds the Android view hosting a modifier node through its host.
 */
package unnamed;

import android.view.View;

public final class ViewLookup {
    public static View findView(ModifierNode node) {
        return node.host.view;
    }
}
