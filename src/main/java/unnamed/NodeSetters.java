/*
 * One class serves as several setters, told apart by kind; Updaters calls them with a node's view
 * and a value. Kind 0 casts the value to a measure policy and kind 1 to a modifier, and each
 * applies it to the view; every kind returns Unit.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The setters that Updaters apply to a layout node, chosen by kind. */
public final class NodeSetters implements Function2 {
    /**
     * New layout nodes are plain LinearLayouts built from the given context.
     */
    public static final NodeConstructor CONSTRUCTOR = LinearLayout::new;
    public static final NodeSetters SET_MEASURE_POLICY = new NodeSetters(0);
    public static final NodeSetters SET_MODIFIER = new NodeSetters(1);
    /** The node keeps no locals, key hash or key of its own: these setters leave it as it is. */
    public static final NodeSetters SET_LOCALS = new NodeSetters(2);
    public static final NodeSetters SET_KEY_HASH = new NodeSetters(3);
    public static final NodeSetters APPLY_KEY = new NodeSetters(4);

    public final int kind;

    public NodeSetters(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object node, Object value) {
        // A value of the wrong type for the kind fails the cast with a ClassCastException.
        if (kind == 0) {
            ((MeasurePolicy) value).apply((View) node);
        } else if (kind == 1) {
            ((Modifier) value).apply((View) node);
        }
        return Unit.INSTANCE;
    }
}
