package unnamed;

/** Something held on to across a suspension. */
public interface Handle {
}
