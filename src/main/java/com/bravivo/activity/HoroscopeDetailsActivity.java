/*
 * Shows the detail screen for one horoscope sign: a tall top image with the sign name, then a list
 * whose rows come from a live Firebase Realtime Database record for that sign. onCreate reads the
 * sign model and transition name from the intent, then initView wires the views and calls
 * loadContent, which adds a header row, starts the database listener and, when enabled, a native
 * ad batch. Each snapshot rebuilds a nested list (web address, detail record, optional banner
 * slots) held by one CropDetailResponse row of the outer list. Native ads are merged into that
 * nested list when their loader stops, or on a later snapshot if it already has. Two adapters draw
 * the outer and nested lists, and the banner, native ad and database listener they create are
 * released in the lifecycle callbacks.
 */
package com.bravivo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.Query;
import com.bravivo.R;
import com.bravivo.holder.AdContainerViewHolder;
import com.bravivo.holder.ContentViewHolder;
import com.bravivo.holder.NativeAdActionViewHolder;
import com.bravivo.holder.NativeAdViewHolder;
import com.bravivo.holder.WebViewHolder;
import com.bravivo.model.CropsDetailsModel;
import com.bravivo.model.HoroscopeDetailModel;
import com.bravivo.model.HoroscopeModel;
import com.bravivo.preferences.PrefUtils;
import com.bravivo.response.BannerAdResponse;
import com.bravivo.response.CropDetailResponse;
import com.bravivo.response.HeaderResponse;
import com.bravivo.utils.AdUtil;
import com.bravivo.utils.CommonUtils;
import com.bravivo.utils.ImageUtils;
import com.bravivo.utils.ScreenUtils;
import com.bravivo.widget.ConnectivityReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the ad-flag checks, web view loader and video popup helper that it gets from BaseActivity.
 */
