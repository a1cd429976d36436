/*
 * An Extension with one method that maps a MapInput to a MapOutput.
 */
package unnamed;

public interface PointMapper extends Extension {
    public MapOutput map(MapInput localPoint);
}
