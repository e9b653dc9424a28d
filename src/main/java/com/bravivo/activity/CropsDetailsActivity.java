/*
 * Shows one crop's details, read from a Firebase Realtime Database node, as a two-level list that
 * can include Google banner and native ads, and reads the text aloud with text-to-speech. onCreate
 * reads the crop extras and calls initView, which wires the views and calls loadContent.
 * loadContent adds a header row, attaches a value listener to the crop node and may start a native
 * ad batch. Each data callback rebuilds cropItems and the spoken paragraphText and wraps them in
 * one CropDetailResponse row; CropSectionsAdapter shows the outer items list and hands that row's
 * list to CropItemsAdapter. Native ads arrive asynchronously and are spliced into cropItems after
 * whichever of data or ads finishes last.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.res.ResourcesCompat;

import com.bosphere.verticalslider.VerticalSlider;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.database.ValueEventListener;
import com.bravivo.R;
import com.bravivo.holder.AdContainerViewHolder;
import com.bravivo.holder.NativeAdActionViewHolder;
import com.bravivo.holder.NativeAdViewHolder;
import com.bravivo.model.CropsDetailsModel;
import com.bravivo.preferences.PrefUtils;
import com.bravivo.response.BannerAdResponse;
import com.bravivo.response.CropDetailResponse;
import com.bravivo.response.HeaderResponse;
import com.bravivo.speech.SpeechEngine;
import com.bravivo.utils.AdUtil;
import com.bravivo.utils.CommonUtils;
import com.bravivo.utils.ImageUtils;
import com.bravivo.utils.ScreenUtils;
import com.bravivo.widget.ConnectivityReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads the extras CODE, NAME, ID and DESCRIPTION; when ID is null or empty, no detail data is
 * requested at all.
 */
public class CropsDetailsActivity extends BaseActivity {
    private Context context, appContext;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Outer rows for CropSectionsAdapter: the HeaderResponse added by addHeader, then the current
     * CropDetailResponse; the adapter keeps this same list object, so changes here show after a
     * notify.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * The detail row now in items, kept so the next data callback can remove it before adding its
     * replacement.
     */
    private CropDetailResponse cropDetail;
    /**
     * Inner rows: CropsDetailsModel entries plus BannerAdResponse and UnifiedNativeAd objects; the
     * field can be reassigned by AdUtil.insertBannerAdInList, so cropDetail is given the current
     * list again after each change.
     */
    private ArrayList<Object> cropItems = new ArrayList<>();
    /**
     * Models parsed from the latest snapshot in read order; a null result from getValue is still
     * added here but skipped for speech.
     */
    private ArrayList<CropsDetailsModel> models = new ArrayList<>();

    private String cropCode, cropName, cropId, cropDescription;

    private RelativeLayout retryLayout;
    private ImageButton refreshButton;

    private CropSectionsAdapter sectionsAdapter;
    /**
     * The query and its listener are kept so onDestroy can detach the listener from the same
     * query.
     */
    private com.google.firebase.database.Query detailsQuery;
    private ValueEventListener detailsListener;

    /**
     * Only the banner most recently populated by CropItemsAdapter is held here, so only that one
     * is resumed, paused and destroyed by the lifecycle methods.
     */
    private AdView adView;
    /**
     * Overwritten by each native ad bind, so onDestroy destroys only the last bound native ad.
     */
    private com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd;
    //ad config keys
    private boolean isAd = false, isNativeAd = false;

    private TextToSpeech tts;
    private MaterialButton playButton;
    /**
     * Plain text of all headings and paragraphs for text-to-speech; it is created in initView
     * before loadContent because onDataChange and refreshList both use it.
     */
    private StringBuilder paragraphText;
    private ConstraintLayout playerControlLayout;
    private VerticalSlider playerSlider;
    /**
     * Speech rate for the next startSpeech; the slider replaces it, and a slider value of 0 maps
     * back to this default of 0.9.
     */
    private float speechRate = 0.9f;
    private MaterialToolbar toolbarTop;

