/*
 * Pairs a node's attached view with the density used for its unit conversions.
 */
package unnamed;

import android.view.View;

/** Where a node is attached. */
public final class NodeHost {
    public final View view;
    public final Density density;

    public NodeHost(View view, Density density) {
        this.view = view;
        this.density = density;
    }
}
