/*
 * Holds a single transition data reference, fixed at construction for later reads.
 */
package unnamed;

/** The enter side of a transition. */
public final class Owner {
    public final TransitionData state;

    public Owner(TransitionData state) {
        this.state = state;
    }
}