public class HoroscopeDetailsActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ImageView topImage;
    /**
     * Points at the web view the nested adapter bound last, so back presses can walk its page
     * history; null until that row is bound.
     */
    private WebView webView;
    private ProgressBar progressBar;
    private Context context;
    private RelativeLayout retryLayout;
    private ImageButton retryButton;
    private HoroscopeModel horoscopeModel;
    /**
     * Rows of the outer list, shared by reference with HoroscopeContentAdapter: a HeaderResponse
     * followed by the CropDetailResponse built from the latest snapshot.
     */
    private ArrayList<Object> contentItems = new ArrayList<>();
    /**
     * Rows of the nested list: the web address string, the detail records and any ad items. It can
     * be replaced when banner slots are inserted, so cropResponse is pointed at it again after
     * each change.
     */
    private ArrayList<Object> detailItems = new ArrayList<>();
    private ArrayList<HoroscopeDetailModel> horoscopeDetails = new ArrayList<>();
    private HoroscopeContentAdapter adapter;
    /**
     * The outer row currently holding detailItems, kept so the next snapshot can remove it before
     * adding a fresh one.
     */
    private CropDetailResponse cropResponse;
    private String websiteUrl = "";
    /**
     * Sign id as text, empty when no model arrived; an empty value skips the database fetch.
     */
    private String signId ="";
    /**
     * Last banner view built by the nested adapter; paused, resumed and destroyed with the
     * activity.
     */
    private AdView bannerAdView;
    /**
     * Last native ad handed to a view, destroyed in onDestroy.
     */
    private UnifiedNativeAd nativeAd;
    private AdLoader nativeAdLoader;
    /**
     * Set together with detailsListener so onDestroy can detach the live listener.
     */
    private Query detailsQuery;
    private ValueEventListener detailsListener;
    /**
     * Ads delivered by the current loader batch, cleared at the start of each load.
     */
    private List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    private String title = "";
    private boolean adsEnabled = false;
    private boolean nativeAdsForAllScreen = false;
    /**
     * Shared-element transition name from the intent; the same string is also handed to the top
     * image loader as its source.
     */
    private String transitionName = "";

    /**
     * Back first steps through the bound web view's history and leaves the screen only once it has
     * no earlier page.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window extend past the screen edges, so the layout may draw under the system
        // bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        setContentView(R.layout.activity_horoscope_details);
        context = HoroscopeDetailsActivity.this;

        // Both ad flags are read once here; the snapshot handler reads the native-for-all flag
        // again from the context.
        adsEnabled = isGoogleAdEnabled(context);
        nativeAdsForAllScreen = isGoogleNativeAdForAllScreenEnabled(context);
        if (adsEnabled) {
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

            if (isGoogleAdaptiveBannerAdEnabled(context)) {
                MobileAds.initialize(context, initializationStatus -> {

                });
            }
        } else {
            isEpomAdEnabled(context);
        }

        // Any failure while reading extras is only logged; the fields keep whatever was set so far
        // and initView still runs.
        try {
            Intent intent = getIntent();

            if (intent != null) {
                if (intent.getExtras() != null && intent.getExtras().containsKey("_horoscopeModelList")) {
                    ArrayList<HoroscopeModel> horoscopeModels = (ArrayList) intent.getExtras().get("_horoscopeModelList");
                }

                if (intent.getExtras() != null && intent.getExtras().containsKey("_horoscopeModel")) {
                    horoscopeModel = (HoroscopeModel) intent.getExtras().get("_horoscopeModel");
                }

                if (intent.getExtras() != null && intent.getExtras().containsKey("_IMAGE_TRANSITION_NAME")) {
                    transitionName = intent.getExtras().getString("_IMAGE_TRANSITION_NAME");
                }
            }
            if (horoscopeModel != null) {
                // Appending an empty string turns the sign id into the text used in the database
                // path.
                signId =  horoscopeModel.getSignId()+ "";
                websiteUrl = horoscopeModel.getWebsiteUrl();
            }
            if (!TextUtils.isEmpty(transitionName)) {
                // topImage is only assigned in initView(), so look the view up directly
                findViewById(R.id.iv_top_image).setTransitionName(transitionName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();
    }


    private void loadContent() {
        // When offline, the retry panel is shown instead, and its button calls this method again.
        if (ConnectivityReceiver.isOnline(HoroscopeDetailsActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);

            // The header is added before the fetch starts, so in the outer list it comes before the
            // details the listener adds.
            addHeader();
            fetchHoroscopeDetails();

            // Native ads load alongside the database fetch only when ads are on and the
            // native-for-all-screens flag is set.
            if (adsEnabled && nativeAdsForAllScreen) {
                loadNativeAds();
            }
        } else {
            showRetry();
        }
    }

    private void fetchHoroscopeDetails() {
        try {
            // With no model or an empty sign id, no fetch is made and the list shows as it is.
            if (signId!= null && !signId.isEmpty()) {

                // Builds the record path: for example, sign id 5 gives
                // kisan_portal/horoscope_details/5.
                String path = "kisan_portal/horoscope_details".concat("/".concat(signId));
                Query query = FirebaseDatabase.getInstance().getReference(path);
                // keepSynced keeps this location cached and synced locally, so the listener can be
                // served from the local copy.
                query.keepSynced(true);
                detailsQuery = query;
                // addValueEventListener returns the listener it was given; keeping it lets
                // onDestroy remove it, or it would go on firing after the screen closes.
                detailsListener = query.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // On a read failure the spinner stops and the error text is shown as a
                        // toast; the list keeps what it had.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(HoroscopeDetailsActivity.this, databaseError.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Both detail lists and the outer row are rebuilt on every snapshot, so
                        // a changed record replaces the earlier details instead of adding to them.
                        detailItems.clear();
                        horoscopeDetails.clear();
                        // Removal is by object reference; on the first snapshot cropResponse is
                        // null and nothing is removed.
                        contentItems.remove(cropResponse);

                        try {
                            if (dataSnapshot.exists()) {
                                // The whole sign record maps to a single HoroscopeDetailModel, so
                                // each snapshot adds at most one detail entry.
                                HoroscopeDetailModel horoscopeDetailModel = dataSnapshot.getValue(HoroscopeDetailModel.class);

                                horoscopeDetails.add(horoscopeDetailModel);

                                if (horoscopeDetails.size() > 0) {
                                    // The web address goes first in the nested list, whose adapter
                                    // gives a String the web view row.
                                    detailItems.add(websiteUrl);
                                    detailItems.addAll(horoscopeDetails);

                                    // Banner slots are added only when ads are on, native ads are
                                    // not used on every screen, and either banner type is enabled.
                                    // AdUtil.insertBannerAdInList is given 3, and the list it
                                    // returns replaces detailItems.
                                    if (adsEnabled && (isGoogleNativeAdForAllScreenEnabled(context) == false) && (isGoogleBannerAdEnabled(context) || isGoogleAdaptiveBannerAdEnabled(context))) {
                                        detailItems = AdUtil.insertBannerAdInList(context, detailItems, 3);
                                    } else {
                                        isEpomAdEnabled(context);
                                    }

                                    // A new outer row is made for each snapshot and given the
                                    // current detailItems, which may be a new list after banner
                                    // insertion.
                                    cropResponse = new CropDetailResponse();
                                    cropResponse.setTitle(title);
                                    cropResponse.setCropResponseList(detailItems);

                                    contentItems.add(cropResponse);
                                    // Ads that finished loading before this snapshot go into the
                                    // rebuilt list.
                                    if (nativeAdLoader != null && !nativeAdLoader.isLoading()) insertNativeAds();
                                }
                            }

                            // This runs even when the record does not exist, so the spinner is
                            // hidden and only the header is shown.
                            refreshAdapter();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Without a sign id the adapter is still refreshed, which hides the spinner and
                // shows just the header row.
                refreshAdapter();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Spreads the loaded native ads through the detail list and refreshes the list.
     */
    private void insertNativeAds() {
        try {
            if (nativeAds.size() > 0) {
                // Spaces the ads about evenly. With 7 nested items and 2 ads, offset is 7/2+1 = 4,
                // so if index starts at 2 the first ad lands at 2 and the second at 6 in the grown
                // list.
                int offset = (detailItems.size() / nativeAds.size()) + 1;

                // The first slot is drawn by CommonUtils.randomInt from 1 up to the smaller of the
                // last index and 4.
                int index = CommonUtils.randomInt(1, Math.min(detailItems.size() - 1, 4));

                CommonUtils.logDebug("native-ad--random->cd", " " + index);

                // Lists of four or more items take every ad; Math.min turns an index that has run
                // past the end into an append.
                if (detailItems.size() > 3) {
                    for (UnifiedNativeAd ad : nativeAds) {
                        detailItems.add(Math.min(index, detailItems.size()), ad);
                        index = index + offset;
                    }
                } else if (detailItems.size() == 2) {
                    detailItems.add(2, nativeAds.get(0));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs even if insertion fails: it points the outer row at
            // detailItems again and redraws.
            if (cropResponse != null) {
                cropResponse.setCropResponseList(detailItems);
            }

            refreshAdapter();
        }
    }

    private void loadNativeAds() {
        // Starting a fresh batch drops the ads from any earlier batch.
        nativeAds.clear();

        AdLoader.Builder builder = new AdLoader.Builder(HoroscopeDetailsActivity.this, AdUtil.CROP_SCREEN_NATIVE_AD);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // Each delivered ad is collected, but insertion waits until the loader reports it
                // is no longer loading, so the whole batch is spread in one pass.
                nativeAds.add(ad);
                CommonUtils.logDebug("native-ad-->success", " success");

                if (!nativeAdLoader.isLoading()) {
                    insertNativeAds();
                }
            }
        });

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                CommonUtils.logDebug("native-ad-->failed", "The previous native ad failed to load. Attempting to" + " load another." + " " + errorCode);

                // A failure that ends the batch still triggers insertion, so any ads that did
                // arrive are placed.
                if (!nativeAdLoader.isLoading()) {
                    insertNativeAds();
                }
            }
        };
        builder.withAdListener(adListener);

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video ads start with sound on.
        videoOptionsBuilder.setStartMuted(false);
        VideoOptions videoOption = videoOptionsBuilder.build();

        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
        adOptions.setVideoOptions(videoOption);

        builder.withNativeAdOptions(adOptions.build());

        // The loader is assigned before loadAds, so the callbacks above, which read
        // nativeAdLoader, find it set.
        nativeAdLoader = builder.build();

        AdRequest adRequest = new AdRequest.Builder().build();
        // The number of ads requested comes from the stored preference
        // _number_of_native_ads_for_all.
        nativeAdLoader.loadAds(adRequest, PrefUtils.getInt(context, "_number_of_native_ads_for_all"));
    }

    private void showRetry() {
        retryLayout.setVisibility(View.VISIBLE);

        // Each offline attempt sets the click listener again, replacing the previous one, so one
        // tap triggers one reload.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadContent();
            }
        });
    }

    /**
     * Always hides the spinner. The adapter is created on the first call with a non-empty outer
     * list; later calls only notify it, which works because it holds contentItems by reference. An
     * empty list shows nothing.
     */
    private void refreshAdapter() {
        try {
            progressBar.setVisibility(View.GONE);

            if (contentItems.size() > 0) {
                if (adapter == null) {
                    adapter = new HoroscopeContentAdapter(context, contentItems);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setClipToPadding(false);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The header row takes the title field and is appended to the outer list, so it comes first
     * only because it is added before any content row.
     */
    private void addHeader() {
        HeaderResponse headerResponse = new HeaderResponse();

        headerResponse.setHeaderTitle(title);
        contentItems.add(headerResponse);
    }

    /**
     * Must run after the intent fields are read: it uses transitionName and horoscopeModel and
     * ends by starting the load.
     */
    private void initView() {
        recyclerView = findViewById(R.id.recycler_view);

        progressBar = findViewById(R.id.progressbr);
        retryLayout = findViewById(R.id.rl_main_nic);
        retryButton = findViewById(R.id.ib_refresh);

        webView = findViewById(R.id.webview);

        topImage = findViewById(R.id.iv_top_image);

        // The transition name string doubles as the image source passed to ImageUtils.loadImage.
        ImageUtils.loadImage(context, transitionName, topImage);

        ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_12));

        int screenHeight = ScreenUtils.getScreenHeight(context);
        // The top image height comes from the screen height through ScreenUtils.percentOfIntAlt
        // with 35.1, and its RelativeLayout params are rewritten with that height.
        int height = ScreenUtils.percentOfIntAlt(screenHeight, 35.1);
        ViewGroup.LayoutParams params = topImage.getLayoutParams();
        RelativeLayout.LayoutParams relParams = ((RelativeLayout.LayoutParams) params);
        relParams.height = height;
        topImage.setLayoutParams(relParams);

        TextView signNameView = findViewById(R.id.tv_bottom_desc);
        TextView greetings = findViewById(R.id.tv_cat_desc);

        if (horoscopeModel != null && !TextUtils.isEmpty(horoscopeModel.getSignName())) {
            // The sign name's HTML is rendered to plain text, and the sign code follows in
            // parentheses, in the form name ( code ).
            signNameView.setText(Html.fromHtml(horoscopeModel.getSignName()).toString().concat(" ( ").concat(horoscopeModel.getSignCode()).concat(" ) "));
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // The floating button acts like the back key, including stepping back in the web view.
        findViewById(R.id.rl_fab).setOnClickListener(view -> {
            onBackPressed();
        });

        loadContent();
    }


    /**
     * Frees the last banner and native ad and detaches the database listener before teardown;
     * detailsQuery is set alongside detailsListener, so checking one of them is enough.
     */
    @Override
    protected void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }

        if (nativeAd != null) {
            nativeAd.destroy();
        }

        if (detailsListener != null) {
            detailsQuery.removeEventListener(detailsListener);
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner view is paused and resumed together with the activity, as AdView expects.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    /**
     * Holder for rows with no matching type; it only wraps the inflated empty view.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Outer adapter with a header row and a row that hosts the nested detail list in its own
     * RecyclerView.
     */
    private class HoroscopeContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private ArrayList<Object> items;
        private LayoutInflater inflater;

        HoroscopeContentAdapter(Context context, ArrayList<Object> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Type 1 is a header, 2 is the nested content row, and anything else is 0, drawn as an
         * empty view.
         */
        @Override
        public int getItemViewType(int position) {
            if (items.get(position) instanceof HeaderResponse) {
                return 1;
            } else if (items.get(position) instanceof CropDetailResponse) {
                return 2;
            } else{
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                Object object = items.get(position);

                switch (getItemViewType(position)) {
                    case 1:
                        if (object instanceof HeaderResponse) {
                            HeaderResponse headerResponse = (HeaderResponse) object;

                            // An empty or missing title hides the whole header layout instead of
                            // showing a blank bar.
                            if (headerResponse.getHeaderTitle() != null && !headerResponse.getHeaderTitle().isEmpty()) {
                                ((HeaderViewHolder) holder).headerTitleView.setText(Html.fromHtml(headerResponse.getHeaderTitle()));
                                ((HeaderViewHolder) holder).headerLayout.setVisibility(View.VISIBLE);
                            } else {
                                ((HeaderViewHolder) holder).headerLayout.setVisibility(View.GONE);
                            }
                        }

                    // Case 1 has no break and continues here; the instanceof check keeps a header
                    // from being handled as content.
                    case 2:
                        if (object instanceof CropDetailResponse) {
                            CropDetailResponse response = (CropDetailResponse) object;

                            if (holder instanceof ContentViewHolder) {
                                ContentViewHolder itemHolder = (ContentViewHolder) holder;

                                // A new layout manager and CropDetailsAdapter are set on each
                                // bind, so notifyDataSetChanged on the outer list rebuilds the
                                // nested list from the row's current items.
                                itemHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                                CropDetailsAdapter adapter = new CropDetailsAdapter(context, response.getCropResponseList());
                                itemHolder.recyclerView.setAdapter(adapter);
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
            switch (viewType) {
                case 1:
                    return new HeaderViewHolder(inflater.inflate(R.layout.crops_details_list_heading, parent, false));
                case 2:
                    return new ContentViewHolder(inflater.inflate(R.layout.recyclerview_without_cardview, parent, false), context, false, true, false, false, false);
                default:
                    return new EmptyViewHolder(inflater.inflate(R.layout.empty_view, parent, false));
            }
        }
    }

    /**
     * Nested adapter for one sign: the web page row, the detail records and the ad rows, each
     * chosen by the item's class.
     */
    private class CropDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private ArrayList<Object> items;
        private LayoutInflater inflater;
        private Lifecycle lifecycle;

        CropDetailsAdapter(Context context, ArrayList<Object> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
            lifecycle = HoroscopeDetailsActivity.this.getLifecycle();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Type 0 is a detail model, 1 a native ad, 2 a banner placeholder, 4 the web address
         * string, and 3 anything else, shown empty.
         */
        @Override
        public int getItemViewType(int position) {
            if (items.get(position) instanceof CropsDetailsModel) {
                return 0;
            } else if (this.items.get(position) instanceof UnifiedNativeAd) {
                return 1;
            } else if (this.items.get(position) instanceof BannerAdResponse) {
                return 2;
            } else if (items.get(position) instanceof String) {
                return 4;
            } else {
                return 3;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                Object object = items.get(holder.getAdapterPosition());

                // Each view type also runs the checks of the types below it
                switch (getItemViewType(position)) {
                    case 0:
                        if (object instanceof CropsDetailsModel) {
                            CropsDetailsModel detailModel = (CropsDetailsModel) object;

                            // Each optional part of a record appears only when present; the image,
                            // heading and paragraph are hidden when null or empty.
                            if (detailModel.getImagePath() != null && !detailModel.getImagePath().isEmpty()) {
                                ((CropDetailsViewHolder) holder).cropImage.setVisibility(View.VISIBLE);
                                ImageUtils.loadImage(context, detailModel.getImagePath(), ((CropDetailsViewHolder) holder).cropImage);
                            } else {
                                ((CropDetailsViewHolder) holder).cropImage.setVisibility(View.GONE);
                            }

                            if (detailModel.getParagraphHeading() != null && !detailModel.getParagraphHeading().isEmpty()) {
                                ((CropDetailsViewHolder) holder).headingView.setText(Html.fromHtml(detailModel.getParagraphHeading()));
                                ((CropDetailsViewHolder) holder).headingView.setVisibility(View.VISIBLE);
                            } else {
                                ((CropDetailsViewHolder) holder).headingView.setVisibility(View.GONE);
                            }

                            if (detailModel.getParagraph() != null && !detailModel.getParagraph().isEmpty()) {
                                ((CropDetailsViewHolder) holder).paragraphView.setText(Html.fromHtml(detailModel.getParagraph()));
                                ((CropDetailsViewHolder) holder).paragraphView.setVisibility(View.VISIBLE);
                            } else {
                                ((CropDetailsViewHolder) holder).paragraphView.setVisibility(View.GONE);
                            }

                            String vdoURL = detailModel.getVideoPath();

                            CommonUtils.logDebug("vdoURL-->", vdoURL);

                            // The play button appears only for a non-empty video address and opens
                            // the video in a popup tied to this activity's lifecycle.
                            if (!TextUtils.isEmpty(vdoURL)) {
                                ((CropDetailsViewHolder) holder).playVideoLayout.setVisibility(View.VISIBLE);

                                ((CropDetailsViewHolder) holder).playVideoLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        playYTVideoInPopUp(recyclerView, context, vdoURL, true, lifecycle, detailModel);
                                    }
                                });
                            } else {
                                ((CropDetailsViewHolder) holder).playVideoLayout.setVisibility(View.GONE);
                            }
                        }


                    case 1:
                        if (object instanceof UnifiedNativeAd) {
                            UnifiedNativeAd nativeAd = (UnifiedNativeAd) object;

                            if (holder instanceof NativeAdActionViewHolder) {
                                NativeAdActionViewHolder nativeAdViewHolder = (NativeAdActionViewHolder) holder;

                                // Whichever native layout was created, AdUtil fills in the ad, and
                                // the returned ad is kept in the activity field so it can be
                                // destroyed later.
                                HoroscopeDetailsActivity.this.nativeAd = AdUtil.populateNativeAdView(nativeAd, nativeAdViewHolder.getNativeAdView());
                            } else if (holder instanceof NativeAdViewHolder) {
                                NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;

                                HoroscopeDetailsActivity.this.nativeAd = AdUtil.populateNativeAdView(nativeAd, nativeAdViewHolder.getNativeAdView());
                            }
                        }


                    case 2:
                        if (object instanceof BannerAdResponse) {
                            BannerAdResponse bannerAdResponse = (BannerAdResponse) object;

                            // The Google ad flag is checked at bind time. A new banner is built in
                            // the holder's container on every bind, and only the latest is kept
                            // for the lifecycle calls.
                            if (HoroscopeDetailsActivity.this.isGoogleAdEnabled(context)) {
                                if (holder instanceof AdContainerViewHolder) {
                                    AdContainerViewHolder adHolder = (AdContainerViewHolder) holder;

                                    bannerAdView = new AdUtil().populateCommonBannerAd(context, adHolder.adViewContainer, AdUtil.CROP_BANNER_AD_UNIT);
                                }
                            }
                        }

                    case 4:
                        if (object instanceof String) {
                            String webUrl = (String) object;

                            if (holder instanceof WebViewHolder) {
                                WebViewHolder itemHolder = (WebViewHolder) holder;
                                // The activity's webView field switches to this row's view so the
                                // back key navigates it; the page loads only when the view is not
                                // activated.
                                webView = itemHolder.webView;
                                if (!webView.isActivated()) {
                                    openWebViewInView(context, webView, webUrl, null);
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
            switch (viewType) {
                case 0:
                    return new CropDetailsViewHolder(inflater.inflate(R.layout.crops_details_items, parent, false));
                case 1:
                    // One of two native ad layouts is picked at random by CommonUtils.randomInt
                    // each time a holder is created.
                    if (CommonUtils.randomInt(1, 2) == 1) {
                        return new NativeAdActionViewHolder(context, inflater.inflate(R.layout.unified_native_ad_view_common, parent, false), false, true, false, false, false);
                    } else {
                        return new NativeAdViewHolder(context, inflater.inflate(R.layout.unified_native_ad_view_home, parent, false), false, false, true, false, false);
                    }
                case 2:
                    return new AdContainerViewHolder(context, inflater.inflate(R.layout.frame_layout_view, parent, false), false, false, false, false, true, false);
                case 4:
                    return new WebViewHolder(inflater.inflate(R.layout.webview, parent, false), context, true);
                default:
                    return new EmptyViewHolder(inflater.inflate(R.layout.empty_view, parent, false));
            }
        }

        class CropDetailsViewHolder extends RecyclerView.ViewHolder {
            private ImageView cropImage;
            private TextView cropNameView;
            private TextView headingView;
            private TextView paragraphView;
            private CardView cardView;
            private LinearLayout playVideoLayout;

            private CropDetailsViewHolder(View itemView) {
                super(itemView);

                cardView = itemView.findViewById(R.id.cardView);
                cropImage = itemView.findViewById(R.id.iv_crops_details);
                cropNameView = itemView.findViewById(R.id.tv_crops_details_name);
                headingView = itemView.findViewById(R.id.tv_crops_paragraps_heading);
                paragraphView = itemView.findViewById(R.id.tv_crops_paragraps);
                playVideoLayout = itemView.findViewById(R.id.ll_play_yt_video);

                // Links and the app font are applied once per holder, not on every bind.
                CommonUtils.applyLinksAndFont(context, paragraphView);

                // The card gets a top margin derived from the five_dp dimension through
                // ScreenUtils.pxToDp, set on its existing layout params.
                int topMargin = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.five_dp));
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) cardView.getLayoutParams();
                params.setMargins(0, topMargin, 0, 0);
            }
        }

    }

    /**
     * Holds the header title and its container, which the outer adapter hides when there is no
     * title.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerTitleView;
        private LinearLayout headerLayout;

        HeaderViewHolder(View itemView) {
            super(itemView);
            headerLayout = itemView.findViewById(R.id.ll_main_view);
            headerTitleView = itemView.findViewById(R.id.tv_content_title);
        }
    }

}
