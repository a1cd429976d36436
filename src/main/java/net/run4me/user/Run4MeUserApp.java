/*
 * Publishes the backend base URL at startup and hands out one lazily built Convex client.
 */
package net.run4me.user;

import android.app.Application;

import dev.convex.android.ConvexClient;

/** The app: its settings (the backend's base URL) and its one Convex client. */
public class Run4MeUserApp extends Application {
    /**
     * Static, so ApiRequestTask can read it without a Context. It stays null until onCreate runs.
     */
    public static String apiBaseUrl;

    private ConvexClient convex;

    @Override
    public void onCreate() {
        super.onCreate();
        apiBaseUrl = getString(R.string.api_base_url);
    }

    public synchronized ConvexClient convexClient() {
        // Synchronized, so concurrent first callers still share a single client.
        if (convex == null) convex = new ConvexClient(getString(R.string.convex_url));
        return convex;
    }
}