    /**
     * Native ads received in the current batch; loadNativeAds clears it and insertNativeAds places
     * its contents.
     */
    private List<com.google.android.gms.ads.formats.UnifiedNativeAd> nativeAdsList = new ArrayList<>();
    /**
     * Its isLoading flag tells both the data callback and the ad callbacks whether the batch has
     * finished.
     */
    private AdLoader nativeAdLoader;

    @Override
    public void onBackPressed() {
        // Back press, the toolbar navigation icon and the back image button all go through
        // exitScreen.
        exitScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is set before super.onCreate and the layout inflation.
        changeStatusBarColor(R.color.app_color);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crops_details);
        context = this;
        appContext = this;

        // Both ad flags are read once here; isNativeAd together with isAd decides whether
        // loadContent starts a native ad batch.
        isAd = isGoogleAdEnabled(context);
        isNativeAd=isGoogleNativeAdForAllScreenEnabled(context);

        if (isAd) {
            // Initializes the Mobile Ads SDK with the app id when Google ads are enabled.
            com.google.android.gms.ads.MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
            if (isGoogleAdaptiveBannerAdEnabled(context)) {
                // A second initialization, with an empty completion callback, runs only when
                // adaptive banners are enabled.
                com.google.android.gms.ads.MobileAds.initialize(context, initializationStatus -> {
                });
            }
        } else {
            // With Google ads off, the alternative ad check is called and its result is ignored.
            isEpomAdEnabled(context);
        }

        // A missing extra leaves its field null; the checks on cropId and cropCode later decide
        // what still runs.
        try {
            Intent intent = getIntent();
            cropCode = intent.getStringExtra("CODE");
            cropName = intent.getStringExtra("NAME");
            cropId = intent.getStringExtra("ID");
            cropDescription = intent.getStringExtra("DESCRIPTION");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must come after the extras are read, because initView builds the title from cropName and
        // cropCode and ends by calling loadContent.
        initView();
    }

    private void loadContent() {
        // Offline, nothing is requested and the retry layout is shown instead.
        if (ConnectivityReceiver.isOnline(this)) {
            progressBar.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            // The header is added before the detail listener is attached, so it sits ahead of the
            // detail row, giving items = [HeaderResponse, CropDetailResponse].
            addHeader();
            loadCropDetails();
            // Native ads are requested only when Google ads and native-ads-for-all-screens are
            // both enabled.
            if (isAd && isNativeAd) {
                loadNativeAds();
            }
        } else {
            progressBar.setVisibility(View.GONE);
            showNoInternet();
        }
    }

