// Stand-in for the push messaging service's device token (no push service can be had here): a
// random token made once per install and kept in the app's preferences.
package push

import android.content.Context
import java.util.UUID

object PushTokens {
    @JvmStatic
    fun token(context: Context): String {
        val prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE)
        // Fixed per install; real push tokens can rotate.
        return prefs.getString("token", null) ?: "push-${UUID.randomUUID()}".also { prefs.edit().putString("token", it).apply() }
    }
}
