/*
 * Default methods do every conversion from two numbers: density, as pixels per dp, and fontScale,
 * as dp per sp. An implementation therefore supplies only those two, as the Density factory at the
 * end does.
 */
package unnamed

/**
 * Converts between dp, sp and pixels. Sizes and offsets are two floats packed in a Long (x in the
 * high half); sp values carry 0x1_0000_0000 above the float bits.
 */
interface Density {
    val density: Float
    val fontScale: Float

    fun toPxFromDp(dp: Float): Float = dp * density

    /**
     * Math.round rounds halves up: at density 1.5, 3 dp is 4.5 px, which becomes 5.
     */
    fun roundToPx(dp: Float): Int = Math.round(toPxFromDp(dp))

    fun toDp(px: Float): Float = px / density

    fun toDpFromPx(px: Int): Float = px / density

    /**
     * With fontScale 2, 16 dp is stored as 8 sp in the low 32 bits, beneath the SP marker.
     */
    fun toSp(dp: Float): Long = SP or (dp / fontScale).toRawBits().toLong().and(0xFFFFFFFFL)

    fun toSpFromPx(px: Float): Long = toSp(toDp(px))

    /**
     * A Long argument picks this overload. It reads only the low 32 bits, so the marker is
     * ignored, and 8 sp at fontScale 2 gives 16 dp.
     */
    fun toDp(sp: Long): Float = Float.fromBits(sp.toInt()) * fontScale

    fun toPx(sp: Long): Float = toPxFromDp(toDp(sp))

    /**
     * Each half is unpacked and divided by density on its own: at density 2, a 200 x 100 px size
     * becomes 100 x 50 dp.
     */
    fun toDpSize(size: Long): Long = PackedOffset.pack(toDp(Float.fromBits((size shr 32).toInt())), toDp(Float.fromBits(size.toInt())))

    fun toPxSize(size: Long): Long = PackedOffset.pack(toPxFromDp(Float.fromBits((size shr 32).toInt())), toPxFromDp(Float.fromBits(size.toInt())))

    private companion object {
        const val SP = 0x100000000L
    }
}

fun Density(density: Float, fontScale: Float): Density = object : Density {
    override val density = density
    override val fontScale = fontScale
}
