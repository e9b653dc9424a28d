/*
 * Shows an update prompt with an HTML message and two buttons: one closes the dialog, the other
 * opens the app's store listing through an ACTION_VIEW intent and then closes. onCreate sets the
 * layout, may start Mobile Ads, and then calls setupViews. setupViews looks up views, so it must
 * follow setContentView.
 */
package com.bravivo.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.bravivo.R;
import com.bravivo.activity.BaseActivity;
import com.bravivo.utils.AdUtil;

public class AppUpdateDialog extends Dialog
{
    private Context context;
    /**
     * HTML text for the message view; Html.fromHtml renders its tags.
     */
    private String message;

    public AppUpdateDialog(Context context, int themeResId, String title, String message) {
        super(context, themeResId);
        this.context = context;
        this.message = message;
    }

    private void setupViews()
    {
        try
        {
            TextView tvMessage = findViewById(R.id.tv_app_update_message);
            // Each view is null-checked, so a layout that lacks one of them still gets the other
            // controls wired.
            if (tvMessage != null)
                tvMessage.setText(Html.fromHtml(message));
            Button close_btn = findViewById(R.id.btn_cancel_update);
            if (close_btn != null)
            {
                close_btn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dismiss();
                    }
                });
            }

            Button update_app = findViewById(R.id.btn__update_app);
            if (update_app != null)
            {
                update_app.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.bravivo"));
                        // The activity starts before dismiss is called. Elsewhere the context is
                        // cast to BaseActivity, so it is an activity and the intent needs no
                        // new-task flag.
                        context.startActivity(i);
                        dismiss();
                    }
                });
            }
            // The banner loads only when the activity reports ads enabled. If the context is not a
            // BaseActivity, this throws and the catch below ends setup, but buttons already wired
            // stay active.
            if(((BaseActivity) context).isGoogleAdEnabled(context))
            {
                AdUtil.initBannerAd(context, (AdView) findViewById(R.id.banner_adView));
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
        setContentView(R.layout.app_update_dialog);
        // The SDK is started before setupViews so that it is initialized before setupViews
        // requests the banner.
        if(((BaseActivity) context).isGoogleAdEnabled(context))
        {
            MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
        }
        setupViews();
    }
}
