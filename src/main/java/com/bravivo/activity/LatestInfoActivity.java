/*
 * Shows a list of latest-information entries from a Firebase Realtime Database node in a
 * RecyclerView, mixed with banner placeholders or native ads. onCreate sets up the ad SDK and the
 * interstitial, then initView finds the views and calls loadContent, which either starts a
 * Firebase listener and a native ad batch or shows a retry layout. Each data change rebuilds the
 * item list from the sorted entries, adds ads to it, and updateAdapter hands it to the inner
 * adapter, which picks a view type by item class. Tapping an entry may show the interstitial, then
 * opens the details screen; onDestroy removes the listener and destroys ads.
 */
package com.bravivo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.Query;
import com.bravivo.R;
import com.bravivo.holder.AdContainerViewHolder;
import com.bravivo.holder.NativeAdActionViewHolder;
import com.bravivo.model.LatestInfoModel;
import com.bravivo.preferences.PrefUtils;
import com.bravivo.response.BannerAdResponse;
import com.bravivo.utils.AdUtil;
import com.bravivo.utils.CommonUtils;
import com.bravivo.utils.ImageUtils;
import com.bravivo.widget.ConnectivityReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LatestInfoActivity extends BaseActivity {

    /**
     * This activity, set in onCreate; the ad checks and the adapter use it as their Context.
     */
    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private Animation slideDownAnimation;
    private MaterialToolbar materialToolbar;
    private LatestInfoAdapter latestInfoAdapter;
    /**
     * Entries from the latest snapshot, sorted, with no ads; cleared and refilled on every data
     * change.
     */
    private ArrayList<LatestInfoModel> latestInfoModelArrayList = new ArrayList<>();
    /**
     * What the RecyclerView shows: LatestInfoModel, BannerAdResponse and UnifiedNativeAd objects
     * in one list, which the adapter tells apart by class.
     */
    private ArrayList<Object> itemArrayList = new ArrayList<>();
    /**
     * Holds the AdView from the most recent banner bind; onPause, onResume and onDestroy act on
     * it.
     */
    private AdView adView = null;
    //ads
    private AdLoader adLoader;
    /**
     * The native ad bound most recently by the adapter, destroyed in onDestroy.
     */
    private UnifiedNativeAd nativeAd;
    /**
     * Ads from the current native batch; they are kept here so they can be inserted again after
     * each data change.
     */
    private List<UnifiedNativeAd> nativeAdList = new ArrayList<>();
    private InterstitialAd mInterstitialAd;
    /**
     * Kept with the listener below so that onDestroy can detach the listener from the same query.
     */
    private Query latestInfoQuery;
    private ValueEventListener valueEventListener;
    private ProgressBar progressBar;
    private RelativeLayout noNetworkLayout;
    private ImageButton refreshButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(R.color.app_color);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_info);
        context = this;
        slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        // With Google ads on, the SDK is initialised, with a second call when adaptive banners are
        // on, and the interstitial is preloaded so it can be shown on the first tap. Otherwise
        // isEpomAdEnabled is called and its return value is not used.
        if (isGoogleAdEnabled(context)) {
            MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
            if (isGoogleAdaptiveBannerAdEnabled(context)) {
                MobileAds.initialize(context, initializationStatus -> {
                });
            }
            if (isGoogleInterstitialAdEnabled(context)) {
                loadInterstitialAd();
            }
        } else {
            isEpomAdEnabled(context);
        }
        // initView ends by calling loadContent, so all of the ad setup above is done before the
        // first fetch.
        initView();
    }

    private void loadContent() {
        // Offline, neither the listener nor native ads are started; the retry layout's button
        // calls this method again.
        if (ConnectivityReceiver.isOnline(this)) {
            progressBar.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            fetchFromFirebase();
            if (isGoogleAdEnabled(context)) {
                if (isGoogleNativeAdLatestInfoEnabled(context)) {
                    loadNativeAds();
                }
            }
        } else {
            progressBar.setVisibility(View.GONE);
            showRetryState();
        }
    }

    private void fetchFromFirebase() {
        try {
            // keepSynced(true) keeps this node fresh in the local Firebase cache.
            // addValueEventListener calls onDataChange once with the current data and again after
            // each change, and it returns the listener that is stored for removal.
            latestInfoQuery = FirebaseDatabase.getInstance().getReference("kisan_portal/latest_information");
            latestInfoQuery.keepSynced(true);
            valueEventListener = latestInfoQuery.addValueEventListener(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError error) {
                    // On cancel, the spinner is hidden and the error text is shown; the list on
                    // screen is left as it was.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(LatestInfoActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    progressBar.setVisibility(View.GONE);
                    // Both lists are rebuilt from the snapshot. Native ads that have already loaded
                    // are inserted into the new list again below.
                    latestInfoModelArrayList.clear();
                    itemArrayList.clear();
                    if (snapshot.exists()) {
                        for (DataSnapshot snapshotChild : snapshot.getChildren()) {
                            LatestInfoModel latestInfo = snapshotChild.getValue(LatestInfoModel.class);
                            latestInfoModelArrayList.add(latestInfo);
                        }
                        // LatestInfoModel also serves as the Comparator, so the display order is
                        // whatever its compare method defines.
                        Collections.sort(latestInfoModelArrayList, new LatestInfoModel());
                        itemArrayList.addAll(latestInfoModelArrayList);

                        //Inserting Banner Ads in ArrayList
                        if (itemArrayList.size() > 0) {
                            // Banner placeholders are added only when Google ads are on and native
                            // ads for this screen are off. When native ads are off, loadNativeAds
                            // never runs and adLoader stays null, so this path never gives one
                            // list both banners and native ads.
                            if (isGoogleAdEnabled(context)) {
                                if (!isGoogleNativeAdLatestInfoEnabled(context)) {
                                    if (isGoogleBannerAdEnabled(context)) {
                                        // The helper returns a list that replaces itemArrayList.
                                        // Both banner branches make the same call.
                                        itemArrayList = AdUtil.insertBannerAdInList(context, itemArrayList, 3);
                                    } else if (isGoogleAdaptiveBannerAdEnabled(context)) {
                                        itemArrayList = AdUtil.insertBannerAdInList(context, itemArrayList, 3);
                                    }
                                }
                            }
                        }

                        // If the native batch finished before this snapshot arrived, its ads are
                        // put back in now. While it is still loading, the loader callbacks insert
                        // them when the batch ends. A null loader means no native ads were
                        // requested.
                        if (adLoader != null && !adLoader.isLoading()) {
                            insertNativeAds();
                        }
                        updateAdapter();
                    } else if (latestInfoAdapter != null) {
                        // A deleted node empties the list on screen too.
                        latestInfoAdapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same InterstitialAd is reused, and a new request is made in onAdClosed().
     */
    private void loadInterstitialAd() {
        // One InterstitialAd is created per activity and loaded at once. The close listener
        // requests the next ad, so one can be ready for the next tap.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AdUtil.LATEST_INFO_INTERSTITIAL);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });
    }

    private void insertNativeAds() {
        try {
            // The size check guards the division below, and it keeps a list with no ads from being
            // changed, though the finally block still refreshes it.
            if (nativeAdList.size() > 0) {

                // Spacing between ads. For example, 10 entries and 2 ads give offset 10/2+1 = 6.
                // With a start of 2, the first ad goes to index 2 and the list grows to 11, then
                // the second ad goes to index 8.
                int offset = (itemArrayList.size() / nativeAdList.size()) + 1;

                // The first ad's index lies between 1 and the smaller of size-1 and 4, within the
                // bounds that CommonUtils.randomInt applies. For a list of 4 the cap is 3; from 5
                // items on it is 4.
                int randomPosition = CommonUtils.randomInt(1, Math.min(itemArrayList.size() - 1, 4));
                CommonUtils.logDebug("native-ad--random->c", " " + randomPosition);
                if (itemArrayList.size() > 3) {
                    for (UnifiedNativeAd ad : nativeAdList) {
                        // Each insert shifts later items by one, and offset already counts that
                        // shift through its +1. An index past the end puts the ad last.
                        itemArrayList.add(Math.min(randomPosition, itemArrayList.size()), ad);
                        randomPosition = randomPosition + offset;
                    }
                } else {
                    // Lists of one to three items get only the first native ad, at index 1, just
                    // after the first entry.
                    if (itemArrayList.size() > 0) {
                        itemArrayList.add(1, nativeAdList.get(0));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the list is redrawn even when no ads were inserted or the
            // insertion threw.
            updateAdapter();
        }
    }

    private void loadNativeAds() {

        // A retry starts a fresh batch, so ads from an earlier batch are dropped here.
        nativeAdList.clear();

        AdLoader.Builder builder = new AdLoader.Builder(context, AdUtil.LATEST_INFO_N_GOVT_DETAIL_NATIVE_AD);

        // OnLoadedListener implementation.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // Ads from the batch arrive one callback at a time.
                nativeAdList.add(ad);
                CommonUtils.logDebug("native-ad-->success", " success");
                // The loader calls insertNativeAds once, when it has finished the whole batch. Ads
                // that succeed are held in nativeAdList until the last request either loads or
                // fails.
                if (!adLoader.isLoading()) {
                    insertNativeAds();
                }
            }
        });
        // Video in native ads starts with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                CommonUtils.logDebug("native-ad-->failed", "The previous native ad failed to load. Attempting to"
                        + " load another. " + errorCode);
                // A failure can also be the last outstanding request, so the ads that did load are
                // inserted here as well. If none loaded, insertNativeAds only refreshes the list.
                if (!adLoader.isLoading()) {
                    insertNativeAds();
                }
            }

        });
        builder.withNativeAdOptions(adOptions);
        adLoader = builder.build();
        // The number of native ads requested in one batch is read from the preferences under this
        // key.
        int nativeAdCount = PrefUtils.getInt(context, "_number_of_native_ads_for_all");
        adLoader.loadAds(new AdRequest.Builder().build(), nativeAdCount);
    }

    private void showRetryState() {
        noNetworkLayout.setVisibility(View.VISIBLE);
        // Each call sets a new click listener, replacing the one from any earlier retry state.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadContent();
            }
        });
    }

    private void updateAdapter() {
        try {
            if (itemArrayList.size() > 0) {
                // The new thread posts straight back to the UI thread. The first non-empty list
                // creates the adapter and plays the slide-down animation, and later calls only
                // notify the adapter. An empty list changes nothing, so no adapter is attached
                // until some data arrives.
                Thread updateList = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (latestInfoAdapter == null) {
                                    latestInfoAdapter = new LatestInfoAdapter(LatestInfoActivity.this, itemArrayList);
                                    recyclerView.setAdapter(latestInfoAdapter);
                                    recyclerView.startAnimation(slideDownAnimation);
                                } else {
                                    latestInfoAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
                updateList.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views must be found before loadContent runs, because it uses progressBar, noNetworkLayout and
     * refreshButton.
     */
    private void initView() {
        TextView textView = (TextView) findViewById(R.id.tv_latest_info);
        // The back button, the toolbar navigation icon and onBackPressed all leave through
        // exitScreen.
        View imageButton = findViewById(R.id.ib_back_latest_info);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitScreen();
            }
        });
        materialToolbar = (MaterialToolbar) findViewById(R.id.material_toolbar);
        setSupportActionBar(materialToolbar);
        setActionbarIcon(getSupportActionBar(), R.drawable.ic_close);
        materialToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitScreen();
            }
        });

        setActionbarTitle(getSupportActionBar(), getResources().getString(R.string.latest_information));

        noNetworkLayout = (RelativeLayout) findViewById(R.id.rl_main_nic);
        refreshButton = (ImageButton) findViewById(R.id.ib_refresh);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_latest_info);
        progressBar = (ProgressBar) findViewById(R.id.progressbr_latest_info);
        // Starts from an empty list, so the first snapshot fills it from scratch.
        itemArrayList.clear();
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);
        loadContent();
    }


    @Override
    public void onBackPressed() {
        exitScreen();
    }


    /**
     * Maps each list object to a view type by its class: 0 for an entry, 1 for a banner container,
     * 2 for a small native ad, and 3 for an empty view for anything else, such as a null element.
     * It reads the list it was built with.
     */
    public class LatestInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<Object> itemArrayList;
        private Context context;
        private LayoutInflater inflater;

        public LatestInfoAdapter(Context context, List<Object> itemArrayList) {
            this.context = context;
            this.itemArrayList = itemArrayList;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            inflater = LayoutInflater.from(context);
            switch (viewType) {
                case 0:
                    View v1 = inflater.inflate(R.layout.latest_info_items, parent, false);
                    viewHolder = new LatestInfoActivity.LatestInfoAdapter.LatestInfoViewHolder(v1);
                    break;
                case 1:
                    View v2 = inflater.inflate(R.layout.frame_layout_view, parent, false);
                    // The boolean arguments select options in AdContainerViewHolder and
                    // NativeAdActionViewHolder, whose meaning is set in those classes.
                    viewHolder = new AdContainerViewHolder(context, v2, false, true, false, false, false, false);
                    break;
                case 2:
                    View v3 = inflater.inflate(R.layout.unified_native_ad_view_type_small, parent, false);
                    viewHolder = new NativeAdActionViewHolder(context, v3, false, false, false, true, false);
                    break;
                default:
                    View v = inflater.inflate(R.layout.empty_view, parent, false);
                    viewHolder = new LatestInfoActivity.LatestInfoAdapter.EmptyViewHolder(v);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                Object o = itemArrayList.get(position);

                // Type 0 binds the entry, then falls into case 1, where the banner check fails,
                // and then into case 2's break. Type 1 binds the banner, then breaks the same way.
                // Type 3 returns at once. Types 0 to 2 then reach the native ad block after the
                // switch, which acts only on a UnifiedNativeAd.
                switch (getItemViewType(position)) {
                    case 0: {
                        if (o instanceof LatestInfoModel) {
                            LatestInfoModel latestInfoModel = (LatestInfoModel) o;

                            CommonUtils.logDebug("key-latest-info-id", latestInfoModel.getId() + "");
                            ImageUtils.loadImage(context, latestInfoModel.getImageUrl(), ((LatestInfoViewHolder) holder).imageView);

                            // A missing date hides the date view. Date and title both go through
                            // Html.fromHtml, so any markup in the data is shown formatted rather
                            // than as text.
                            if (latestInfoModel.getPublishDate() != null) {
                                ((LatestInfoViewHolder) holder).dateView.setText(Html.fromHtml(latestInfoModel.getPublishDate()));
                                ((LatestInfoViewHolder) holder).dateView.setVisibility(View.VISIBLE);
                            } else {
                                ((LatestInfoViewHolder) holder).dateView.setVisibility(View.GONE);
                            }
                            ((LatestInfoViewHolder) holder).titleView.setText(Html.fromHtml(latestInfoModel.getTitle()));

                            ((LatestInfoViewHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The interstitial is shown before the details screen starts.
                                    // Without both Google ads and the interstitial enabled,
                                    // isEpomAdEnabled is called instead.
                                    if (isGoogleAdEnabled(context) && isGoogleInterstitialAdEnabled(context)) {
                                        AdUtil.showInterstitialAd(mInterstitialAd);
                                    } else {
                                        isEpomAdEnabled(context);
                                    }

                                    // The image URL becomes the transition name and is passed as
                                    // _IMAGE_TRANSITION_NAME, so the details screen can match its
                                    // shared image. Entries with the same image URL share one
                                    // name.
                                    ViewCompat.setTransitionName(((LatestInfoViewHolder) holder).imageView, latestInfoModel.getImageUrl());
                                    Intent intent = new Intent(LatestInfoActivity.this, LatestInfoDetailsActivity.class);
                                    // The id is sent as a String, whatever its type in the model.
                                    intent.putExtra("ID", String.valueOf(latestInfoModel.getId()));
                                    intent.putExtra("TITLE", latestInfoModel.getTitle());
                                    intent.putExtra("_IMAGE_TRANSITION_NAME", ViewCompat.getTransitionName(((LatestInfoViewHolder) holder).imageView));
                                    ActivityOptionsCompat options = null;
                                    try {
                                        // If building the scene transition throws, options stays
                                        // null and the details screen opens without the
                                        // shared-element animation.
                                        options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, ((LatestInfoViewHolder) holder).imageView, ViewCompat.getTransitionName(((LatestInfoViewHolder) holder).imageView));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (options != null) {
                                        startActivity(intent, options.toBundle());
                                    } else {
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                        // falls through to the banner check
                    }
                    case 1: {
                        if (o instanceof BannerAdResponse) {
                            BannerAdResponse adResponse = (BannerAdResponse) o;
                            if (isGoogleAdEnabled(context)) {
                                if (holder instanceof AdContainerViewHolder) {
                                    AdContainerViewHolder adContainerViewHolder = (AdContainerViewHolder) holder;
                                    // Each banner bind creates a new AdView through AdUtil and
                                    // stores it in the activity field, replacing the previous one.
                                    adView = new AdUtil().populateCommonBannerAd(context, adContainerViewHolder.adViewContainer, AdUtil.LATEST_INFO_BANNER_AD_UNIT);
                                }
                            }
                        }
                    }
                    case 2:
                        break;
                    default:
                        return;
                }
                if (isGoogleAdEnabled(context)) {
                    if (o instanceof UnifiedNativeAd) {
                        UnifiedNativeAd nativeAd = (UnifiedNativeAd) o;
                        if (holder instanceof NativeAdActionViewHolder) {
                            NativeAdActionViewHolder nativeAdViewHolder = (NativeAdActionViewHolder) holder;
                            // The field keeps the most recently bound native ad so that onDestroy
                            // can destroy it.
                            LatestInfoActivity.this.nativeAd = AdUtil.populateNativeAdViewForLatestInfo(context, nativeAd, nativeAdViewHolder.getNativeAdView());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Counts the list reference that was handed to the constructor.
            return itemArrayList.size();
        }

        public class LatestInfoViewHolder extends RecyclerView.ViewHolder {

            private CardView cardView;
            private ImageView imageView;
            private TextView titleView, dateView;

            public LatestInfoViewHolder(final View view) {
                super(view);

                cardView = (CardView) view.findViewById(R.id.cardView);
                imageView = (ImageView) view.findViewById(R.id.imageview_latest_info);
                titleView = (TextView) view.findViewById(R.id.textview_latest_info);
                dateView = (TextView) view.findViewById(R.id.tv_publish_date);
                // Links and font are applied once, when the holder is created, not on each bind.
                CommonUtils.applyLinksAndFont(context, titleView);
                CommonUtils.applyLinksAndFont(context, dateView);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // A null element matches none of the instanceof checks and falls to type 3.
            if (itemArrayList.get(position) instanceof LatestInfoModel) {
                return 0;
            } else if (itemArrayList.get(position) instanceof BannerAdResponse) {
                return 1;
            } else if (itemArrayList.get(position) instanceof UnifiedNativeAd) {
                return 2;
            } else {
                return 3;
            }
        }

        /**
         * Holder for type 3 items; onBindViewHolder returns before touching it.
         */
        public class EmptyViewHolder extends RecyclerView.ViewHolder {
            EmptyViewHolder(View itemView) {
                super(itemView);
            }
        }

    } //END RecyclerViewAdapter

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The query and the listener are assigned together in fetchFromFirebase, so the query is
        // set whenever the listener is. Removing the listener stops snapshot callbacks from
        // touching views after the activity is destroyed.
        if (valueEventListener != null) {
            latestInfoQuery.removeEventListener(valueEventListener);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
