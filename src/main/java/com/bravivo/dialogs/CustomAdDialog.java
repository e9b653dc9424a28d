/*
 * Plays the first playable custom ad from a list: either an image shown for a ten-second
 * countdown, or a video with a skip countdown and a remaining-time label. showCustomAd runs from
 * onCreate after the layout is set and picks the first entry whose allow flag is set and whose
 * type is IMAGE or VIDEO, ignoring case. For a video, playVideoAd sets the URL and calls
 * setupVideoView and then setupPreparedListener, and once the player is prepared,
 * startSkipCountdown and skipTimer start together. The flags isImageAd and isVideoAd are shared
 * with skipTimer and decide what its ticks and its finish do. The dialog closes on video
 * completion, a playback error, a timer ending or onStop.
 */
package com.bravivo.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bravivo.R;
import com.bravivo.model.CustomAdModel;
import com.bravivo.preferences.PrefUtils;
import com.bravivo.utils.CommonUtils;
import com.bravivo.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class CustomAdDialog extends Dialog
{
    private Context context;
    /**
     * Cast unchecked from the constructor's Object argument; null or an empty list leaves the
     * layout up with no ad started.
     */
    private ArrayList<CustomAdModel> customAds;
    private VideoView videoView;
    private FloatingActionButton fabAd;
    private ImageView closeButton;
    private TextView adTimeText;
    private TextView skipTimeText;
    private MediaController mediaController;
    private MediaPlayer mediaPlayer;

    /**
     * Default source; playVideoAd overwrites it with the chosen ad's URL before setupVideoView
     * parses it.
     */
    private String adUrl = "http://commondatastorage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4";
    /**
     * Written only by startSkipCountdown, which stores the video's duration in milliseconds here
     * and uses it as the length of durationTimer.
     */
    private int skipDuration = 1000;
    private RelativeLayout fabLayout;
    /**
     * Stays null when adUrl is empty, and then no video source is set.
     */
    private Uri videoUri = null ;
    private boolean isImageAd = false;
    private boolean isVideoAd = false;
    /**
     * Null until a video is prepared, which is why onStop checks it before cancelling.
     */
    private CountDownTimer durationTimer = null;

    /**
     * Runs ten seconds with one-second ticks for both ad kinds. Each tick shows whole seconds left
     * by integer division, so 7,400 ms left shows 7.
     */
    private CountDownTimer skipTimer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished)
        {
            skipTimeText.setVisibility(View.VISIBLE);
            if(isVideoAd)
                skipTimeText.setText(context.getResources()
                        .getString(R.string.video_skip) + " " + millisUntilFinished/1000);
            else
                skipTimeText.setText("Skip in " + millisUntilFinished/1000);
        }

        @Override
        public void onFinish()
        {
            // For a video, finishing only unlocks the exit: the skip text hides, the FAB layout
            // appears and cancelling works again, while the video keeps playing. For an image,
            // finishing closes the ad.
            if(isVideoAd)
            {
                skipTimeText.setVisibility(View.INVISIBLE);
                fabLayout.setVisibility(View.VISIBLE);
                setCancelable(true);
            }
            else if(isImageAd)
                dismiss();
        }
    };

    public CustomAdDialog(Context context, int themeResId, Object customAd) {
        super(context, themeResId);
        this.context = context;
        // Unchecked cast: an argument that is not an ArrayList throws ClassCastException here in
        // the constructor.
        this.customAds = (ArrayList<CustomAdModel>) customAd;
    }

    private void playVideoAd(CustomAdModel adModel)
    {
        // adUrl must be set before setupVideoView, because that method parses it into the video
        // URI.
        adUrl = adModel.getAdUrl();
        setupVideoView();
        setupPreparedListener();
    }

    private void showCustomAd()
    {
        try
        {
            fabAd = findViewById(R.id.fab_ad);
            closeButton = findViewById(R.id.iv_close_dialog);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            adTimeText = findViewById(R.id.tv_ad_time);
            skipTimeText = findViewById(R.id.tv_ad_skip_time_info);
            fabLayout = findViewById(R.id.rl_fab);

            RelativeLayout videoAdLayout = findViewById(R.id.rl_video_ad);
            RelativeLayout imageLayout = findViewById(R.id.rl_image_ad);
            ImageView customAdImage =  findViewById(R.id.iv_custom_ad);
            videoView = findViewById(R.id.video_view);
            if(customAds != null)
            {
                if(customAds.size() > 0)
                {
                    // Set as soon as the list has any entry, even if no entry turns out to be
                    // playable.
                    PrefUtils.putBoolean(context, "IS_CUSTOM_AD_PLAYED", true);
                    Iterator<CustomAdModel> iterator = customAds.iterator();
                    // Breaks after the first playable entry, so at most one ad is shown. Entries
                    // that are not allowed or have another type are skipped.
                    while (iterator.hasNext())
                    {
                        CustomAdModel customAd = iterator.next();
                        // getAdType is called without a null check, so a null type throws and the
                        // catch below closes the dialog.
                        if(customAd.isAllow_to_play() && customAd.getAdType().equalsIgnoreCase("IMAGE"))
                        {
                            imageLayout.setVisibility(View.VISIBLE);
                            videoAdLayout.setVisibility(View.GONE);
                            ImageUtils.loadImage(context, customAd.getAdUrl(), customAdImage);

                            adTimeText.setVisibility(View.INVISIBLE);
                            skipTimeText.setVisibility(View.VISIBLE);
                            fabLayout.setVisibility(View.INVISIBLE);
                            skipTimeText.setBackgroundColor(context.getResources()
                                    .getColor(R.color.app_color));
                            isImageAd = true;
                            isVideoAd = false;
                            // For images, this same ten-second timer ends the ad, because its
                            // onFinish dismisses when isImageAd is set.
                            skipTimer.start();
                            break;
                        }
                        else if(customAd.isAllow_to_play() && customAd.getAdType().equalsIgnoreCase("VIDEO"))
                        {
                            imageLayout.setVisibility(View.GONE);
                            videoAdLayout.setVisibility(View.VISIBLE);
                            // Shown until startSkipCountdown writes the real duration once the
                            // player is prepared.
                            adTimeText.setText("00:00");
                            isImageAd = false;
                            isVideoAd = true;
                            skipTimeText.setBackgroundColor(context.getResources()
                                    .getColor(R.color.lite_transparent));
                            playVideoAd(customAd);
                            adTimeText.setVisibility(View.VISIBLE);
                            fabLayout.setVisibility(View.INVISIBLE);
                            // Back and outside touches cannot close a video ad until skipTimer
                            // finishes and turns cancelling back on.
                            setCancelable(false);
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Any failure during selection, such as a missing view, closes the dialog instead of
            // leaving a partial ad.
            ex.printStackTrace();
            dismiss();
        }

    }

    private void setupPreparedListener()
    {
        try
        {
            videoView.setVisibility(View.VISIBLE);

            // Both countdowns start only once the video is prepared, so loading time before
            // playback does not use up the skip window.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer)
                {
                    videoView.start();
                    // getDuration returns milliseconds, which startSkipCountdown uses directly as
                    // the timer length.
                    startSkipCountdown(mediaPlayer.getDuration());
                    skipTimer.start();
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            dismiss();
        }
    }

    private void setupVideoView()
    {
        videoView.setVisibility(View.VISIBLE);
        try
        {
            mediaController = new MediaController(context);
            mediaController.setAnchorView(videoView);
            mediaController.hide();
            // An empty URL leaves videoUri as it was, which is null on first use, so setVideoURI
            // is skipped and nothing plays.
            if (!TextUtils.isEmpty(adUrl))
                videoUri = Uri.parse(adUrl);
            if (videoUri != null)
            {
                videoView.setVideoURI(videoUri);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Keeps the player from the latest info callback in the mediaPlayer field;
                // returning true below marks every info event as handled.
                mediaPlayer = mp;
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START
                        || what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
                {
                    adTimeText.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if(!mediaPlayer.isPlaying())
                {
                   dismiss();
                }
            }
        });


        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Every error ends in dismiss: unsupported media also hides the video view first,
                // and unknown errors log an extra line. Returning true stops VideoView from
                // showing its own error alert.
                if (what == MediaPlayer.MEDIA_ERROR_UNSUPPORTED)
                {
                    videoView.setVisibility(View.INVISIBLE);
                    dismiss();
                }
                else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN)
                {
                    CommonUtils.logDebug("ERROR===>: ", " : " + "not-play");
                }
                CommonUtils.logDebug("=====>ERROR: ", " : " + "not-play");
                dismiss();
                return true;
            }
        });
    }

    /**
     * Example: a 30,000 ms video gets a 30,000 ms durationTimer ticking once a second. The time
     * label counts down from 30 seconds, and the dialog closes when the timer ends, at about the
     * time playback ends.
     */
    private void startSkipCountdown(int duration)
    {
        skipDuration = duration;
        try
        {
            skipTimeText.setVisibility(View.VISIBLE);
            // The skip text starts at 10 to match skipTimer's ten-second length, and skipTimer
            // starts right after this method returns.
            skipTimeText.setText(context.getResources()
                    .getString(R.string.video_skip) + " " + "10");
            adTimeText.setText(CommonUtils.formatDuration(duration));
            durationTimer = new CountDownTimer(skipDuration, 1000) {
                @Override
                public void onTick(long millisUntilFinished)
                {
                    adTimeText.setText(CommonUtils.formatDuration(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                   // This and onCompletion may both close the dialog; calling dismiss on a dialog
                   // that is no longer showing does nothing.
                   dismiss();
                }
            }.start();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            dismiss();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_ad_view);
        showCustomAd();
    }

    @Override
    protected void onStop() {
        // Leaving the screen ends the ad for good. It never resumes when the screen comes back, so
        // its timers stop here too.
        super.onStop();
        // skipTimer is a field that exists from construction, so it can always be cancelled;
        // durationTimer exists only after a video was prepared.
        skipTimer.cancel();
        if (durationTimer != null)
            durationTimer.cancel();
        dismiss();
    }
}
