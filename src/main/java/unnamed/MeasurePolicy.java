/*
 * Its single apply method receives the View and returns nothing.
 */
package unnamed;

import android.view.View;

/** Lays out a node's children: applied to the node's view. */
public interface MeasurePolicy {
    void apply(View view);
}
