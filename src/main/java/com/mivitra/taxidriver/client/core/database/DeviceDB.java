/*
 * Process-wide holder for device values read from the private DeviceDB shared preferences file.
 */
package com.mivitra.taxidriver.client.core.database;

import android.content.Context;

public class DeviceDB {

    private static DeviceDB instance;
    private final Context context;

    private DeviceDB(Context context) {
        this.context = context;
    }

    /**
     * Keeps only the application context; a context from a different application object replaces
     * the held instance.
     */
    public static synchronized DeviceDB getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DeviceDB(context.getApplicationContext());
        }
        return instance;
    }

    public String getImageUrl() {
        // Returns an empty string when no image URL was stored.
        return context.getSharedPreferences("DeviceDB", Context.MODE_PRIVATE).getString("image_url", "");
    }
}
