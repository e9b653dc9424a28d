/*
 * Shows one latest-information entry: its id and title arrive as intent extras, its paragraphs are
 * read from a Firebase Realtime Database node into a RecyclerView, and the same text can be read
 * aloud with TextToSpeech. onCreate reads the extras and ad flags, then initView wires the views
 * and calls loadContent, which either shows a retry layout when offline or starts fetchDetails.
 * Each database callback rebuilds the shared items list and textBuffer, may insert banner entries,
 * and hands off to populateList, which creates or refreshes the inner adapter and reveals the
 * speak button. Speech state lives in the button's STOP/START label and the textToSpeech field;
 * startSpeaking builds a new engine each time, and stopSpeaking, reached from the button, slider,
 * onPause, video taps and utterance completion, shuts it down. onDestroy detaches the database
 * listener and destroys the last bound banner.
 */
package com.bravivo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.res.ResourcesCompat;

import com.bosphere.verticalslider.VerticalSlider;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.bravivo.R;
import com.bravivo.holder.AdContainerViewHolder;
import com.bravivo.model.LatestInfoDetailsModel;
import com.bravivo.response.BannerAdResponse;
import com.bravivo.utils.AdUtil;
import com.bravivo.utils.CommonUtils;
import com.bravivo.utils.ImageUtils;
import com.bravivo.widget.ConnectivityReceiver;

import java.util.ArrayList;
import java.util.Locale;

public class LatestInfoDetailsActivity extends BaseActivity {

    /**
     * Set to this in onCreate; used for ad checks, theme lookups and the adapter.
     */
    private Context context;
    /**
     * Both come from the "ID" and "TITLE" intent extras; detailId picks the database node, and
     * both tag the text-to-speech analytics event.
     */
    private String detailId, title;
    /**
     * Holds LatestInfoDetailsModel entries, possibly null, plus any banner entries AdUtil inserts;
     * cleared and refilled on every database callback and read by the adapter.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private ProgressBar progressBar;
    private RelativeLayout noNetworkLayout;
    private RecyclerView recyclerView;
    /**
     * Created on the first non-empty result; later results only notify it.
     */
    private LatestInfoAdapter adapter;
    /**
     * Assigned whenever a banner row is bound, so it holds the most recently bound banner; pause,
     * resume and destroy act on that one.
     */
    private AdView adView;
    private ImageButton refreshButton;
    /**
     * Cached once in onCreate; decides whether banner entries are inserted into the list.
     */
    private boolean googleAdEnabled = false;
    /**
     * Shared-element transition name from the caller; applied to each details row thumbnail when
     * non-empty.
     */
    private String transitionName = "";
    private MaterialButton ttsButton;
    /**
     * Replaced by a new instance on every startSpeaking call and shut down by stopSpeaking.
     */
    private TextToSpeech textToSpeech;
    /**
     * Plain text of every heading and paragraph, rebuilt on each data change and spoken as one
     * string.
     */
    private StringBuilder textBuffer;
    private ConstraintLayout ttsControlView;
    private VerticalSlider ttsProgressBar;
    /**
     * Passed to setSpeechRate; 0.9 is the starting value and the fallback when the slider reports
     * 0.
     */
    private float speechRate = 0.9f;
    /**
     * Kept together with valueEventListener so onDestroy can remove the listener from the same
     * query.
     */
    private Query mDatabase;
    private ValueEventListener valueEventListener;

