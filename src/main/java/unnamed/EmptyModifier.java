/*
 * A single shared modifier whose apply leaves the view exactly as it was.
 */
package unnamed;

import android.view.View;

public enum EmptyModifier implements Modifier {
    INSTANCE;

    @Override
    public void apply(View view) {
    }
}
