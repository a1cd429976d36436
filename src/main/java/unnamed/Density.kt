package unnamed

/**
 * Converts between dp, sp and pixels. Sizes and offsets are two floats packed in a Long (x in the
 * high half); sp values carry 0x1_0000_0000 above the float bits.
 */
interface Density {
    val density: Float
    val fontScale: Float

    fun toPxFromDp(f: Float): Float = f * density

    fun roundToPx(p0: Float): Int = Math.round(toPxFromDp(p0))

    fun toDp(p0: Float): Float = p0 / density

    fun toDpFromPx(p0: Int): Float = p0 / density

    fun toSp(p0: Float): Long = SP or (p0 / fontScale).toRawBits().toLong().and(0xFFFFFFFFL)

    fun toSpFromPx(p0: Float): Long = toSp(toDp(p0))

    fun toDp(p0: Long): Float = Float.fromBits(p0.toInt()) * fontScale

    fun toPx(p0: Long): Float = toPxFromDp(toDp(p0))

    fun toDpSize(p0: Long): Long = PackedOffset.pack(toDp(Float.fromBits((p0 shr 32).toInt())), toDp(Float.fromBits(p0.toInt())))

    fun toPxSize(p0: Long): Long = PackedOffset.pack(toPxFromDp(Float.fromBits((p0 shr 32).toInt())), toPxFromDp(Float.fromBits(p0.toInt())))

    private companion object {
        const val SP = 0x100000000L
    }
}

fun Density(density: Float, fontScale: Float): Density = object : Density {
    override val density = density
    override val fontScale = fontScale
}