    /**
     * Method to initialize the view objects
     */
    private void initView() {

        recyclerView = findViewById(R.id.recyclerview_latest_info_details);
        progressBar = findViewById(R.id.progressbr_crops_details);
        TextView titleTextView = findViewById(R.id.tv_crops_details_name);
        noNetworkLayout = findViewById(R.id.rl_main_nic);
        refreshButton = findViewById(R.id.ib_refresh);
        ttsButton = findViewById(R.id.btn_tts);
        ttsControlView = findViewById(R.id.cons_control_view);
        ttsProgressBar = findViewById(R.id.tts_progress_bar);

        recyclerView.setLayoutManager(new LinearLayoutManager(LatestInfoDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);


        // Created before any data arrives so the click and slider handlers can always read it,
        // even while it is empty.
        textBuffer = new StringBuilder();
        // Stays hidden until populateList finds text to speak and TTS is enabled.
        ttsButton.setVisibility(View.INVISIBLE);
        ttsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label is the only record of whether speech is running: STOP means
                // playing, anything else starts a fresh read of the whole buffer.
                if (ttsButton.getText().toString().equalsIgnoreCase("STOP")) {
                    ttsControlView.setVisibility(View.GONE);
                    stopSpeaking();
                } else {
                    ttsControlView.setVisibility(View.VISIBLE);
                    startSpeaking(textBuffer.toString());
                }
            }
        });

        ttsProgressBar.setOnSliderProgressChangeListener(new VerticalSlider.OnProgressChangeListener() {
            @Override
            public void onProgress(float progress) {
                // Any slider change restarts speech from the beginning at the new rate, even if
                // nothing was playing; a progress of 0 falls back to 0.9, so a zero rate is never
                // applied.
                speechRate = progress == 0.0f ? 0.9f : progress;
                stopSpeaking();
                startSpeaking(textBuffer.toString());
                CommonUtils.logDebug("tts-profress-->", textBuffer.toString().length() + " : " + speechRate);
            }
        });

        findViewById(R.id.ib_back_arror).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitScreen();
            }
        });
        // Loading starts only after every view and listener above is bound, because the data
        // callbacks use them.
        loadContent();
    }


    /**
     * Calls super.onBackPressed directly because this class's onBackPressed delegates here;
     * calling the overridden method would recurse.
     */
    @Override
    public void exitScreen() {
        super.onBackPressed();
    }


    /**
     * Method to load content in view
     */
    private void loadContent() {

        // Offline, the spinner is hidden and the retry layout shown; no query is made until
        // refresh is tapped.
        if (ConnectivityReceiver.isOnline(LatestInfoDetailsActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            fetchDetails();
        } else {
            progressBar.setVisibility(View.GONE);
            showRetry();
        }
    }

    /**
     * Method to get the data from firebase
     */
    private void fetchDetails() {
        try {
            // With a null or empty detailId no query is attached, so the spinner shown by
            // loadContent stays visible.
            if (detailId != null && !detailId.isEmpty()) {
                mDatabase = com.google.firebase.database.FirebaseDatabase.getInstance().getReference("kisan_portal/latest_information_details" + "/" + detailId);
                // Asks the Firebase client to keep this node synchronized locally even when no
                // listener is active.
                mDatabase.keepSynced(true);
                // addValueEventListener fires once with the current value and again on every
                // change; the returned listener is stored for removal in onDestroy.
                valueEventListener = mDatabase.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(LatestInfoDetailsActivity.this, databaseError.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                        progressBar.setVisibility(View.GONE);
                        // Clearing both first keeps repeated callbacks from duplicating rows or
                        // spoken text.
                        items.clear();
                        textBuffer.setLength(0);
                        try {
                            if (snapshot.exists()) {
                                // The node holds groups whose children are the detail entries;
                                // each child becomes one row, in snapshot order.
                                for (com.google.firebase.database.DataSnapshot groupSnapshot : snapshot.getChildren()) {
                                    for (com.google.firebase.database.DataSnapshot childSnapshot : groupSnapshot.getChildren()) {
                                        LatestInfoDetailsModel model = childSnapshot.getValue(LatestInfoDetailsModel.class);
                                        // A null result is still added; it matches neither
                                        // instanceof check in the adapter and renders as the empty
                                        // view.
                                        items.add(model);
                                        if (model != null) {
                                            if (!TextUtils.isEmpty(model.getParagraphHeading())) {
                                                // Html.fromHtml drops markup so only readable text
                                                // is spoken. For entries with headings A, C and
                                                // paragraphs B, D the buffer becomes "A BC D": a
                                                // space separates heading from paragraph but not one
                                                // entry from the next.
                                                textBuffer.append(Html.fromHtml(model.getParagraphHeading()));
                                            }

                                            textBuffer.append(" ");

                                            if (!TextUtils.isEmpty(model.getParagraph())) {
                                                textBuffer.append(Html.fromHtml(model.getParagraph()));
                                            }

                                        }
                                    }
                                }

                                // An empty result leaves the list and the speak button as they
                                // were.
                                if (items.size() > 0) {
                                    if (googleAdEnabled && (isGoogleBannerAdEnabled(context) || isGoogleAdaptiveBannerAdEnabled(context))) {
                                        // items is replaced by the list AdUtil returns, so the
                                        // list shown afterwards has banner entries mixed in with
                                        // the details.
                                        items = AdUtil.insertBannerAdInList(context, items, 3);
                                    } else {
                                        isEpomAdEnabled(context);
                                    }

                                    populateList();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to show the refresh-option if network is not available
     */
    private void showRetry() {
        // Each call sets the refresh listener again; tapping it reruns loadContent, which hides
        // this layout once online.
        noNetworkLayout.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadContent();
            }
        });

    }

    /**
     * Method to populate list
     */
    private void populateList() {
        try {
            if (items.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                if (adapter == null) {
                    // The adapter is given the items list current at this moment.
                    adapter = new LatestInfoAdapter(LatestInfoDetailsActivity.this, items);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

                // The speak button is shown only when there is text and TTS is enabled; nothing
                // here hides it again.
                if (textBuffer.toString().length() > 0) {
                    if (isTTSEnabled(LatestInfoDetailsActivity.this))
                        ttsButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        exitScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is set before super.onCreate and before the layout is inflated.
        changeStatusBarColor(R.color.app_color);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_info_details);

        this.context = this;
        AnimationUtils.loadAnimation(this, R.anim.right_in_tts);
        AnimationUtils.loadAnimation(context, R.anim.right_out_tts);


        // Ad flags are read once here; googleAdEnabled also governs banner insertion in
        // fetchDetails.
        googleAdEnabled = isGoogleAdEnabled(context);
        isGoogleNativeAdForAllScreenEnabled(context);

        if (googleAdEnabled) {
            // Mobile Ads is initialized before any banner row can be bound; adaptive banners get a
            // second initialize call with an empty completion callback.
            MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
            if (isGoogleAdaptiveBannerAdEnabled(context)) {
                MobileAds.initialize(context, initializationStatus -> {
                });
            }
        } else {
            isEpomAdEnabled(context);
        }

        try {
            Intent intent = getIntent();
            // Missing extras leave detailId null, and then fetchDetails queries nothing.
            detailId = intent.getStringExtra("ID");
            title = intent.getStringExtra("TITLE");

            if (detailId != null)
                CommonUtils.logDebug("ID_____>", detailId);

            // The transition name is read only when the extras carry that key; otherwise it stays
            // the empty string.
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("_IMAGE_TRANSITION_NAME")) {
                    transitionName = getIntent().getExtras().getString("_IMAGE_TRANSITION_NAME");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // initView must run after detailId is set, because it ends by loading content for that id.
        initView();

    }

    /**
     * The engine initializes asynchronously, so speaking, the switch to STOP and the progress
     * listener all happen in onInit; nothing happens for empty text or a failed init.
     */
    private void startSpeaking(String text) {
        if (!TextUtils.isEmpty(text)) {
            textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        ttsButton.setText("STOP");
                        ttsButton.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_stop_white, context.getTheme()));
                        // Speech uses the Hindi locale and the current speechRate.
                        textToSpeech.setLanguage(new Locale("hi"));
                        textToSpeech.setSpeechRate(speechRate);
                        // Text longer than 3999 characters goes to handleMaxStringLength instead
                        // of one speak call: a 5000-character buffer takes that path, while a
                        // 3999-character one is spoken directly.
                        if (text.length() > 3999) {
                            handleMaxStringLength(textToSpeech, text);
                        } else {
                            // QUEUE_FLUSH drops anything already queued on this engine; the
                            // utterance id is what lets the progress listener report on this
                            // utterance.
                            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "MyUniqueUtteranceId");
                        }

                        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                            @Override
                            public void onStart(String s) {
                                // Utterance callbacks may arrive off the main thread, so their
                                // work is posted with runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Logs an analytics event each time an utterance starts,
                                        // tagged with the detail id and title.
                                        firebaseLogEvent(context, "latest_info_tts", "" + detailId, "" + title);
                                    }
                                });
                            }

                            @Override
                            public void onDone(String s) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonUtils.logDebug("tts-progress-->", "" + s);
                                        ttsControlView.setVisibility(View.GONE);
                                        // Finishing hides the controls, shuts the engine down and
                                        // resets the button to START.
                                        stopSpeaking();
                                    }
                                });
                            }

                            @Override
                            public void onError(String s) {

                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Works whether or not speech started: the engine is stopped and shut down only if one exists,
     * and the button always returns to START with the volume icon. The field keeps the old engine,
     * so a later call shuts down that same engine again.
     */
    private void stopSpeaking() {

        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }

        ttsButton.setText("START");
        ttsButton.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_volume_white, context.getTheme()));

    }

    @Override
    protected void onDestroy() {
        if (adView != null) adView.destroy();
        // valueEventListener is only set together with mDatabase in fetchDetails, so mDatabase is
        // non-null whenever this removal runs.
        if (valueEventListener != null) mDatabase.removeEventListener(valueEventListener);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) adView.pause();
        // Leaving the screen always ends speech and hides its controls; speech does not resume on
        // return.
        ttsControlView.setVisibility(View.GONE);
        stopSpeaking();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    /**
     * Renders the mixed items list: detail models as text, image and video rows, banner entries as
     * ad containers, and anything else as an empty view.
     */
    private class LatestInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<Object> items;
        private Context context;
        private LayoutInflater inflater;
        private Lifecycle lifecycle;


        public LatestInfoAdapter(Context ctx, ArrayList<Object> mItems) {
            this.context = ctx;
            this.items = mItems;
            this.inflater = LayoutInflater.from(context);
            // The activity's lifecycle is kept so it can be passed to the video popup.
            this.lifecycle = getLifecycle();
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {

            // 0: details item, 1: banner ad, 2: empty view
            if (items.get(position) instanceof LatestInfoDetailsModel)
                return 0;
            else if (items.get(position) instanceof BannerAdResponse)
                return 1;
            else
                return 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                Object object = items.get(position);
                // The type is recomputed from the object, and each case checks instanceof again
                // before casting.
                int type = getItemViewType(position);
                switch (type) {
                    case 0:
                        if (object instanceof LatestInfoDetailsModel) {
                            final LatestInfoDetailsModel model = (LatestInfoDetailsModel) object;
                            // With an image path the thumbnail is shown, loaded and given the path
                            // as its transition name, replacing any name set in the holder;
                            // without one it is hidden.
                            if (model.getImagePath() != null && !model.getImagePath().isEmpty()) {
                                ((DetailsViewHolder) holder).thumbnailImage.setVisibility(View.VISIBLE);
                                ((DetailsViewHolder) holder).thumbnailImage.setTransitionName(model.getImagePath());
                                ImageUtils.loadImage(context, model.getImagePath(), ((DetailsViewHolder) holder).thumbnailImage);
                            } else {
                                ((DetailsViewHolder) holder).thumbnailImage.setVisibility(View.GONE);
                            }
                            ((DetailsViewHolder) holder).headingText.setText(TextUtils.isEmpty(model.getParagraphHeading()) ? "" : Html.fromHtml(model.getParagraphHeading()));
                            ((DetailsViewHolder) holder).paragraphText.setText(Html.fromHtml(String.valueOf(model.getParagraph())));

                            String videoPath = model.getVideoPath();
                            CommonUtils.logDebug("vdoURL-->", videoPath);
                            // The play button is shown only for a non-empty video path; tapping it
                            // stops speech first so the speech audio does not overlap the video.
                            if (!TextUtils.isEmpty(videoPath)) {
                                ((DetailsViewHolder) holder).playVideoLayout.setVisibility(View.VISIBLE);
                                ((DetailsViewHolder) holder).playVideoLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        stopSpeaking();
                                        ttsControlView.setVisibility(View.GONE);
                                        playYTVideoInPopUp(recyclerView, context, videoPath, true, lifecycle, model);
                                    }
                                });
                            } else {
                                ((DetailsViewHolder) holder).playVideoLayout.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 1:
                        if (object instanceof BannerAdResponse) {
                            BannerAdResponse bannerAdDataModel = (BannerAdResponse) object;
                            // This checks the ad flag live rather than using the cached
                            // googleAdEnabled; each bind builds a new banner and overwrites the
                            // activity's adView.
                            if (isGoogleAdEnabled(context)) {
                                if (holder instanceof AdContainerViewHolder) {
                                    AdContainerViewHolder bannerAdViewHolder = (AdContainerViewHolder) holder;
                                    adView = new AdUtil().populateCommonBannerAd(context,
                                            bannerAdViewHolder.adViewContainer,
                                            AdUtil.LATEST_INFO_BANNER_AD_UNIT);
                                }
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // These view types must match the values returned by getItemViewType; unknown types
            // fall through to the empty view.
            switch (viewType) {

                case 0:
                    return new DetailsViewHolder(inflater.inflate(R.layout.latest_info_details_items, parent, false));
                case 1:
                    return new AdContainerViewHolder(context, inflater.inflate(R.layout.frame_layout_view, parent, false),
                            false, false, true, false, false, false);
                default:
                    return new EmptyViewHolder(inflater.inflate(R.layout.empty_view, parent, false));
            }

        }

        /**
         * View-holder for items
         */
        private class DetailsViewHolder extends RecyclerView.ViewHolder {

            private ImageView thumbnailImage;
            private TextView titleText, headingText, paragraphText;
            private LinearLayout playVideoLayout;

            public DetailsViewHolder(View itemView) {
                super(itemView);

                thumbnailImage = itemView.findViewById(R.id.iv_crops_details);
                titleText = itemView.findViewById(R.id.tv_crops_details_name);
                headingText = itemView.findViewById(R.id.tv_crops_paragraps_heading);
                paragraphText = itemView.findViewById(R.id.tv_crops_paragraps);
                playVideoLayout = itemView.findViewById(R.id.ll_play_yt_video);

                // The caller's transition name is applied when the holder is created;
                // onBindViewHolder overrides it when the row has an image.
                if (!TextUtils.isEmpty(transitionName)) {
                    thumbnailImage.setTransitionName(transitionName);
                }

                // Links are enabled once per holder, so rebinding only has to change the text.
                CommonUtils.enableLinks(titleText);
                CommonUtils.enableLinks(headingText);
                CommonUtils.enableLinks(paragraphText);

            }

        }

        public class EmptyViewHolder extends RecyclerView.ViewHolder {
            EmptyViewHolder(View itemView) {
                super(itemView);
            }
        }

    }

}
