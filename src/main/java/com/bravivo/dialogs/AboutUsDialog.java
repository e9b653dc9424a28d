/*
 * Shows an About Us dialog with a header and body read from stored preferences as HTML, the app
 * version appended to a label, and a banner ad when ads are enabled. onCreate sets the layout, may
 * start the Mobile Ads SDK, and then calls populateContent. populateContent looks up views, so it
 * has to run after setContentView. The context is cast to BaseActivity for the ad check, so the
 * dialog expects to be opened from an activity of that type.
 */
package com.bravivo.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.bravivo.R;
import com.bravivo.preferences.PrefUtils;
import com.bravivo.activity.BaseActivity;
import com.bravivo.utils.AdUtil;
import com.bravivo.utils.CommonUtils;

public class AboutUsDialog extends Dialog
{
    /**
     * Used for preference reads, the ad check and ad loading, and cast to BaseActivity in both ad
     * places.
     */
    private Context context;
    /**
     * Public handle to the native-ad frame, assigned from the layout in populateContent.
     */
    public FrameLayout nativeAdView;

    public AboutUsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void populateContent()
    {
        try
        {
            final TextView tvHeader = findViewById(R.id.tv_header);
            this.nativeAdView = findViewById(R.id.fl_native_ad_view);
            String aboutusHeader = PrefUtils.getString(context, "about_us_header");
            // An empty stored header keeps the text the layout gives the header view.
            if (!aboutusHeader.isEmpty())
            {
                tvHeader.setText(Html.fromHtml(aboutusHeader));
            }

            TextView tvMessage = findViewById(R.id.tv_about_us_message);
            String aboutUsDetails = PrefUtils.getString(context, "about_us_details");
            // TextUtils.isEmpty treats null and empty alike, and either one leaves the message
            // view as the layout defines it.
            if (!TextUtils.isEmpty(aboutUsDetails))
            {
                tvMessage.setText(Html.fromHtml(aboutUsDetails));
                // Runs after setText, so it works on the HTML-rendered text just set.
                CommonUtils.applyLinksAndFont(context, tvMessage);
            }
            TextView tvAppVersion = findViewById(R.id.tv_app_ver);
            // append keeps the label text from the layout and adds a space and then the version
            // string after it.
            tvAppVersion.append(" " + CommonUtils.getAppVersion(context));

            Button ok_btn = findViewById(R.id.btn_ok);
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            ImageButton ib = findViewById(R.id.ib_close_dialog);
            ib.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            FrameLayout adViewContainer = findViewById(R.id.ad_view_container);
            // The inner try keeps an ad failure, such as a context that is not a BaseActivity,
            // from reaching the outer catch. The outer catch covers the view setup above, and a
            // failure there leaves the dialog partly filled.
            try
            {
                if(((BaseActivity) context).isGoogleAdEnabled(context))
                {
                    new AdUtil()
                            .populateCommonBannerAd(context, adViewContainer,
                                    AdUtil.ABOUT_US_BANNER_AD_UNIT);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_dialog);
        // This is the same BaseActivity cast as in populateContent, but here nothing catches it,
        // so a failing cast stops onCreate.
        if(((BaseActivity) context).isGoogleAdEnabled(context))
        {
            MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
        }
        populateContent();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
