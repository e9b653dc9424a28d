/*
 * Shows one government scheme's details, read from Firebase Realtime Database, with optional
 * banner or native ads and read-aloud through TextToSpeech. onCreate reads the scheme's code,
 * name, id and description from the Intent and builds the views. loadContent then adds a header
 * item and attaches a value listener on the scheme's node. Each data delivery rebuilds the
 * paragraph list and the speech text, wraps the list in a single GovtSchemeDetailResponse inside
 * the outer items list, and refreshes the outer adapter, whose scheme row builds an inner adapter
 * for paragraphs and ads. Native ads load in parallel and are spliced into the same inner list
 * when their batch finishes, whichever of the two arrives first.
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

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bosphere.verticalslider.VerticalSlider;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.bravivo.R;
import com.bravivo.holder.AdContainerViewHolder;
import com.bravivo.holder.NativeAdActionViewHolder;
import com.bravivo.holder.NativeAdViewHolder;
import com.bravivo.model.CropsDetailsModel;
import com.bravivo.preferences.PrefUtils;
import com.bravivo.response.BannerAdResponse;
import com.bravivo.response.GovtSchemeDetailResponse;
import com.bravivo.response.HeaderResponse;
import com.bravivo.utils.AdUtil;
import com.bravivo.utils.CommonUtils;
import com.bravivo.utils.ImageUtils;
import com.bravivo.utils.ScreenUtils;
import com.bravivo.widget.ConnectivityReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GovtSchemeDetailsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private String schemeCode;
    private String schemeName;
    /**
     * Holds the ad from the most recent native ad bind in CropsDetailsAdapter; each bind
     * overwrites it, and onDestroy destroys the one held.
     */
    private UnifiedNativeAd activeNativeAd;
    private MaterialButton ttsButton;
    private TextToSpeech textToSpeech;
    private RelativeLayout noInternetLayout;
    private ImageButton retryButton;
    private SchemeAdapter schemeAdapter;
    private Context context;
    /**
     * Text read aloud by startSpeech; created in initView and rebuilt from the paragraph headings
     * and bodies on every data delivery.
     */
    private StringBuilder speechText;
    private MaterialToolbar toolbar;
    /**
     * Outer adapter list, passed by reference to SchemeAdapter, so changes made here appear after
     * notifyDataSetChanged; it holds HeaderResponse entries and the current
     * GovtSchemeDetailResponse.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * Inner list of paragraph models and ad objects; it can be replaced by the list
     * AdUtil.insertBannerAdInList returns, so schemeResponse is pointed at the current list again
     * after each change.
     */
    private ArrayList<Object> schemeItems = new ArrayList<>();
    private ProgressBar progressBar;
    /**
     * Paragraph models from the latest delivery only; cleared at the start of each onDataChange.
     */
    private ArrayList<CropsDetailsModel> cropsDetails = new ArrayList<>();
    /**
     * The scheme block currently in items, kept so the next delivery can remove it by identity
     * before adding its own.
     */
    private GovtSchemeDetailResponse schemeResponse;
    /**
     * Reference and listener are kept together so onDestroy can detach exactly the listener that
     * was attached.
     */
    private DatabaseReference schemeQuery;
    private ValueEventListener schemeListener;
    private String schemeId;
    private String schemeDescription;
    /**
     * Banner created by the most recent banner bind; paused, resumed and destroyed with the
     * activity.
     */
    private AdView bannerAdView;
    private boolean adsEnabled = false;
    private boolean nativeAdsEnabled = false;
    /**
     * Filled by the AdLoader callbacks and cleared at the start of each loadNativeAds call.
     */
    private List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    private AdLoader adLoader;
    private ConstraintLayout ttsControls;
    private VerticalSlider ttsSlider;
    /**
     * Rate handed to setSpeechRate; starts at 0.9 and falls back to 0.9 when the slider reports 0.
     */
    private float speechRate = 0.9f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(R.color.app_color);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_govt_scheme_details);
        context = this;
        // Both flags are read once here: adsEnabled gates ad setup and loading, and
        // nativeAdsEnabled decides whether loadContent requests native ads.
        adsEnabled = isGoogleAdEnabled(context);
        nativeAdsEnabled = isGoogleNativeAdForAllScreenEnabled(context);
        if (adsEnabled) {
            MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
            if (isGoogleAdaptiveBannerAdEnabled(context)) {
                MobileAds.initialize(context, initializationStatus -> {
                });
            }
        } else {
            isEpomAdEnabled(context);
        }
        // Extras are read before initView and loadContent because initView builds the title from
        // schemeCode and schemeName, and the Firebase path needs schemeId; an absent extra gives
        // null, and a null schemeId means no listener is attached.
        try {
            Intent intent = getIntent();
            schemeCode = intent.getStringExtra("CODE");
            schemeName = intent.getStringExtra("NAME");
            schemeId = intent.getStringExtra("ID");
            schemeDescription = intent.getStringExtra("DESCRIPTION");
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        loadContent();
    }

    @Override
    public void onBackPressed() {
        exitScreen();
    }

    /**
     * This method used to load the scheme details content
     */
    private void loadContent() {
        //First check connectivity
        if (ConnectivityReceiver.isOnline(this)) {
            // This runs once from onCreate, and again from the retry button after an offline
            // start. Each run appends a header through addHeader and attaches a data listener.
            progressBar.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            addHeader();
            fetchSchemeFromFirebase();
            if (adsEnabled && nativeAdsEnabled) {
                loadNativeAds();
            }
        } else {
            progressBar.setVisibility(View.GONE);
            showRetryView();
        }
    }

    /**
     * Attaches a persistent listener on the node kisan_portal/govt_scheme_details/<schemeId>; with
     * a null or empty schemeId nothing is attached. Example: schemeId "42" gives the path
     * "kisan_portal/govt_scheme_details/42".
     */
    private void fetchSchemeFromFirebase() {
        try {
            if (schemeId != null && !schemeId.isEmpty()) {
                String parentNode = "kisan_portal/govt_scheme_details";
                String childNode = "/".concat(schemeId);
                String path = parentNode.concat(childNode);
                DatabaseReference query = FirebaseDatabase.getInstance().getReference(path);
                // keepSynced(true) asks the database client to keep this node cached and synced
                // locally while the app runs.
                query.keepSynced(true);
                schemeQuery = query;
                // A value listener is called with the current data and then again on every change,
                // on the main thread, so onDataChange can update views directly.
                schemeListener = query.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {
                        // A cancelled read hides the spinner and shows the error text as a toast.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(GovtSchemeDetailsActivity.this, error.toString(),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // schemeItems, cropsDetails and speechText are reset per delivery, and the
                        // earlier scheme block is replaced below. items, and the header that
                        // loadContent added to it, are kept.
                        schemeItems.clear();
                        cropsDetails.clear();
                        speechText.setLength(0);
                        try {
                            // When the node does not exist nothing is rebuilt and updateAdapter is
                            // not called.
                            if (snapshot.exists()) {
                                Iterable<DataSnapshot> children = snapshot.getChildren();
                                // The data is two levels deep: each child of the scheme node is a
                                // group whose own children each decode to one CropsDetailsModel,
                                // taken in the snapshot's child order.
                                for (DataSnapshot item : children) {
                                    for (DataSnapshot child : item.getChildren()) {
                                        CropsDetailsModel cropsModel = child.getValue(CropsDetailsModel.class);
                                        cropsDetails.add(cropsModel);
                                        if (cropsModel != null) {
                                            if (!TextUtils.isEmpty(cropsModel.getParagraphHeading())) {
                                                // Speech text is built as heading, a space, then
                                                // paragraph, with HTML tags removed by
                                                // Html.fromHtml.
                                                speechText.append(Html.fromHtml(cropsModel.getParagraphHeading()));
                                            }
                                            // The space is appended for every non-null model, even
                                            // with no heading. Example: heading "Eligibility" and
                                            // paragraph "<b>Farmers</b>" append "Eligibility
                                            // Farmers".
                                            speechText.append(" ");
                                            if (!TextUtils.isEmpty(cropsModel.getParagraph())) {
                                                speechText.append(Html.fromHtml(cropsModel.getParagraph()));
                                            }
                                        }
                                    }
                                }
                                // A delivery with no paragraphs leaves the previous scheme block
                                // in items; only the adapter is refreshed.
                                if (cropsDetails.size() > 0) {
                                    //Add crops details content items
                                    schemeItems.addAll(cropsDetails);
                                    //Add banner ad
                                    if (adsEnabled && !isGoogleNativeAdForAllScreenEnabled(context)
                                            && (isGoogleBannerAdEnabled(context) || isGoogleAdaptiveBannerAdEnabled(context))) {
                                        // The value 3 is passed to AdUtil as the spacing for
                                        // banner entries, and the list it returns is used from
                                        // here on.
                                        final int AD_AFTER_POSITION = 3;
                                        //Add ad in items after position count
                                        schemeItems = AdUtil.insertBannerAdInList(context, schemeItems, AD_AFTER_POSITION);
                                    } else {
                                        isEpomAdEnabled(context);
                                    }

                                    //Add scheme details content items
                                    items.remove(schemeResponse);
                                    // A new block is built each time, so the old object removed
                                    // above is no longer referenced by items.
                                    schemeResponse = new GovtSchemeDetailResponse();
                                    schemeResponse.setTitle(schemeDescription);
                                    schemeResponse.setSchemeResponseList(schemeItems);
                                    items.add(schemeResponse);
                                }
                                // updateAdapter also decides whether the speech button can appear,
                                // now that speechText holds this delivery's text.
                                updateAdapter();
                                progressBar.setVisibility(View.GONE);
                                // The rebuilt schemeItems have lost the ads, so a batch that has
                                // already finished loading is inserted again.
                                if (adLoader != null && !adLoader.isLoading()) {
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
     * This method is used to insert native ad repeatedly after some index
     */
    private void insertNativeAds() {
        try {
            // If the ads finish before the scheme data arrives, schemeItems is empty and nothing
            // is inserted here. onDataChange calls this method again once the data is in.
            if (nativeAds.size() > 0) {
                // Integer division spreads the ads over the list; more ads mean a smaller gap
                // between them.
                int offset = (schemeItems.size() / nativeAds.size()) + 1;
                // The first ad's position is drawn by CommonUtils.randomInt between 1 and the
                // smaller of size - 1 and 4, so it lands near the top.
                int index = CommonUtils.randomInt(1, Math.min((schemeItems.size() - 1), 4));
                CommonUtils.logDebug("native-ad--random->gd", " " + index);
                if (schemeItems.size() > 3) {
                    for (UnifiedNativeAd ad : nativeAds) {
                        // Each insert grows the list, and Math.min clamps a later index to the end
                        // so add never goes past the last position.
                        schemeItems.add(Math.min(index, schemeItems.size()), ad);
                        index = index + offset;
                    }
                } else {
                    // Lists of one to three items get only the first ad, at position 1; the other
                    // ads in the batch are not shown.
                    if (schemeItems.size() > 0) {
                        schemeItems.add(1, nativeAds.get(0));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after success and after an exception alike, so the scheme block always points
            // at the current schemeItems and the list is redrawn.
            if (schemeResponse != null) {
                schemeResponse.setSchemeResponseList(schemeItems);
            }
            updateAdapter();
        }
    }

    /**
     * This method is used to load native ad
     */
    private void loadNativeAds() {
        // Clearing first means a second loadContent run does not carry ads from the earlier batch.
        nativeAds.clear();
        // Builds a loader for the ad unit AdUtil.LATEST_INFO_N_GOVT_DETAIL_NATIVE_AD; adLoader is
        // assigned further down, before loadAds, and the callbacks read it when they run.
        AdLoader.Builder builder = new AdLoader.Builder(context, AdUtil.LATEST_INFO_N_GOVT_DETAIL_NATIVE_AD);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                nativeAds.add(ad);
                CommonUtils.logDebug("native-ad-->success", " success");
                // isLoading turns false once every ad requested in the batch has loaded or failed,
                // so insertNativeAds runs once per batch rather than once per ad.
                if (!adLoader.isLoading()) {
                    insertNativeAds();
                }
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                CommonUtils.logDebug("native-ad-->failed", "The previous native ad failed to load. Attempting to load another. " + errorCode);
                // The last request of a batch failing still triggers insertion of the ads that did
                // load.
                if (!adLoader.isLoading()) {
                    insertNativeAds();
                }
            }
        });
        VideoOptions.Builder videoOptionBuilder = new VideoOptions.Builder();
        // Video content in native ads starts with sound.
        videoOptionBuilder.setStartMuted(false);
        VideoOptions videoConfig = videoOptionBuilder.build();
        NativeAdOptions.Builder builderAdOption = new NativeAdOptions.Builder();
        builderAdOption.setVideoOptions(videoConfig);
        builder.withNativeAdOptions(builderAdOption.build());
        adLoader = builder.build();
        AdRequest adRequest = new AdRequest.Builder().build();

        // The batch size comes from the preference key "_number_of_native_ads_for_all".
        adLoader.loadAds(adRequest, PrefUtils.getInt(context, "_number_of_native_ads_for_all"));
    }

    /**
     * This method used for show the retry button ui if no internet available
     */
    private void showRetryView() {
        // Each call sets a fresh listener on the retry button; a tap runs loadContent, which
        // checks connectivity again before loading.
        noInternetLayout.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadContent();
            }
        });
    }

    /**
     * This method is used to update adapter data set
     */
    private void updateAdapter() {
        // The adapter is created on the first call that finds items non-empty; later calls only
        // notify, since the adapter holds the same list object. The speech button becomes visible
        // only here, once speech text exists and isTTSEnabled allows it.
        try {
            progressBar.setVisibility(View.GONE);
            if (items.size() > 0) {
                if (schemeAdapter == null) {
                    schemeAdapter = new SchemeAdapter(context, items);
                    recyclerView.setAdapter(schemeAdapter);
                    recyclerView.setClipToPadding(false);
                } else {
                    schemeAdapter.notifyDataSetChanged();
                }
            }
            if (speechText.toString().length() > 0 && isTTSEnabled(context)) {
                ttsButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to add header information
     */
    private void addHeader() {
        // The header row shows schemeDescription; when that is null or empty, binding hides the
        // row.
        HeaderResponse headerResponse = new HeaderResponse();
        headerResponse.setHeaderTitle(schemeDescription);
        items.add(headerResponse);
    }

    /**
     * Starting text to speech service
     *
     * @param text Text
     */
    private void startSpeech(final String text) {
        // Creates a new TextToSpeech engine per call and speaks once it reports success; empty
        // text does nothing. The button label set here is what the button's click handler reads to
        // tell playing from stopped.
        if (!TextUtils.isEmpty(text)) {
            textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        // This label must match the "STOP" checked in the click handler in
                        // initView, or the button stops toggling.
                        ttsButton.setText("STOP");
                        ttsButton.setIcon(ResourcesCompat.getDrawable(getResources(),
                                R.drawable.ic_stop_white, context.getTheme()));
                        // Speech uses the Hindi locale regardless of the device language.
                        Locale locale = new Locale("hi");
                        textToSpeech.setLanguage(locale);
                        textToSpeech.setSpeechRate(speechRate);//--> rate speech
                        // Text of 4000 characters or more goes to handleMaxStringLength instead of
                        // a single speak call; text of 3999 characters is spoken in one call.
                        if(text.length() > 3999) {
                            handleMaxStringLength(textToSpeech, text);
                        } else {
                            // QUEUE_FLUSH drops anything the engine still had queued before
                            // speaking this text.
                            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "MyUniqueUtteranceId");
                        }
                        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                            @Override
                            public void onStart(String s) {
                                // Progress callbacks run off the UI thread, so the analytics event
                                // is posted to it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        firebaseLogEvent(context, "govt_scheme_tts", "" + schemeCode, "" + schemeName);
                                    }
                                });
                            }

                            @Override
                            public void onDone(String s) {
                                // When the utterance finishes, the controls are hidden and
                                // stopSpeech resets the engine and the button on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonUtils.logDebug("tts-progress-->", "" + s);
                                        ttsControls.setVisibility(View.GONE);
                                        stopSpeech();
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
     * Stops and releases text to speech and resets the button
     */
    private void stopSpeech() {
        // With no engine yet created, only the button is reset; otherwise the engine is stopped
        // and shut down, and startSpeech creates a new one next time.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        ttsButton.setText("START");
        ttsButton.setIcon(ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_volume_white, context.getTheme()));
    }

    /**
     * This method is initialization
     */
    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_govt);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        //Material toolbar activity title
        toolbar = (MaterialToolbar) findViewById(R.id.material_toolbar);
        setSupportActionBar(toolbar);
        setActionbarIcon(getSupportActionBar(), R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitScreen();
            }
        });
        noInternetLayout = (RelativeLayout) findViewById(R.id.rl_main_nic);
        retryButton = (ImageButton) findViewById(R.id.ib_refresh);
        ttsButton = (MaterialButton) findViewById(R.id.btn_tts);
        ttsControls = (ConstraintLayout) findViewById(R.id.cons_control_view);
        ttsSlider = (VerticalSlider) findViewById(R.id.tts_progress_bar);
        TextView nameView = (TextView) findViewById(R.id.tv_govt_scheme_name);
        // The title is set only when a code is present. Example: name "Crop Loan" and code "KCC"
        // give "Crop Loan ( KCC ) ".
        if (schemeCode != null && !schemeCode.isEmpty()) {
            String title = Html.fromHtml(schemeName).toString()
                    .concat(" ( ")
                    .concat(schemeCode)
                    .concat(" ) ");
            nameView.setText(title);
            //Set action bar title
            setActionbarTitle(getSupportActionBar(), title);
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        findViewById(R.id.ib_back_arror).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitScreen();
            }
        });
        // speechText is created here, during onCreate, before the first load that appends to it.
        speechText = new StringBuilder();
        // The speech button stays hidden until updateAdapter finds speech text.
        ttsButton.setVisibility(View.INVISIBLE);
        ttsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Play state is kept in the button label: "STOP" means speech is running, anything
                // else starts it from the beginning.
                String buttonText = ttsButton.getText().toString();
                if (buttonText.equalsIgnoreCase("STOP")) {
                    ttsControls.setVisibility(View.GONE);
                    stopSpeech();
                } else {
                    ttsControls.setVisibility(View.VISIBLE);
                    startSpeech(speechText.toString());
                }
            }
        });
        ttsSlider.setOnSliderProgressChangeListener(new VerticalSlider.OnProgressChangeListener() {
            @Override
            public void onProgress(float progress) {
                // A progress of 0 restores 0.9; any other value is used as the rate as the slider
                // reports it. Every change restarts speech from the start with a new engine, even
                // when nothing was playing.
                speechRate = (progress == 0) ? 0.9f : progress;
                stopSpeech();
                startSpeech(speechText.toString());
                CommonUtils.logDebug("tts-profress-->", speechText.toString().length() + " : "+speechRate);
            }
        });
    }

    /**
     * Scheme adapter used for populate data with given layout
     */
    private class SchemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<Object> items;
        private Context context;
        private LayoutInflater inflater;

        SchemeAdapter(Context context, ArrayList<Object> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is a header, 2 is the scheme block, and anything else maps to 0, which
            // onCreateViewHolder turns into an empty view.
            if (items.get(position) instanceof HeaderResponse) {
                return 1;
            } else if (items.get(position) instanceof GovtSchemeDetailResponse) {
                return 2;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int listPosition) {
            try {
                Object object = items.get(listPosition);
                // Based on item type, it binds view.
                int type = getItemViewType(listPosition);
                // Each block checks the item's class before casting, so only the block matching
                // the item does any work.
                switch (type) {
                    case 1:
                        if (object instanceof HeaderResponse) {
                            HeaderResponse headerResponse = (HeaderResponse) object;

                            if (headerResponse.getHeaderTitle() != null && !headerResponse.getHeaderTitle().isEmpty()) {
                                HeaderViewHolder holder = (HeaderViewHolder) recyclerHolder;
                                holder.titleView.setText(Html.fromHtml(headerResponse.getHeaderTitle()));
                                holder.mainLayout.setVisibility(View.VISIBLE);
                            } else {
                                HeaderViewHolder holder = (HeaderViewHolder) recyclerHolder;
                                holder.mainLayout.setVisibility(View.GONE);
                            }
                        }
                    case 2:
                        if (object instanceof GovtSchemeDetailResponse) {
                            GovtSchemeDetailResponse model = (GovtSchemeDetailResponse) object;
                            SchemeViewHolder holder = (SchemeViewHolder) recyclerHolder;
                            // A new inner adapter is built on every bind, over whatever list the
                            // scheme block holds at that moment.
                            CropsDetailsAdapter cropsDetailsAdapter = new CropsDetailsAdapter(context, model.getSchemeResponseList());
                            holder.schemeList.setAdapter(cropsDetailsAdapter);
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            switch (viewType) {
                case 1:
                    return new HeaderViewHolder(inflater.inflate(R.layout.crops_details_list_heading,
                            parent, false));
                case 2:
                    return new SchemeViewHolder(inflater.inflate(R.layout.recyclerview_without_cardview,
                            parent, false));
            }
            return new EmptyViewHolder(inflater.inflate(R.layout.empty_view, parent, false));
        }

        /**
         * Scheme view holder
         */
        class SchemeViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;
            private RecyclerView schemeList;

            private SchemeViewHolder(View itemView) {
                super(itemView);

                titleView = (TextView) itemView.findViewById(R.id.tv_content_title);
                schemeList = (RecyclerView) itemView.findViewById(R.id.recycler_view);

                // The title is filled but hidden; the description is shown by the header row
                // instead.
                titleView.setText(Html.fromHtml(schemeDescription == null ? "" : schemeDescription));
                titleView.setVisibility(View.GONE);
                titleView.setFocusable(true);
                schemeList.setHasFixedSize(true);
                schemeList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            }
        }
    }

    /**
     * Crops details adapter used for populate data with given layout
     */
    private class CropsDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<Object> items;
        private Context context;
        private LayoutInflater inflater;
        private Lifecycle lifecycle;

        CropsDetailsAdapter(Context context, ArrayList<Object> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
            // The activity's lifecycle is stored for the video popup started from a paragraph's
            // play button.
            this.lifecycle = getLifecycle();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a paragraph, 1 a native ad, 2 a banner entry, and 3 anything else, which
            // onCreateViewHolder turns into an empty view.
            if (items.get(position) instanceof CropsDetailsModel) {
                return 0;
            } else if (items.get(position) instanceof UnifiedNativeAd) {
                return 1;
            } else if (items.get(position) instanceof BannerAdResponse) {
                return 2;
            }
            return 3;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int listPosition) {
            try {
                Object object = items.get(recyclerHolder.getAdapterPosition());

                // Based on item type, it binds view.
                int type = getItemViewType(listPosition);
                switch (type) {
                    case 0:
                        if (object instanceof CropsDetailsModel) {
                            final CropsDetailsModel model = (CropsDetailsModel) object;
                            // Every optional view is set both ways on each bind because recycled
                            // holders keep the visibility from their previous item.
                            if (model.getImagePath() != null && !model.getImagePath().isEmpty()) {
                                CropViewHolder holder = (CropViewHolder) recyclerHolder;
                                holder.imageView.setVisibility(View.VISIBLE);
                                // Load image
                                ImageUtils.loadImage(context, model.getImagePath(), holder.imageView);
                            } else {
                                CropViewHolder holder = (CropViewHolder) recyclerHolder;
                                holder.imageView.setVisibility(View.GONE);
                            }
                            if (model.getParagraphHeading() != null && !model.getParagraphHeading().isEmpty()) {
                                CropViewHolder holder = (CropViewHolder) recyclerHolder;
                                holder.headingView.setText(Html.fromHtml(model.getParagraphHeading()));
                                holder.headingView.setVisibility(View.VISIBLE);
                            } else {
                                CropViewHolder holder = (CropViewHolder) recyclerHolder;
                                holder.headingView.setVisibility(View.GONE);
                            }
                            if (model.getParagraph() != null && !model.getParagraph().isEmpty()) {
                                CropViewHolder holder = (CropViewHolder) recyclerHolder;
                                //Embedded HTML code into TextView
                                holder.paragraphView.setText(Html.fromHtml(model.getParagraph()));
                                holder.paragraphView.setVisibility(View.VISIBLE);
                            } else {
                                CropViewHolder holder = (CropViewHolder) recyclerHolder;
                                holder.paragraphView.setVisibility(View.GONE);
                            }
                            final String videoPath = model.getVideoPath();
                            CommonUtils.logDebug("vdoURL-->", videoPath);
                            if (!TextUtils.isEmpty(videoPath)) {
                                CropViewHolder holder = (CropViewHolder) recyclerHolder;
                                holder.playVideoLayout.setVisibility(View.VISIBLE);
                                // Speech is stopped and its controls hidden before the video popup
                                // opens, so the two do not play together.
                                holder.playVideoLayout.setOnClickListener(view -> {
                                    ttsControls.setVisibility(View.GONE);
                                    stopSpeech();
                                    playYTVideoInPopUp(recyclerView, context, videoPath, true, lifecycle, model);
                                });
                            } else {
                                CropViewHolder holder = (CropViewHolder) recyclerHolder;
                                holder.playVideoLayout.setVisibility(View.GONE);
                            }
                        }
                    case 1:
                        // Populate ads item to layout
                        if (object instanceof UnifiedNativeAd) {
                            UnifiedNativeAd nativeAd = (UnifiedNativeAd) object;
                            // The holder class was picked at random in onCreateViewHolder, so
                            // binding checks which of the two it got.
                            if (recyclerHolder instanceof NativeAdActionViewHolder) {
                                NativeAdActionViewHolder holder = (NativeAdActionViewHolder) recyclerHolder;
                                activeNativeAd = AdUtil.populateNativeAdView(nativeAd, holder.getNativeAdView());
                            } else if (recyclerHolder instanceof NativeAdViewHolder) {
                                NativeAdViewHolder holder = (NativeAdViewHolder) recyclerHolder;
                                activeNativeAd = AdUtil.populateNativeAdView(nativeAd, holder.getNativeAdView());
                            }
                        }
                    case 2:
                        if (object instanceof BannerAdResponse) {
                            BannerAdResponse model = (BannerAdResponse) object;
                            // The ad flag is read again at bind time; each bind creates a new
                            // banner in the container and replaces bannerAdView.
                            if (isGoogleAdEnabled(context)) {
                                if (recyclerHolder instanceof AdContainerViewHolder) {
                                    AdContainerViewHolder holder = (AdContainerViewHolder) recyclerHolder;
                                    bannerAdView = new AdUtil().populateCommonBannerAd(context, holder.adViewContainer,
                                            AdUtil.CROP_BANNER_AD_UNIT);
                                }
                            }
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Condition check is used for return specific view type
            switch (viewType) {
                case 0:
                    return new CropViewHolder(inflater.inflate(R.layout.crops_details_items, parent, false));
                case 1:
                    // Each new native ad holder picks one of two layouts through
                    // CommonUtils.randomInt(1, 2), so the ads in one list can differ in look.
                    if (CommonUtils.randomInt(1, 2) == 1) {
                        return new NativeAdActionViewHolder(context,
                                inflater.inflate(R.layout.unified_native_ad_view_common, parent, false),
                                true,
                                false,
                                true,
                                false,
                                false);
                    } else {
                        return new NativeAdViewHolder(context,
                                inflater.inflate(R.layout.unified_native_ad_view_home, parent, false),
                                false,
                                false,
                                false,
                                true,
                                false);
                    }
                case 2:
                    return new AdContainerViewHolder(context,
                            inflater.inflate(R.layout.frame_layout_view, parent, false),
                            false,
                            false,
                            false,
                            false,
                            false,
                            true);
            }
            // Type 3, for items of any other class, gets an empty placeholder view.
            return new EmptyViewHolder(inflater.inflate(R.layout.empty_view, parent, false));
        }

        /**
         * Crops view holder
         */
        class CropViewHolder extends RecyclerView.ViewHolder {
            private CardView cardView;
            private ImageView imageView;
            private TextView nameView, headingView, paragraphView;
            private LinearLayout playVideoLayout;

            private CropViewHolder(View itemView) {
                super(itemView);

                cardView = (CardView) itemView.findViewById(R.id.cardView);
                imageView = (ImageView) itemView.findViewById(R.id.iv_crops_details);
                nameView = (TextView) itemView.findViewById(R.id.tv_crops_details_name);
                headingView = (TextView) itemView.findViewById(R.id.tv_crops_paragraps_heading);
                paragraphView = (TextView) itemView.findViewById(R.id.tv_crops_paragraps);
                playVideoLayout = (LinearLayout) itemView.findViewById(R.id.ll_play_yt_video);

                // Links are made clickable in the name, heading and paragraph views, and the
                // paragraph view also gets the app's link and font styling.
                CommonUtils.applyLinksAndFont(context, paragraphView);
                CommonUtils.enableLinks(nameView);
                CommonUtils.enableLinks(headingView);
                CommonUtils.enableLinks(paragraphView);

                // The card's top margin is five_dp passed through pxToDp plus 30; the cast needs
                // the card to be the item's root view inside the RecyclerView.
                int padding = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.five_dp));
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) cardView.getLayoutParams();
                layoutParams.setMargins(0, (padding + 30), 0, 0);
            }
        }


    }

    /**
     * Header row holder; binding hides mainLayout when the header has no title.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private LinearLayout mainLayout;

        HeaderViewHolder(View itemView) {
            super(itemView);

            mainLayout = (LinearLayout) itemView.findViewById(R.id.ll_main_view);
            titleView = (TextView) itemView.findViewById(R.id.tv_content_title);
        }
    }

    /**
     * Placeholder holder for item types neither adapter knows, so unknown items take a row without
     * content.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the last banner and native ad held, then detaches the Firebase listener so
        // onDataChange stops running for this destroyed activity.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (activeNativeAd != null) {
            activeNativeAd.destroy();
        }
        if (schemeQuery != null) {
            schemeQuery.removeEventListener(schemeListener);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Leaving the foreground pauses the banner and stops speech, shutting its engine down;
        // onResume resumes the banner but does not restart speech.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        ttsControls.setVisibility(View.GONE);
        stopSpeech();
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
