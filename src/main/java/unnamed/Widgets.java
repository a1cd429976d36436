/*
 * Wraps each widget in its own startGroup and endGroup pair so that it keeps its view across
 * compositions. field binds a MutableState in both directions through StateUpdateLambda. launch
 * starts background work in the composition's coroutine scope.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Short forms of the runtime's text, button and field for the screens. Each kind of widget sits in
 * groups of its own key, so a widget shown only sometimes never takes another kind's view.
 */
public final class Widgets {
    public static void text(Composer c, String text) {
        c.startGroup(1);
        // Zero and null arguments leave colour and size at the view's defaults and apply no
        // modifier.
        TextKt.Text(text, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, c, 0, 0, 0);
        c.endGroup(false);
    }

    public static void button(Composer c, String label, boolean enabled, Function0 onClick) {
        c.startGroup(2);
        IoUtils.actionButton(onClick, null, enabled, null, null, null, label(3, label), c, 0, 0);
        c.endGroup(false);
    }

    public static void field(Composer c, String label, MutableState state) {
        c.startGroup(4);
        // The current state value goes in, and edits write back through kind 15, so typing and
        // state stay in step.
        StateFactory.textField((String) state.getValue(), new StateUpdateLambda(state, 15), null, true, null, label(5, label), null, null, null, null, false, 0, 0, null, null, c, 0, 0, 0);
        c.endGroup(false);
    }

    /** A composable showing text, under key. */
    public static ComposableLambda label(int key, String text) {
        // The label renders through text, so it sits in a group of key 1 inside the key given
        // here.
        return new ComposableLambda(key, false, (c, f) -> {
            text((Composer) c, text);
            return Unit.INSTANCE;
        });
    }

    /** Launches a SuspendBlock of the given kind on target in the composition's scope. */
    public static void launch(Composer c, Object target, int kind) {
        CoroutineLauncher.launch(c.scope, null, new SuspendBlock(target, null, kind), 3);
    }
}
