/*
 * Builds the driver app's About screen. When the stored fleet settings point at custom about
 * content, a WebView loads that page from the host saved on the device and hides the built-in
 * layout. Otherwise the built-in layout shows the version, the justified rules text, the support
 * email and the website. The terms line is made of spans, and its two clickable parts open
 * TermOfUseActivity with a fromAction code of 1 for terms or 2 for privacy, which that activity
 * reads to choose the page. The support address cut out in onViewCreated is kept in a field for
 * the email click handler.
 */
package com.mivitra.taxidriver.client.feature.about;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivitra.taxidriver.R;
import com.mivitra.taxidriver.client.core.app.DriverFragment;
import com.mivitra.taxidriver.client.core.database.DeviceDB;
import com.mivitra.taxidriver.client.core.database.SqlPersistentStore;
import com.mivitra.taxidriver.client.core.model.fleet.FleetInfo;
import com.mivitra.taxidriver.client.core.network.response.AppResponse;
import com.mivitra.taxidriver.client.core.utils.JustifiedTextView;
import com.mivitra.taxidriver.client.core.utils.Messages;

public class AboutFragment extends DriverFragment {

    @BindView(R.id.app_version)
    TextView mAppVersion;

    @BindView(R.id.wvAbout)
    WebView wvAbout;

    @BindView(R.id.firstText)
    JustifiedTextView firstText;

    @BindView(R.id.txtTermsOfUsea)
    TextView txtTermsOfUse;

    @BindView(R.id.txtWebsite)
    TextView txtWebsite;

    @BindView(R.id.tvEmailSupport)
    TextView tvEmailSupport;

    @BindView(R.id.tvIfYou)
    TextView tvIfYou;

    @BindView(R.id.rlOldFlow)
    RelativeLayout rlOldFlow;

    /**
     * Cut from the support string resource in onViewCreated and used as the only recipient by
     * onEmailSupportClick; an empty value hides the intro line.
     */
    String supportEmail;
    /**
     * Resolved link colour, passed as decimal text into the support HTML string.
     */
    int linkColor;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(R.string.about);

        FragmentActivity context = getActivity();
        SqlPersistentStore ps = SqlPersistentStore.getInstance(context);
        FleetInfo.AboutSetting aboutSetting = ps.getAboutSetting();
        // Custom content is used only when a setting exists and its driver-app entry is not marked
        // as default; in every other case both views keep the visibility set in the layout file.
        if (aboutSetting != null && !aboutSetting.getDrvApp().isDefaultContent()) {
            wvAbout.setVisibility(View.VISIBLE);
            rlOldFlow.setVisibility(View.GONE);

            // The progress message shown just below is dismissed when the page finishes loading,
            // so this client must be in place before loading starts.
            wvAbout.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    Messages.closeMessage();
                }
            });
            Messages.showProgress(getActivity());
            wvAbout.getSettings().setJavaScriptEnabled(true);
            String host = DeviceDB.getInstance(context).getImageUrl();
            // The stored path is appended to the host unchanged, so the separator between them
            // must already be in one of the two values.
            String url = host + aboutSetting.getDrvApp().getUrl();

            wvAbout.loadUrl(url);
        }

        // the support address sits inside the HTML markup of the string resource
        supportEmail = getString(R.string.email_support_santa).substring(21, getString(R.string.email_support_santa).length() - 15);
        String appVersionTxt = getString(R.string.app_version) + " 4.6.2000 (R30030)";
        mAppVersion.setText(appVersionTxt);
        linkColor = getColorCompat(R.color.link_color);
        // linkColor is formatted as a signed decimal int and substituted into the resource before
        // HTML parsing.
        tvEmailSupport.setText(Html.fromHtml(getString(R.string.email_support_santa, String.valueOf(linkColor))));
        firstText.setText(getString(R.string.app_textRule));
        // With these literals both comparisons are false, so the negated test holds and the
        // website text is made clickable.
        if (!"businessclassdriver".equalsIgnoreCase("taxigroupdriver")
                || !"businessclassdriver".equalsIgnoreCase("taxigroupdrivermobile")) {
            txtWebsite.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (TextUtils.isEmpty(supportEmail)) {
            tvIfYou.setVisibility(View.GONE);
        }

        setupTermsText(txtTermsOfUse);
    }

    @Override
    protected void onSocketResponse(String event, AppResponse response) {

    }

    private void setupTermsText(TextView textView) {
        int color = Color.WHITE;
        // The literals never match, so the "and" text stays white.
        if ("businessclassdriver".equalsIgnoreCase("yugodriver"))
            color = Color.BLACK;
        // The text is built as prefix, terms, "and", privacy, suffix; each span range is measured
        // from the builder length right after its part is appended.
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.app_textRule1));
        ssb.append(getString(R.string.term_under));
        ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            openTermsOfUse();
                        }
                    },
                ssb.length() - getString(R.string.term_under).length(), ssb.length(), 0);
        ssb.append(getString(R.string.and_text));
        // Starts where the "and" text begins (prefix length plus terms length) and ends at the
        // current end; for lengths 10, 5 and 3 it covers 15 to 18.
        ssb.setSpan(new ForegroundColorSpan(color), getString(R.string.term_under).length() + getString(R.string.app_textRule1).length(), ssb.length(), 0);
        ssb.append(getString(R.string.privacy));
        ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            openPrivacyPolicy();
                        }
                    }, ssb.length() - getString(R.string.privacy).length(), ssb.length(), 0);
        ssb.append(getString(R.string.app_textRule2));
        // Without LinkMovementMethod the clickable spans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.about_activity;
    }

    protected void openTermsOfUse() {
        // Nothing opens when the link resource is empty; the extra 1 makes the activity load the
        // terms page.
        if (!TextUtils.isEmpty(getString(R.string.link_term))) {
            Intent intent = new Intent(getActivity(), TermOfUseActivity.class);
            intent.putExtra("fromAction", 1);
            startActivity(intent);
        }
    }

    protected void openPrivacyPolicy() {
        // Same guard for the privacy link; any code other than 1 makes the activity load the
        // privacy page.
        if (!TextUtils.isEmpty(getString(R.string.link_privacy))) {
            Intent intent = new Intent(getActivity(), TermOfUseActivity.class);
            intent.putExtra("fromAction", 2);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tvEmailSupport)
    protected void onEmailSupportClick() {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{supportEmail});
        email.putExtra(Intent.EXTRA_SUBJECT, "");
        email.putExtra(Intent.EXTRA_TEXT, "");
        email.setType("message/rfc822");
        // The message/rfc822 type narrows the chooser to mail-capable apps; subject and body start
        // empty.
        startActivity(Intent.createChooser(email, "Choose an Email client :"));
    }
}
