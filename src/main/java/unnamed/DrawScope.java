/*
 * Offers drawContent, the one drawing call a DrawNode can make on it.
 */
package unnamed;

public interface DrawScope {
    void drawContent();
}
