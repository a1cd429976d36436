/*
 * Composable content for an order cancellation dialog, chosen by kind: kind 0 draws an action
 * button, and any other kind draws a column with a warning text and a text field. Both branches
 * read the shared message and enabled states. The button callback and the field's change callback
 * are each created once per composition slot and remembered, so recompositions reuse the same
 * lambda instances.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DialogLambda implements Function2 {
    /**
     * Selects the branch in invoke: 0 for the button, every other value for the column body.
     */
    public final int kind;
    public final MutableState message;
    public final MutableState enabled;

    public DialogLambda(MutableState message, MutableState enabled, int kind) {
        this.kind = kind;
        this.message = message;
        this.enabled = enabled;
    }

    @Override
    public Object invoke(Object a, Object b) {
        int kind = this.kind;
        Unit R = Unit.INSTANCE;
        Sentinel marker = Markers.EMPTY;
        boolean state = false;
        State enabled = this.enabled;
        MutableState message = this.message;

        switch (kind) {
            case 0: {
                Composer composer = (Composer) a;
                int flags = ((Integer) b);
                // state is always false here, so the second argument is just whether the low two
                // bits of flags differ from 2; e.g. flags 2 yields false, flags 3 or 0 yields
                // true. When shouldExecute returns false the group is skipped instead of redrawn.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2 ? true : state)) {
                    Object onCancel = composer.rememberedValue();
                    // The EMPTY sentinel means nothing has been remembered at this slot yet, so
                    // the callback is built and stored only on the first pass.
                    if (onCancel == marker) {
                        onCancel = new StateSetterLambda(message, 10);
                        composer.updateRememberedValue(onCancel);
                    }

                    // The button receives the negation of the enabled state's value.
                    boolean enabledFlag = !(Boolean) enabled.getValue();
                    IoUtils.actionButton((Function0) onCancel, null, enabledFlag, null, null, null, ComposableSingletons.buttonContent, composer, 805306374, 506);
                } else {
                    composer.skipToGroupEnd();
                }

                return R;
            }
            default: {
                Composer composer = (Composer) a;
                int flags = ((Integer) b);
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2 ? true : state)) {
                    // Children are stacked with 8-unit spacing and aligned to the start edge.
                    MeasurePolicy measurePolicy = ColumnLayout.measurePolicy(new SpacedArrangement(8.0F, new ErrorHandler(2)), Alignments.START, composer, 6);
                    Integer compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocals locals = composer.currentCompositionLocals();
                    EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
                    Modifier columnModifier = Modifiers.materialize(composer, emptyModifier);
                    NodeConstructor applier = NodeSetters.CONSTRUCTOR;
                    composer.startNode();
                    // While inserting, a fresh layout node is created; otherwise the node from the
                    // previous composition is reused, and the setters below update it in place.
                    if (composer.inserting) {
                        composer.createNode(applier);
                    } else {
                        composer.useNode();
                    }
                    Updaters.set(NodeSetters.SET_MEASURE_POLICY, composer, measurePolicy);
                    Updaters.set(NodeSetters.SET_LOCALS, composer, locals);
                    Updaters.set(NodeSetters.SET_KEY_HASH, composer, compositeKeyHash);
                    Updaters.reconcile(composer, NodeSetters.APPLY_KEY);
                    Updaters.set(NodeSetters.SET_MODIFIER, composer, columnModifier);
                    TextKt.Text("Are you sure you want to cancel this order? This action cannot be undone.", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    String value = (String) message.getValue();
                    Modifier modifier = SizeModifiers.fillWidth(emptyModifier, 1.0F);
                    boolean disabled = !(Boolean) enabled.getValue();
                    Object onValueChanged = composer.rememberedValue();
                    // Same remember-once pattern as the button callback, binding text edits to the
                    // message state.
                    if (onValueChanged == marker) {
                        onValueChanged = new StateUpdateLambda(message, 15);
                        composer.updateRememberedValue(onValueChanged);
                    }

                    StateFactory.textField(value, (Function1) onValueChanged, modifier, disabled, null, ComposableSingletons.fieldLabel, ComposableSingletons.fieldPlaceholder,
                        null,
                        null,
                        null,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer, 14156208, 0, 8388400);
                    // Closes the node group opened by startNode; omitting it would leave the
                    // composer's groups unbalanced.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }

                return R;
            }
        }
    }
}