    private void loadCropDetails() {
        try {
            // With no crop id, no listener is attached, so refreshList is not reached from the
            // data path.
            if (cropId != null && !cropId.isEmpty()) {
                // Builds the node path from the id; for cropId "12" it is
                // "kisan_portal/crops_details/12".
                com.google.firebase.database.Query databaseReference = com.google.firebase.database.FirebaseDatabase.getInstance()
                        .getReference("kisan_portal/crops_details".concat("/".concat(cropId)));

                // keepSynced keeps the local cache of this node current, so cached data can be
                // delivered even before the server answers.
                databaseReference.keepSynced(true);
                detailsQuery = databaseReference;
                // The listener fires once with the current data and again on every later change;
                // the returned listener is kept for removal in onDestroy.
                detailsListener = databaseReference.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onCancelled(@NonNull com.google.firebase.database.DatabaseError error) {
                        // On a cancelled read, the progress bar is hidden and the error text is
                        // shown in a toast.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(CropsDetailsActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot snapshot) {
                        // Both lists and the spoken text are cleared on every data callback, and
                        // the earlier detail row is replaced below, so a repeated delivery
                        // rebuilds the crop items instead of duplicating them.
                        cropItems.clear();
                        models.clear();
                        paragraphText.setLength(0);
                        try {
                            // When the node does not exist, nothing is rebuilt and refreshList is
                            // not called from this callback.
                            if (snapshot.exists()) {
                                // The node holds groups, and each group holds items; the items are
                                // flattened in read order, so groups A{a1,a2} and B{b1} give
                                // models [a1, a2, b1].
                                for (com.google.firebase.database.DataSnapshot groupSnapshot : snapshot.getChildren()) {
                                    for (com.google.firebase.database.DataSnapshot itemSnapshot : groupSnapshot.getChildren()) {
                                        CropsDetailsModel model = itemSnapshot.getValue(CropsDetailsModel.class);
                                        models.add(model);
                                        //to read text via tts
                                        if (model != null) {
                                            if (!TextUtils.isEmpty(model.getParagraphHeading())) {
                                                // Html.fromHtml removes markup, so the speech engine
                                                // gets plain text; a space follows each model's
                                                // heading position even when the heading is empty.
                                                paragraphText.append(Html.fromHtml(model.getParagraphHeading()));
                                            }
                                            paragraphText.append(" ");

                                            if (!TextUtils.isEmpty(model.getParagraph())) {
                                                paragraphText.append(Html.fromHtml(model.getParagraph()));
                                            }
                                        }
                                    }
                                }
                                /*Ads insertion*/
                                if (models.size() > 0) {
                                    // Models are copied in first; ads are then inserted around
                                    // them.
                                    cropItems.addAll(models);
                                    //insert gg banner ads
                                    if (isAd && !isGoogleNativeAdForAllScreenEnabled(appContext) && (isGoogleBannerAdEnabled(appContext)
                                            || isGoogleAdaptiveBannerAdEnabled(appContext))) {

                                        // Banners are used only when native-for-all is off and
                                        // either banner type is enabled; the list returned for
                                        // interval 3 becomes the new cropItems.
                                        cropItems = AdUtil.insertBannerAdInList(appContext, cropItems, 3);
                                    } else {
                                        // Reached when the banner conditions fail; the result of
                                        // the alternative ad check is ignored.
                                        isEpomAdEnabled(context);
                                    }

                                    // On the first callback cropDetail is null, and because items
                                    // holds no null this removes nothing.
                                    items.remove(cropDetail);
                                    // A new wrapper per callback carries the description as title
                                    // and the current cropItems reference.
                                    cropDetail = new CropDetailResponse();
                                    cropDetail.setTitle(cropDescription);
                                    cropDetail.setCropResponseList(cropItems);
                                    items.add(cropDetail);
                                }
                                //pass the list to render
                                refreshList();
                                // The rebuilt crop items have lost the ads, so a batch that has
                                // already finished loading is inserted again.
                                if (nativeAdLoader != null && !nativeAdLoader.isLoading()) {
                                    // While the loader is still loading, the ad callbacks call
                                    // insertNativeAds instead, so a batch is spliced into
                                    // whichever list exists when loading ends.
                                    insertNativeAds();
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
     * Splices the loaded native ads into cropItems, then gives the list to cropDetail and
     * refreshes the list. For 10 items and 2 ads the interval is 10/2+1 = 6; if the random start
     * is 2, the first ad goes to index 2 and the second to index 8. With an empty ad list nothing
     * is inserted, but the list is still refreshed.
     */
    private void insertNativeAds() {
        try {
            if (nativeAdsList.size() > 0) {

                //spacing between native ads
                int interval = (cropItems.size() / nativeAdsList.size()) + 1;
                // The first ad index comes from CommonUtils.randomInt with 1 and the smaller of
                // size-1 and 4 as its bounds, so for long lists it starts near the top.
                int otherPosition = CommonUtils.randomInt(1, Math.min(cropItems.size() - 1, 4));
                CommonUtils.logDebug("native-ad--random->cd", " " + otherPosition);
                // Spaced insertion is used only for more than 3 items; each insertion shifts later
                // items, and the interval is added after every ad.
                if (cropItems.size() > 3) {
                    for (com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd : nativeAdsList) {
                        // The index is clamped to the current size, so ads that run past the end
                        // are appended at the end.
                        cropItems.add(Math.min(otherPosition, cropItems.size()), nativeAd);
                        otherPosition = otherPosition + interval;
                    }
                } else if (cropItems.size() > 0) {
                    // For 1 to 3 items, only the first loaded ad is placed, at index 1.
                    cropItems.add(1, nativeAdsList.get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs even when insertion throws, so the detail row always gets the
            // current list and the screen is refreshed.
            if (cropDetail != null) {
                cropDetail.setCropResponseList(cropItems);
            }
            //render the list
            refreshList();
        }
    }

    /**
     * Starts a fresh batch for the crop-screen native unit, with the count from the preference
     * "_number_of_native_ads_for_all"; the previous batch's ads are dropped from the list first.
     */
    private void loadNativeAds() {
        nativeAdsList.clear();
        // Loads the configured number of native ads.
        AdLoader.Builder builder =
                new AdLoader.Builder(this, AdUtil.CROP_SCREEN_NATIVE_AD);
        //on native ad loaded
        builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd) {
                // Each ad is collected as it arrives; placement waits until the batch ends.
                nativeAdsList.add(nativeAd);
                CommonUtils.logDebug("native-ad-->success", " success");

                //insert the ads once loading has finished
                if (!nativeAdLoader.isLoading()) {
                    // isLoading turns false only after the last request of the batch, so placement
                    // happens after the final callback instead of once per ad.
                    insertNativeAds();
                }
            }
        });

        //on native ad failed to load
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                CommonUtils.logDebug("native-ad-->failed", "The previous native ad failed to load. Attempting to load another. " + errorCode);
                //insert the ads once loading has finished
                if (!nativeAdLoader.isLoading()) {
                    // A failed request also counts toward finishing the batch, so ads that did
                    // load are still placed.
                    insertNativeAds();
                }
            }
        });

        // Video creatives in these native ads start with sound on.
        VideoOptions.Builder videoOption = new VideoOptions.Builder()
                .setStartMuted(false);
        com.google.android.gms.ads.formats.NativeAdOptions.Builder adConfig = new com.google.android.gms.ads.formats.NativeAdOptions.Builder().setVideoOptions(videoOption.build());
        builder.withNativeAdOptions(adConfig.build());
        // The built loader is stored before loadAds so the callbacks can check its isLoading
        // state.
        nativeAdLoader = builder.build();

        nativeAdLoader.loadAds(new AdRequest.Builder().build(),
                PrefUtils.getInt(context, "_number_of_native_ads_for_all"));
    }

    /**
     * The retry button calls loadContent again, which repeats the online check.
     */
    private void showNoInternet() {
        retryLayout.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadContent();
            }
        });
    }

    /**
     * Creates the outer adapter on the first non-empty items; after that it only notifies, because
     * the adapter already shares the items list. The play button is shown when there is spoken
     * text and TTS is enabled; this method never hides it.
     */
    private void refreshList() {
        try {
            progressBar.setVisibility(View.GONE);
            if (items.size() > 0) {
                if (sectionsAdapter == null) {
                    sectionsAdapter = new CropSectionsAdapter(appContext, items);
                    recyclerView.setAdapter(sectionsAdapter);
                    recyclerView.setClipToPadding(false);
                } else {
                    // Rebinding the detail row creates a new CropItemsAdapter, which picks up a
                    // cropItems list that has been replaced.
                    sectionsAdapter.notifyDataSetChanged();
                }
            }
            if (paragraphText.toString().length() > 0 &&
                    isTTSEnabled(context)) {
                playButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a header row titled with the crop description; CropSectionsAdapter hides it when that
     * title is null or empty.
     */
    private void addHeader() {
        HeaderResponse headerResponse = new HeaderResponse();
        headerResponse.setHeaderTitle(cropDescription);
        items.add(headerResponse);
    }

    /**
     * Creates a new TextToSpeech for each start; stopSpeech shuts the previous one down, which the
     * play toggle and the slider both do before starting again. Empty text does nothing.
     */
    private void startSpeech(String text) {
        if (!TextUtils.isEmpty(text)) {
            SpeechEngine speechEngine = new SpeechEngine(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {

                }
            });

            // Engine setup is asynchronous; speaking and the STOP label happen only in onInit and
            // only on SUCCESS.
            tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        playButton.setText("STOP");
                        playButton.setIcon(ResourcesCompat.getDrawable(getResources(),
                                R.drawable.ic_stop_white, context.getTheme()));
                        // Speech uses the Hindi locale and the current speechRate.
                        tts.setLanguage(new Locale("hi"));
                        tts.setSpeechRate(speechRate);
                        // Text of 4000 or more characters goes to handleMaxStringLength; a
                        // 3999-character text is still spoken in one call.
                        if (text.length() > 3999) {
                            handleMaxStringLength(tts, text);
                        } else {
                            // QUEUE_FLUSH drops anything already queued on this engine before
                            // speaking.
                            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "MyUniqueUtteranceId");
                        }
                        CommonUtils.logDebug("tts-isSpeaking-->", "" + tts.isSpeaking());
                        // Progress callbacks arrive off the main thread, so view and event work is
                        // posted with runOnUiThread.
                        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                            @Override
                            public void onStart(String utteranceId) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //speech started
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Logs a crop_detail_tts event with the crop code
                                                // and name, each turned into a string, so a null
                                                // becomes "null".
                                                firebaseLogEvent(appContext, "crop_detail_tts", "" + cropCode, "" + cropName);

                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onDone(String utteranceId) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonUtils.logDebug("tts-progress-->", "" + utteranceId);
                                        // After an utterance finishes, the controls are hidden and
                                        // stopSpeech shuts the engine down and resets the button
                                        // to START.
                                        playerControlLayout.setVisibility(View.GONE);
                                        stopSpeech();
                                    }
                                });

                            }

