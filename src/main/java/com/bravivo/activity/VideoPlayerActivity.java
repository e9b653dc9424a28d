package com.bravivo.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bravivo.R;

/**
 * This class is responsible for show video.
 */
public class VideoPlayerActivity extends BaseActivity {
    //VideoView find by id
    private VideoView videoView;

    //LinearLayout find by id
    private LinearLayout controllerLayout;

    //RelativeLayout find by id
    private RelativeLayout progressLayout, rewindButton, playPauseButton, forwardButton;

    //Show time in TextView
    private TextView startTimeText, endTimeText;

    //ProgressBar find by id
    private ProgressBar progressBar;

    /**
     * This method will use to initialize different views
     */
    private void initView(){
        videoView = (VideoView) findViewById(R.id.video_view);
        controllerLayout = (LinearLayout) findViewById(R.id.controller_layout);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_relative_layout);
        startTimeText = (TextView) findViewById(R.id.start_time);
        endTimeText = (TextView) findViewById(R.id.end_time);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        rewindButton = (RelativeLayout) findViewById(R.id.media_rewind);
        playPauseButton = (RelativeLayout) findViewById(R.id.media_play_pause);
        forwardButton = (RelativeLayout) findViewById(R.id.media_forward);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain every id that initView looks up. A missing id leaves a null
        // field, because casting null does not throw.
        setContentView(R.layout.player_view_portrait);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Views are bound on every start, not once in onCreate. This works because setContentView
        // already ran, and each lookup returns the same view instances.
        initView();
    }
}
