/*
 * Three stages of a transition: before entering, fully shown, and after exiting.
 */
package unnamed;

/** Where an enter/exit transition stands. */
public enum Event {
    PreEnter, Visible, PostExit
}
