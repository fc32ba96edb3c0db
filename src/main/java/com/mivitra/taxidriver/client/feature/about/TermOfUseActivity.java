/*
 * Shows the terms-of-use or the privacy page in a WebView, chosen by the "fromAction" extra that
 * the About screen sends. A progress message is shown on creation and closed when the page
 * finishes loading. Both the back key and any toolbar item close the screen with the same slide
 * animation.
 */
package com.mivitra.taxidriver.client.feature.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.mivitra.taxidriver.R;
import com.mivitra.taxidriver.client.core.app.DriverActivity;
import com.mivitra.taxidriver.client.core.network.response.AppResponse;
import com.mivitra.taxidriver.client.core.utils.Messages;

public class TermOfUseActivity extends DriverActivity {

    @BindView(R.id.wvTermOfUse)
    WebView wvTerm;

    @Override
    protected void onSocketResponse(String event, AppResponse response) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.term_of_use_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before loading so that onPageFinished can close the progress message shown next.
        wvTerm.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                Messages.closeMessage();
            }
        });
        Messages.showProgress(this);
        wvTerm.getSettings().setJavaScriptEnabled(true);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra reads as 0 and falls to the privacy branch, as does any value other
            // than 1.
            int fromAction = intent.getIntExtra("fromAction", 0);
            if(fromAction == 1){
                // The literals never match, so the terms link loads directly rather than through
                // the embedded document viewer.
                if("businessclassdriver".equalsIgnoreCase("choferdriver")){
                    wvTerm.loadUrl("http://docs.google.com/gview?embedded=true&url=" + getString(R.string.link_term));
                }else {
                    wvTerm.loadUrl(getString(R.string.link_term));
                }
            }else{
                // Only the privacy page changes the title.
                setTitle(getString(R.string.privacy));
                wvTerm.loadUrl(getString(R.string.link_privacy));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home button, closes the screen; returning true marks the
        // selection as handled.
        finish();
        overridePendingTransition(R.anim.from_right_to_left, 0);
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.from_right_to_left, 0);
    }
}
