package unnamed;

/** An animated value (a Number, or an Offset for an origin) read as a State. */
public interface AnimatedValueState extends State<Object> {
}
