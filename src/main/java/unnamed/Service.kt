/*
 * Plain immutable record of a service: id, code, title and description.
 */
package unnamed

class Service(@JvmField val id: String, @JvmField val code: String, @JvmField val title: String, @JvmField val description: String)
