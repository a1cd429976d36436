/*
 * Draws itself, on demand, through the DrawScope handed to each draw call.
 */
package unnamed;

public interface DrawNode {
    void draw(DrawScope drawScope);
}
