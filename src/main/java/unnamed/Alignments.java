/*
 * Gravity values that ColumnLayout ORs in as cross-axis alignment.
 */
package unnamed;

import android.view.Gravity;

public final class Alignments {
    public static final int START = Gravity.START;
}
