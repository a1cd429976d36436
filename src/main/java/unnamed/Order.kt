/*
 * Identity and timestamps are fixed, while the nullable service id and the status, which starts
 * empty, can change.
 */
package unnamed

class Order(
    @JvmField val id: String,
    @JvmField val creationTime: Long,
    @JvmField val userId: String,
    @JvmField val createdAt: Long,
    @JvmField val updatedAt: Long,
) {
    @JvmField
    var serviceId: String? = null

    @JvmField
    var status: String = ""
}
