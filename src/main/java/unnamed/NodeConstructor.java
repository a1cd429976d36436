/*
 * Factory called with a context to build the Android view of a node.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/** Makes the view of a new node. */
public interface NodeConstructor {
    View create(Context context);
}
