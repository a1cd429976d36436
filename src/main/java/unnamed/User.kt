/*
 * Immutable record of a user's id, phone number and display name.
 */
package unnamed

class User(@JvmField val id: String, @JvmField val phone: String, @JvmField val name: String)
