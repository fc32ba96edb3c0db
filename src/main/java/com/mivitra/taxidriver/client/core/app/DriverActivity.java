/*
 * Base activity that inflates the layout a subclass names and binds its annotated views, and
 * declares a handler through which socket events reach each screen.
 */
package com.mivitra.taxidriver.client.core.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.mivitra.taxidriver.client.core.network.response.AppResponse;

public abstract class DriverActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Binding must follow setContentView, because the views it looks up exist only after
        // inflation.
        ButterKnife.bind(this);
    }

    protected abstract int getLayoutResId();

    protected abstract void onSocketResponse(String event, AppResponse response);
}
