/*
 * Keeps one TransitionData, fixed for the life of the object.
 */
package unnamed;

/** The exit side of a transition. */
public final class Layout {
    public final TransitionData state;

    public Layout(TransitionData state) {
        this.state = state;
    }
}
