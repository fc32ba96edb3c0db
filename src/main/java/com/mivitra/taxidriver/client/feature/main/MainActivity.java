/*
 * Main screen: the base activity inflates and binds the main_activity layout this class names,
 * while socket events reach an empty handler.
 */
package com.mivitra.taxidriver.client.feature.main;

import com.mivitra.taxidriver.R;
import com.mivitra.taxidriver.client.core.app.DriverActivity;
import com.mivitra.taxidriver.client.core.network.response.AppResponse;

public class MainActivity extends DriverActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.main_activity;
    }

    @Override
    protected void onSocketResponse(String event, AppResponse response) {
    }
}
