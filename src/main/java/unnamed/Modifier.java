/*
 * Applied by node setters to change an Android view's look or layout.
 */
package unnamed;

import android.view.View;

/** Decorates a node's view: padding, width, a positioned callback. */
public interface Modifier {
    void apply(View view);
}
