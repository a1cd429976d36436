/*
 * startGroup and endGroup push and pop frames named by paths. remember and changed move a cursor
 * through each path's slot list. startNode, createNode and useNode place Views into the nearest
 * ancestor ViewGroup. Once the content has run, compose removes the slots and views of paths it
 * did not visit. Calls within a group must come in the same order on every pass, because a slot is
 * found only by its position.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Composes a body into Android views. Remembered values live in slots keyed by the path of group
 * keys; a node is a View, created when its group is new and reused after. A change to a state that
 * the body read recomposes the whole body from the root on the main looper; groups that are not
 * composed again lose their slots (a remembered DisposableHandle is disposed) and their views.
 */
public final class Composer {
    /**
     * Fixed key every node's group opens with, so a node's view is stored under its parent's path
     * plus this key.
     */
    private static final int NODE_KEY = 125;

    public boolean inserting;
    /**
     * Hash of the innermost open group's path, refreshed by every push and endGroup.
     */
    public long compoundKeyHash;
    /** Where effects launch; cancelled by dispose. */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null)));
    public final ViewGroup root;
    public Function2 content;
    public final CompositionLocals locals;

    /**
     * Slot lists by group path. A list persists from pass to pass until its path goes unvisited.
     */
    private final HashMap<String, ArrayList<Object>> slots = new HashMap<>();
    /**
     * The View made for each node path, reused on later passes.
     */
    private final HashMap<String, View> nodes = new HashMap<>();
    /**
     * Paths visited in the current pass; compose drops the slots and views of every other path.
     */
    private final HashSet<String> seen = new HashSet<>();
    private final ArrayList<Frame> stack = new ArrayList<>();
    /**
     * A single bound Runnable, so the observer installed each pass is the same object.
     */
    private final Runnable invalidate = this::invalidate;
    /**
     * True while a pass is posted, so several state changes before it runs cause only one pass.
     */
    private boolean pending;

    private static final class Frame {
        final String path;
        final ArrayList<Object> slots;
        /**
         * How often each child key has opened under this frame during this pass; used to tell
         * repeated keys apart.
         */
        final HashMap<Integer, Integer> keys = new HashMap<>();
        /**
         * Index of the next slot rememberedValue reads.
         */
        int cursor;
        View node;
        /**
         * Views placed into this frame's node so far this pass; endGroup(true) removes any beyond
         * this count.
         */
        int children;

        Frame(String path, ArrayList<Object> slots) {
            this.path = path;
            this.slots = slots;
        }
    }

    public Composer(ViewGroup root, Function2 content, CompositionLocals locals) {
        this.root = root;
        this.content = content;
        this.locals = locals;
    }

    /** Composes the body now. */
    public void compose() {
        // Cleared first, so a state written during this pass posts another pass.
        pending = false;
        seen.clear();
        stack.clear();
        push("");
        top().node = root;
        Runnable outer = ObservableState.observer;
        // The previous observer is saved and restored, so a composition run inside another doesn't
        // leave this invalidate installed afterwards.
        ObservableState.observer = invalidate;
        try {
            content.invoke(this, 0);
        } finally {
            ObservableState.observer = outer;
        }
        // The root frame is never popped, so its child count says how many top-level views this
        // pass kept.
        trim(root, stack.get(0).children);
        for (Iterator<Map.Entry<String, ArrayList<Object>>> it = slots.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, ArrayList<Object>> entry = it.next();
            if (!seen.contains(entry.getKey())) {
                // An unvisited group loses all its remembered values. Handles among them are
                // disposed, which cancels effects launched there.
                for (Object value : entry.getValue()) forget(value);
                it.remove();
            }
        }
        nodes.keySet().retainAll(seen);
    }

    /** Schedules one recomposition on the main looper. */
    public void invalidate() {
        if (pending) return;
        pending = true;
        // Posting defers the pass, so a state write made during composition doesn't start a nested
        // compose.
        new Handler(Looper.getMainLooper()).post(this::compose);
    }

    /** Ends the composition: its effects are disposed and its views removed. */
    public void dispose() {
        // With an empty body the final pass visits only the root path. Every other slot is
        // forgotten and every root child removed before the scope is cancelled.
        content = (c, f) -> Unit.INSTANCE;
        compose();
        CoroutineScopeKt.cancel(scope, null);
    }

    public void startGroup(int key) {
        Frame parent = top();
        // Under parent "/5", key 11 opened three times gives "/5/11", "/5/11.1" and "/5/11.2".
        int n = parent.keys.merge(key, 1, Integer::sum) - 1;
        push(parent.path + "/" + key + (n > 0 ? "." + n : ""));
    }

    public void startReplaceableGroup(int key) {
        startGroup(key);
    }

    public void startRestartGroup(int key) {
        startGroup(key);
    }

    /** Recomposition always starts at the root, so no group needs a restart scope. */
    public RestartScope endRestartGroup() {
        endGroup(false);
        return null;
    }

    /** Ends a group; for a node, views that were not emitted again are removed. */
    public void endGroup(boolean node) {
        Frame frame = stack.remove(stack.size() - 1);
        // Only node groups trim, and only their own ViewGroup; a plain group leaves its views to
        // the nearest node.
        if (node && frame.node instanceof ViewGroup) trim((ViewGroup) frame.node, frame.children);
        compoundKeyHash = top().path.hashCode();
    }

    /** Every group runs: recomposition starts at the root, so nothing is skipped. */
    public boolean shouldExecute(int parametersChanged, boolean changed) {
        return true;
    }

    /** Nothing is skipped (see shouldExecute). */
    public void skipToGroupEnd() {
    }

    public Object rememberedValue() {
        Frame frame = top();
        // The cursor advances even past the end of the list, which keeps later calls aligned and
        // lets updateRememberedValue write at cursor - 1.
        int i = frame.cursor++;
        return i < frame.slots.size() ? frame.slots.get(i) : Markers.EMPTY;
    }

    /** The value remembered at this place, made by init the first time. */
    public Object remember(Function0 init) {
        Object value = rememberedValue();
        if (value == Markers.EMPTY) {
            value = init.invoke();
            updateRememberedValue(value);
        }
        return value;
    }

    public void updateRememberedValue(Object value) {
        Frame frame = top();
        // Writes the slot that rememberedValue just read, so it must follow such a read in the
        // same group. The list is padded with EMPTY when the slot lies past its end.
        int i = frame.cursor - 1;
        while (frame.slots.size() <= i) frame.slots.add(Markers.EMPTY);
        Object old = frame.slots.set(i, value);
        // The old value is disposed only when a different object replaces it.
        if (old != value) forget(old);
    }

    public boolean changed(Object value) {
        Object old = rememberedValue();
        // Compares by equality. The first call at a place always stores the value and returns
        // true; passing 3 again after storing 3 returns false.
        if (old != Markers.EMPTY && Objects.equals(old, value)) return false;
        updateRememberedValue(value);
        return true;
    }

    public boolean changedInstance(Object value) {
        Object old = rememberedValue();
        // Compares by identity only, so two equal but distinct objects count as changed.
        if (old == value) return false;
        updateRememberedValue(value);
        return true;
    }

    public boolean changedInt(int value) {
        return changed(value);
    }

    public Object consume(LocalKey key) {
        return locals.read(key);
    }

    public CompositionLocals currentCompositionLocals() {
        return locals;
    }

    public void startNode() {
        startGroup(NODE_KEY);
        // inserting is true when no view exists yet for this path; the caller should then call
        // createNode rather than useNode.
        inserting = !nodes.containsKey(top().path);
    }

    public void createNode(NodeConstructor constructor) {
        // Views are created with the host view's context.
        nodes.put(top().path, constructor.create(root.getContext()));
        useNode();
    }

    /** Places the current group's view at the next position of its parent view. */
    public void useNode() {
        Frame frame = top();
        View view = nodes.get(frame.path);
        frame.node = view;
        Frame parent = null;
        // Walks down from the parent frame to the nearest frame whose node is a ViewGroup; the
        // root frame holds the host view, so the walk ends there at the latest.
        for (int i = stack.size() - 2; parent == null; i--) {
            if (stack.get(i).node instanceof ViewGroup) parent = stack.get(i);
        }
        ViewGroup group = (ViewGroup) parent.node;
        int index = parent.children++;
        // If the parent holds [A, B] and B is emitted first, index 0 holds A, so B is detached and
        // added at 0, giving [B, A]. A then sits at index 1 and is left alone.
        if (group.getChildAt(index) != view) {
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            group.addView(view, index);
        }
        inserting = false;
    }

    /** The view of the innermost open node. */
    public View currentNode() {
        return top().node;
    }

    private Frame top() {
        return stack.get(stack.size() - 1);
    }

    private void push(String path) {
        seen.add(path);
        // The frame uses the stored slot list itself, so writes through the frame persist into
        // later passes.
        stack.add(new Frame(path, slots.computeIfAbsent(path, p -> new ArrayList<>())));
        compoundKeyHash = path.hashCode();
    }

    /**
     * Removes every child from index count onward.
     */
    private static void trim(ViewGroup group, int count) {
        while (group.getChildCount() > count) group.removeViewAt(count);
    }

    private static void forget(Object value) {
        // Only DisposableHandle values get cleanup; other forgotten values are simply dropped.
        if (value instanceof DisposableHandle) ((DisposableHandle) value).dispose();
    }
}