                            @Override
                            public void onError(String utteranceId) {
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Works when no engine was ever created, and always resets the label to START, which the play
     * button's click handler reads as its state.
     */
    private void stopSpeech() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        playButton.setText("START");
        playButton.setIcon(ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_volume_white, context.getTheme()));
    }

    /**
     * Finds and wires every view, then calls loadContent last, because the data and ad callbacks
     * use these views and paragraphText.
     */
    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_crops_details);
        progressBar = (ProgressBar) findViewById(R.id.progressbr_crops_details);
        toolbarTop = findViewById(R.id.material_toolbar);
        setSupportActionBar(toolbarTop);
        // The action bar shows a close icon, and its navigation click exits the screen.
        setActionbarIcon(getSupportActionBar(), R.drawable.ic_close);
        toolbarTop.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitScreen();
            }
        });
        retryLayout = (RelativeLayout) findViewById(R.id.rl_main_nic);
        refreshButton = (ImageButton) findViewById(R.id.ib_refresh);
        playButton = (MaterialButton) findViewById(R.id.btn_tts);
        playerControlLayout = (ConstraintLayout) findViewById(R.id.cons_control_view);
        playerSlider = (VerticalSlider) findViewById(R.id.tts_progress_bar);

        TextView textView = (TextView) findViewById(R.id.tv_crops_details_name);
        // The title is set only when a crop code exists; name "Wheat" and code "W1" give "Wheat (
        // W1 ) ".
        if (cropCode != null && !cropCode.isEmpty()) {
            String title = Html.fromHtml(cropName)
                    .toString()
                    .concat(" ( ")
                    .concat(cropCode).concat(" ) ");
            textView.setText(title);
            setActionbarTitle(getSupportActionBar(), title);
        }

        recyclerView.setHasFixedSize(true);
        // Vertical list of outer rows; the fixed-size setting assumes row changes do not resize
        // the RecyclerView itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false));

        ImageButton imageButton = (ImageButton) findViewById(R.id.ib_back_arror);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitScreen();
            }
        });

        // Created here, before loadContent, so the first data callback can clear and fill it.
        paragraphText = new StringBuilder();
        // INVISIBLE keeps the button's space in the layout until refreshList shows it.
        playButton.setVisibility(View.INVISIBLE);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label acts as the play state: STOP means speech is running.
                if (playButton.getText().toString().equalsIgnoreCase("STOP")) {
                    stopSpeech();
                } else {
                    startSpeech(paragraphText.toString());
                }
            }
        });

        playerSlider.setOnSliderProgressChangeListener(new VerticalSlider.OnProgressChangeListener() {
            @Override
            public void onProgress(float progress) {
                // A slider value of 0 falls back to 0.9; any other value is used as the rate, and
                // every change restarts speech from the beginning.
                speechRate = progress == 0f ? 0.9f : progress;
                stopSpeech();
                startSpeech(paragraphText.toString());
                CommonUtils.logDebug("tts-profress-->",paragraphText.toString().length()+" : "+speechRate);
            }
        });
        loadContent();
    }

    /**
     * Outer adapter with a header row type and one nested-list row type; any other object gets an
     * empty view. It shares the activity's items list.
     */
    private class CropSectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private ArrayList<Object> items;
        private LayoutInflater mInflater;

        /**
         * Type codes returned by getItemViewType and matched in onCreateViewHolder.
         */
        private final int CONTENT_ITEMS = 0;
        private final int CONTENT_LIST_VIEW = 2;
        private final int CONTENT_HEADING = 1;


        CropSectionsAdapter(Context context, ArrayList<Object> items) {
            this.context = context;
            this.items = items;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemViewType(int position) {
            // Rows are typed by their class, so a header needs a HeaderResponse and the nested
            // list needs a CropDetailResponse.
            if (items.get(position) instanceof HeaderResponse) {
                return CONTENT_HEADING;
            } else if (items.get(position) instanceof CropDetailResponse) {
                return CONTENT_LIST_VIEW;
            }
            return CONTENT_ITEMS;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                Object object = items.get(position);
                int viewType = getItemViewType(position);
                switch (viewType) {
                    // The nested-list row is bound after the switch, by the CropDetailResponse
                    // check below.
                    case CONTENT_LIST_VIEW:
                        break;
                    case CONTENT_HEADING:
                        HeaderResponse response = null;
                        if (object instanceof HeaderResponse) {
                            response = (HeaderResponse) object;
                        }

                        if (response != null) {

                            // A null or empty header title hides the whole header container
                            // instead of showing an empty title.
                            if (response.getHeaderTitle() != null &&
                                    !response.getHeaderTitle().isEmpty()) {
                                ((HeaderViewHolder) holder).titleText.setText(Html.fromHtml(response.getHeaderTitle()));
                                ((HeaderViewHolder) holder).container.setVisibility(View.VISIBLE);
                            } else {
                                ((HeaderViewHolder) holder).container.setVisibility(View.GONE);
                            }
                        }
                        break;
                }

                // Each bind of the detail row sets a new CropItemsAdapter on the nested
                // RecyclerView over that row's current list.
                CropDetailResponse detailResponse = null;
                if (object instanceof CropDetailResponse) {
                    detailResponse = (CropDetailResponse) object;
                }
                if (detailResponse != null) {
                    ArrayList<Object> detailsResponseList = detailResponse.getCropResponseList();

                    ((NestedListViewHolder) holder).recyclerView.setAdapter(new CropItemsAdapter(context, detailsResponseList));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;

            switch (viewType) {
                case CONTENT_HEADING:
                    viewHolder = new HeaderViewHolder(mInflater.inflate(R.layout.crops_details_list_heading, parent, false));
                    break;

                case CONTENT_LIST_VIEW:
                    viewHolder = new NestedListViewHolder(mInflater.inflate(R.layout.recyclerview_without_cardview, parent, false));
                    break;

                default:
                    // Any row that is neither header nor detail list gets a blank view.
                    viewHolder = new EmptyViewHolder(mInflater.inflate(R.layout.empty_view, parent, false));
                    break;
            }
            return viewHolder;
        }

        /**
         * Holds the inner RecyclerView; its heading text is set from the description but hidden.
         */
        class NestedListViewHolder extends RecyclerView.ViewHolder {
            private TextView headingText;
            private RecyclerView recyclerView;

            private NestedListViewHolder(View v) {
                super(v);
                headingText = (TextView) v.findViewById(R.id.tv_content_title);
                recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

                // A null description becomes an empty string before Html.fromHtml.
                headingText.setText(Html.fromHtml(cropDescription == null ? "" : cropDescription));
                headingText.setVisibility(View.GONE);
                headingText.setFocusable(true);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            }
        }
    }

    /**
     * Inner adapter for the crop entries, native ads and banner ad rows; any other object gets a
     * blank view.
     */
    private class CropItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private ArrayList<Object> items;
        private LayoutInflater mInflater;
        private final int CONTENT_ITEMS = 0;
        private final int CONTENT_GG_ADS = 1;
        private final int CONTENT_AD_CONTAINER_VIEW = 2;
        private final int BLANK_VIEW = 3;
        /**
         * The activity lifecycle, passed on to the video popup.
         */
        private androidx.lifecycle.Lifecycle lifecycle;

        CropItemsAdapter(Context context, ArrayList<Object> items) {
            this.context = context;
            this.items = items;
            mInflater = LayoutInflater.from(context);
            lifecycle = getLifecycle();
        }

        @Override
        public int getItemViewType(int position) {
            if (items.get(position) instanceof CropsDetailsModel) {
                return CONTENT_ITEMS;
            } else if (items.get(position) instanceof com.google.android.gms.ads.formats.UnifiedNativeAd) {
                return CONTENT_GG_ADS;
            } else if (items.get(position) instanceof BannerAdResponse) {
                return CONTENT_AD_CONTAINER_VIEW;
            }
            return BLANK_VIEW;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                // The object comes from the holder's adapter position and the type from position;
                // an invalid position throws and is caught below.
                Object object = items.get(holder.getAdapterPosition());

                int viewType = getItemViewType(position);
                switch (viewType) {
                    case CONTENT_ITEMS:
                        CropsDetailsModel model = object instanceof CropsDetailsModel ? (CropsDetailsModel) object : null;

                        if (model != null) {
                            // The image is shown only when a path exists; otherwise it is hidden
                            // so recycled rows do not keep an old image.
                            if (model.getImagePath() != null &&
                                    !model.getImagePath().isEmpty()) {
                                ((DetailViewHolder) holder).imageView.setVisibility(View.VISIBLE);
                                ImageUtils.loadImage(context,
                                        model.getImagePath(), ((DetailViewHolder) holder).imageView);
                            } else {
                                ((DetailViewHolder) holder).imageView.setVisibility(View.GONE);
                            }

                            // Heading and paragraph are each hidden when empty and otherwise shown
                            // as HTML-formatted text.
                            if (model.getParagraphHeading() != null &&
                                    !model.getParagraphHeading().isEmpty()) {
                                ((DetailViewHolder) holder).headingText.setText(Html.fromHtml(model.getParagraphHeading()));
                                ((DetailViewHolder) holder).headingText.setVisibility(View.VISIBLE);
                            } else {
                                ((DetailViewHolder) holder).headingText.setVisibility(View.GONE);
                            }

                            if (model.getParagraph() != null &&
                                    !model.getParagraph().isEmpty()) {
                                ((DetailViewHolder) holder).paragraphText.setText(Html.fromHtml(model.getParagraph()));
                                ((DetailViewHolder) holder).paragraphText.setVisibility(View.VISIBLE);
                            } else {
                                ((DetailViewHolder) holder).paragraphText.setVisibility(View.GONE);
                            }

                            // The play area is shown only for a non-empty video path.
                            String vdoURL = model.getVideoPath();
                            CommonUtils.logDebug("vdoURL-->", vdoURL);
                            if (!TextUtils.isEmpty(vdoURL)) {
                                ((DetailViewHolder) holder).playVideoLayout.setVisibility(View.VISIBLE);
                                ((DetailViewHolder) holder).playVideoLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Speech is stopped before the video popup opens, so the
                                        // two do not play together.
                                        stopSpeech();
                                        playYTVideoInPopUp(recyclerView, context, vdoURL, true, lifecycle, model);
                                    }
                                });
                            } else {
                                ((DetailViewHolder) holder).playVideoLayout.setVisibility(View.GONE);
                            }
                        }

                        break;
                }

                /*Populate custom google native ad*/
                if (object instanceof com.google.android.gms.ads.formats.UnifiedNativeAd) {
                    // The native ad is bound into whichever of the two holder types was created,
                    // and the last ad bound is kept for onDestroy.
                    com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd = (com.google.android.gms.ads.formats.UnifiedNativeAd) object;
                    if (holder instanceof NativeAdActionViewHolder) {
                        CropsDetailsActivity.this.nativeAd = AdUtil.populateNativeAdView(nativeAd,
                                ((NativeAdActionViewHolder) holder).getNativeAdView());
                    } else if (holder instanceof NativeAdViewHolder) {
                        CropsDetailsActivity.this.nativeAd = AdUtil.populateNativeAdView(nativeAd,
                                ((NativeAdViewHolder) holder).getNativeAdView());
                    }
                }

                /*Populate google banner and adaptive banner view*/
                BannerAdResponse ggAdsResponse = null;
                // A BannerAdResponse row fills its container with a crop banner only while Google
                // ads are enabled, and the new AdView replaces the tracked one.
                if (object instanceof BannerAdResponse) {
                    ggAdsResponse = (BannerAdResponse) object;
                }
                if (ggAdsResponse != null) {
                    if (isGoogleAdEnabled(context) && holder instanceof AdContainerViewHolder) {
                        /* Banner ad*/

                        ViewGroup adViewContainer = ((AdContainerViewHolder) holder).adViewContainer;
                        AdUtil adUtil = new AdUtil();
                        adView = adUtil.populateCommonBannerAd(context, adViewContainer, AdUtil.CROP_BANNER_AD_UNIT);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;

            switch (viewType) {
                case CONTENT_ITEMS:
                    viewHolder = new DetailViewHolder(mInflater.inflate(R.layout.crops_details_items, parent, false));
                    break;

                case CONTENT_GG_ADS:
                    // A new native holder uses one of two layouts chosen by
                    // CommonUtils.randomInt(1, 2); a recycled holder keeps the layout it was built
                    // with.
                    if (CommonUtils.randomInt(1, 2) == 1) {
                        viewHolder = new NativeAdActionViewHolder(context, mInflater.inflate(R.layout.unified_native_ad_view_common, parent, false),
                                false, true, false, false, false);
                    } else {
                        viewHolder = new NativeAdViewHolder(context, mInflater.inflate(R.layout.unified_native_ad_view_home, parent, false),
                                false, false, true, false, false);
                    }
                    break;

                case CONTENT_AD_CONTAINER_VIEW:
                    // Banner rows use a plain frame layout that the banner code fills during bind.
                    viewHolder = new AdContainerViewHolder(context, mInflater.inflate(R.layout.frame_layout_view, parent, false),
                            false, false, false, false, true, false);
                    break;

                default:
                    viewHolder = new EmptyViewHolder(mInflater.inflate(R.layout.empty_view, parent, false));
                    break;
            }
            return viewHolder;
        }

        /**
         * Views for one crop entry; the title view is found but the adapter never sets it.
         */
        class DetailViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView titleText, headingText, paragraphText;
            private androidx.cardview.widget.CardView cardView;
            private LinearLayout playVideoLayout;

            private DetailViewHolder(View v) {
                super(v);
                cardView = (CardView) v.findViewById(R.id.cardView);
                imageView = (ImageView) v.findViewById(R.id.iv_crops_details);
                titleText = (TextView) v.findViewById(R.id.tv_crops_details_name);
                headingText = (TextView) v.findViewById(R.id.tv_crops_paragraps_heading);
                paragraphText = (TextView) v.findViewById(R.id.tv_crops_paragraps);
                playVideoLayout = (LinearLayout) v.findViewById(R.id.ll_play_yt_video);
                // Links and the font are applied once per holder to the paragraph view.
                CommonUtils.applyLinksAndFont(context, paragraphText);

                // The top margin is the value from pxToDp plus 30, written into the card's
                // existing layout params.
                int fiveDp = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.five_dp));
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) cardView.getLayoutParams();
                layoutParams.setMargins(0, (fiveDp + 30), 0, 0);
            }
        }
    }

    /**
     * Header row views; the container is hidden when the header has no title.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView titleText;

        HeaderViewHolder(View v) {
            super(v);
            container = (LinearLayout) v.findViewById(R.id.ll_main_view);
            titleText = (TextView) v.findViewById(R.id.tv_content_title);
        }
    }

    /**
     * Blank row used for any item type the adapters do not render.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View v) {
            super(v);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the tracked banner is resumed.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        // Leaving the screen hides the speech controls and shuts down speech, so reading does not
        // continue in the background.
        playerControlLayout.setVisibility(View.GONE);
        stopSpeech();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Removing the listener stops database callbacks from updating the views of a destroyed
        // activity.
        if (detailsQuery != null) {
            detailsQuery.removeEventListener(detailsListener);
        }
        super.onDestroy();
    }
}
