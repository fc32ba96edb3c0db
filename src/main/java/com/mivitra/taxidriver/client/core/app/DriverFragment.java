/*
 * Base fragment that inflates a subclass-chosen layout and binds views to it, with helpers that
 * reach the hosting activity for the title and colors.
 */
package com.mivitra.taxidriver.client.core.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mivitra.taxidriver.client.core.network.response.AppResponse;

public abstract class DriverFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment framework; attaching it here as
        // well would give the view two parents.
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Requires an attached fragment: getActivity() is null before attach and after detach, and
     * this call would then throw.
     */
    protected void setToolbarTitle(int titleResId) {
        getActivity().setTitle(titleResId);
    }

    protected int getColorCompat(int colorResId) {
        return ContextCompat.getColor(getActivity(), colorResId);
    }

    protected abstract int getLayoutResId();

    protected abstract void onSocketResponse(String event, AppResponse response);
}
