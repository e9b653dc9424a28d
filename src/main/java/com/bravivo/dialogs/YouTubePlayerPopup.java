/*
 * Opens a YouTube video by id, cueing and playing it as soon as the player view reports ready, and
 * logs an analytics event for the item it came from. show does all the work. When showAsPopup is
 * set, show inflates the player layout into a YouTubePlayerDialog slightly narrower than the
 * screen, wires close and cancel to release the player, binds the player to the given lifecycle,
 * and may add a banner ad. Logging runs whether or not a popup was built, and the dialog is shown
 * last, only if one exists. The context is cast to BaseActivity for the ad checks and for logging.
 */
package com.bravivo.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bravivo.R;
import com.bravivo.activity.BaseActivity;
import com.bravivo.model.CropsDetailsModel;
import com.bravivo.model.LatestInfoDetailsModel;
import com.bravivo.utils.AdUtil;
import com.bravivo.utils.CommonUtils;
import com.bravivo.utils.ScreenUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YouTubePlayerPopup
{
    private Context context;
    private String videoId;
    /**
     * Public and set only in show; it stays null when showAsPopup is false.
     */
    public YouTubePlayerDialog popupDialog;
    private boolean cancelOnTouchOutside;
    public YouTubePlayerView youTubePlayerView;
    private androidx.lifecycle.Lifecycle lifecycle;
    private boolean showAsPopup;
    /**
     * Source item for the analytics event. Only CropsDetailsModel and LatestInfoDetailsModel are
     * logged; other types are ignored.
     */
    private Object content;

    /**
     * Filled from inside the ready listener, once the player exists.
     */
    private YouTubePlayer youTubePlayer;

    public YouTubePlayerPopup(Context context, String videoId, boolean cancelOnTouchOutside, boolean showAsPopup, androidx.lifecycle.Lifecycle lifecycle, Object content) {
        this.context = context;
        this.videoId = videoId;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        this.showAsPopup = showAsPopup;
        this.lifecycle = lifecycle;
        this.content = content;
    }

    public void show() {
        // A null context returns before anything is built or logged.
        if (context == null)
            return;
        if (showAsPopup)
        {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.yt_player_view, null);
            // The width is 50 less than the screen width ScreenUtils reports, and the height wraps
            // the content.
            popupDialog = new YouTubePlayerDialog(context, dialogView, ScreenUtils.getScreenWidth(context) - 50,
                    ViewGroup.LayoutParams.WRAP_CONTENT, cancelOnTouchOutside);

            youTubePlayerView = dialogView.findViewById(R.id.yt_player_view);
            FrameLayout adViewContainer =  dialogView.findViewById(R.id.ad_view_container);

            TextView tvClose = dialogView.findViewById(R.id.tv_close_dialog);

            LinearLayout adParentContainer = dialogView.findViewById(R.id.ll_parent);
            FrameLayout youtubeContainer = dialogView.findViewById(R.id.fl_yt_parent);

            // Cast to LinearLayout.LayoutParams, so the container must sit in a LinearLayout or
            // this throws. Its margins change below only when an ad is shown.
            LinearLayout.LayoutParams youtubeParams = (LinearLayout.LayoutParams) youtubeContainer.getLayoutParams();


            youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(YouTubePlayer youtubePlayer) {
                    YouTubePlayerPopup.this.youTubePlayer = youtubePlayer;
                    // cueVideo loads the video at 0 seconds without starting it, and play() then
                    // starts playback.
                    youTubePlayer.cueVideo(videoId, 0.0F);
                    youTubePlayer.play();

                }
            });

            tvClose.setVisibility(View.VISIBLE);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player is released before the dialog closes; each call to show inflates
                    // a fresh view, so nothing is reused.
                    youTubePlayerView.release();
                    popupDialog.dismiss();
                }
            });

            popupDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            // A back key or outside touch releases the player as the close button does.
            popupDialog.setOnCancelListener(dialog -> youTubePlayerView.release());
            // Adding the view as an observer lets the player follow the host's lifecycle events;
            // with a null lifecycle, that link is skipped.
            if(lifecycle != null)
                lifecycle.addObserver(youTubePlayerView);

            try
            {
                // The margin is the dimen resource passed through pxToDp. The player gets it on
                // all sides, while the ad container gets no top margin, so only the player's
                // bottom margin separates the two.
                int margin = ScreenUtils.pxToDp(context, context.getResources()
                        .getDimension(R.dimen.dimen_5));
                // randomInt(1, 2) picks the banner size: 1 gives BANNER, and any other value gives
                // SMART_BANNER.
                int bannerSizeChoice = CommonUtils.randomInt(1, 2);
                // Both checks must pass, and margins change only then, so without ads the player
                // keeps the layout's own margins.
                if(((BaseActivity) context).isGoogleAdEnabled(context)
                        && ((BaseActivity) context).isYTPlayerPopUpAdEnabled(context))
                {
                    youtubeParams.setMargins(margin, margin, margin, margin);
                    ((LinearLayout.LayoutParams) adViewContainer.getLayoutParams())
                            .setMargins(margin, 0, margin, margin);

                    MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
                    AdView adView = new AdUtil()
                            .createBannerAndSmartBannerAd(context,
                                    (bannerSizeChoice == 1 ? com.google.android.gms.ads.AdSize.BANNER :
                                            com.google.android.gms.ads.AdSize.SMART_BANNER),
                                    AdUtil.ABOUT_US_BANNER_AD_UNIT,
                                    adViewContainer);

                    AdUtil.initBannerAd(context, adView);
                }

            }
            catch (Exception ex)
            {
                // Ad failures are recorded to Crashlytics, and the player popup stays usable.
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
        try
        {
            // Runs even when showAsPopup is false, in which case this logging is the only thing
            // show does.
            if(content != null)
            {
                if (content instanceof CropsDetailsModel)
                {
                    // The id and video path are turned into strings with + "", so null values are
                    // logged as the text null.
                    CropsDetailsModel cropsModel = (CropsDetailsModel) content;

                ((BaseActivity) context).firebaseLogEvent(context, "yt_popup_open",
                            cropsModel.getParagraphId()  + "", cropsModel.getVideoPath()  + "");
                }
                else if(content instanceof LatestInfoDetailsModel)
                {
                    LatestInfoDetailsModel latestInfoModel = (LatestInfoDetailsModel) content;
                    ((BaseActivity) context).firebaseLogEvent(context, "yt_popup_open",
                            latestInfoModel.getParagraphId()  + "", latestInfoModel.getVideoPath()  + "");
                }
            }
        }
        catch (Exception ex)
        {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        // Null only when showAsPopup is false, since then no dialog is ever built.
        if (popupDialog != null)
        {
            popupDialog.show();
        }
    }
}
