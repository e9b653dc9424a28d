/*
 * Shows one category as a scrolling list, either crops or government schemes read from Firebase,
 * with ads mixed into the same list. onCreate reads the category extras, then initView wires the
 * toolbar and RecyclerView and ends by calling loadData. loadData picks the database path from the
 * category code and may start a native-ad batch alongside the query. Both database listeners and
 * the ad loader write into the shared items list and then call updateAdapter, so whichever
 * finishes second places the ads: data callbacks re-insert a finished batch, and the ad loader
 * inserts once its batch ends. Card taps open a detail screen, showing an interstitial first when
 * the ad settings allow.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.bravivo.R;
import com.bravivo.model.CropsModel;
import com.bravivo.model.GovtSchemeModel;
import com.bravivo.response.BannerAdResponse;
import com.bravivo.utils.AdUtil;
import com.bravivo.utils.CommonUtils;
import com.bravivo.utils.ImageUtils;
import com.bravivo.utils.ScreenUtils;
import com.bravivo.widget.ConnectivityReceiver;
import com.bravivo.preferences.PrefUtils;
import com.bravivo.holder.AdContainerViewHolder;
import com.bravivo.holder.NativeAdActionViewHolder;
import com.bravivo.holder.NativeAdViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CropsActivity extends BaseActivity {

    private Context context;
    /**
     * Mixed rows shown by the adapter: CropsModel or GovtSchemeModel entries plus BannerAdResponse
     * and UnifiedNativeAd objects. The adapter is built around this list object the first time
     * updateAdapter finds it non-empty, and later refreshes only call notifyDataSetChanged.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * Typed copies of the latest snapshot, cleared on every data change and sorted before being
     * copied into items.
     */
    private ArrayList<GovtSchemeModel> govtSchemes = new ArrayList<>();
    private ArrayList<CropsModel> crops = new ArrayList<>();
    private MaterialToolbar toolbar;
    private RecyclerView recyclerView;
    private CropsAdapter adapter;
    /**
     * Set only when a query is actually started; onDestroy uses this pair to detach the listener,
     * which otherwise keeps firing on every remote change.
     */
    private DatabaseReference databaseReference;
    private ValueEventListener valueEventListener;
    private ProgressBar progressBar;
    /**
     * Read from the CODE, NAME and ID extras, and each is null when its extra is missing. The code
     * chooses the scheme branch and the header format, and the id builds the crops path.
     */
    private String categoryCode, categoryName, categoryId;
    private TextView categoryNameView;
    private RelativeLayout mainLayout;
    private ImageButton refreshButton;
    /**
     * Holds only the banner most recently bound by the adapter, which is the one the lifecycle
     * methods pause, resume and destroy.
     */
    private AdView bannerAdView;
    private InterstitialAd interstitialAd;
    /**
     * Likewise only the native ad most recently populated in a row, destroyed in onDestroy.
     */
    private UnifiedNativeAd nativeAd;
    /**
     * Ads from the current batch, cleared when a batch starts; nativeAdLoader.isLoading() is how
     * the other methods tell whether that batch has finished.
     */
    private List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    private AdLoader nativeAdLoader;

    @Override
    public void onBackPressed() {
        // The back key, the toolbar navigation icon and the on-screen back button all go through
        // exitScreen.
        exitScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is requested before super.onCreate and setContentView.
        changeStatusBarColor(R.color.app_color);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crops);
        context = CropsActivity.this;

        //interstitial ad
        if (isGoogleAdEnabled(context)) {
            // The SDK is initialised before the interstitial is requested; with Google ads off,
            // only the isEpomAdEnabled check runs and no interstitial is created.
            MobileAds.initialize(context, "ca-app-pub-0000000000000000~0000000000");
            if (isGoogleInterstitialAdEnabled(context)) {
                loadInterstitialAd();
            }
        } else {
            isEpomAdEnabled(context);
        }

        // getStringExtra returns null for a missing extra instead of throwing, so the later code
        // has to cope with null code, name and id.
        try {
            Intent intent = getIntent();
            categoryCode = intent.getStringExtra("CODE");
            categoryName = intent.getStringExtra("NAME");
            categoryId = intent.getStringExtra("ID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initView must run after the extras are read, because it builds the header from them and
        // finishes by calling loadData.
        initView();

    }

    @Override
    protected void onDestroy() {
        // Ad views are released before super.onDestroy. The listener is removed only when a query
        // was started, so nothing is detached when the crops branch had no id or the screen never
        // got online.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (databaseReference != null) {
            databaseReference.removeEventListener(valueEventListener);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing before super.onPause and resuming after super.onResume keeps the banner's
        // refresh in step with the screen being visible.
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
     * Offline, the spinner is hidden and the retry layout shown, whose refresh button calls this
     * method again. Online, the retry layout is hidden and the spinner stays until a database
     * callback arrives, while the database query and the native-ad batch run independently of each
     * other.
     */
    private void loadData() {
        if (ConnectivityReceiver.isOnline(CropsActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            // The category code, which may be absent, is compared without regard to case. The
            // scheme branch replaces the header with the plain name, dropping the code shown by
            // initView.
            if ("GOVT_SCHEMES".equalsIgnoreCase(categoryCode)) {
                categoryNameView.setText(Html.fromHtml(categoryName).toString());
                loadGovtSchemes();
            } else {
                loadCrops();
            }
            // Native ads are requested only in the native-for-all mode, and the database callbacks
            // insert banners only when that mode is off, so a list carries one kind of ad or the
            // other.
            if (isGoogleAdEnabled(context) && isGoogleNativeAdForAllScreenEnabled(context)) {
                loadNativeAds();
            }
        } else {
            progressBar.setVisibility(View.GONE);
            showRetry();
        }
    }

    /**
     * The path is the fixed prefix plus the category id, so an id of 7 reads
     * kisan_portal/crops/crops_list_categoryId_7, and without an id no query starts. keepSynced
     * keeps this path cached locally, and addValueEventListener delivers the current value first
     * and then every later change.
     */
    private void loadCrops() {
        try {
            if (categoryId != null && !categoryId.isEmpty()) {
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                databaseReference = database.getReference("kisan_portal/crops/crops_list_categoryId_".concat(categoryId));
                databaseReference.keepSynced(true);
                valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(context, "" + databaseError, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Each delivery rebuilds the list from scratch, so clearing both lists
                        // first keeps repeated snapshots from duplicating rows. A missing node
                        // leaves items empty and the adapter untouched.
                        progressBar.setVisibility(View.GONE);
                        items.clear();
                        crops.clear();
                        if (dataSnapshot.exists()) {
                            // The node has two levels, groups and then crop entries within each
                            // group; group keys are only logged, and every crop from every group
                            // ends up in one flat list.
                            for (DataSnapshot groupSnapshot : dataSnapshot.getChildren()) {
                                CommonUtils.logDebug("key-cat", groupSnapshot.getKey());
                                for (DataSnapshot cropSnapshot : groupSnapshot.getChildren()) {
                                    CropsModel model = cropSnapshot.getValue(CropsModel.class);
                                    crops.add(model);
                                }
                            }

                            // A CropsModel instance acts as the Comparator, so the order across
                            // all groups comes from its compare method.
                            Collections.sort(crops, new CropsModel());
                            items.addAll(crops);

                            //banner ad
                            if (isGoogleAdEnabled(context)) {
                                if (!isGoogleNativeAdForAllScreenEnabled(context)) {
                                    if (isGoogleBannerAdEnabled(context)) {
                                        // The standard and adaptive banner settings lead to the
                                        // same call with the same argument of 2.
                                        items = AdUtil.insertBannerAdInList(context, items, 2);
                                    } else if (isGoogleAdaptiveBannerAdEnabled(context)) {
                                        items = AdUtil.insertBannerAdInList(context, items, 2);
                                    }
                                }
                            }
                            updateAdapter();
                            // The rebuilt list has lost the ads, so a batch that has already
                            // finished loading is inserted again.
                            if (nativeAdLoader != null && !nativeAdLoader.isLoading()) {
                                insertNativeAds();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The scheme node has a single level of children, each mapped straight to a GovtSchemeModel,
     * and the category id is not used. As with crops, every change clears and rebuilds the whole
     * list.
     */
    private void loadGovtSchemes() {
        try {
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            databaseReference = database.getReference("kisan_portal/govt_scheme");
            databaseReference.keepSynced(true);
            valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, "" + databaseError, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    progressBar.setVisibility(View.GONE);
                    items.clear();
                    govtSchemes.clear();
                    if (dataSnapshot.exists()) {
                        for (DataSnapshot singleSnapshot : dataSnapshot.getChildren()) {
                            CommonUtils.logDebug("key-cat", singleSnapshot.getKey());
                            GovtSchemeModel model = singleSnapshot.getValue(GovtSchemeModel.class);
                            govtSchemes.add(model);
                        }
                        // Sorted by GovtSchemeModel's own compare method, with an instance serving
                        // as the Comparator.
                        Collections.sort(govtSchemes, new GovtSchemeModel());
                        items.addAll(govtSchemes);

                        //banner ad
                        if (isGoogleAdEnabled(context)) {
                            if (!isGoogleNativeAdForAllScreenEnabled(context)) {
                                if (isGoogleBannerAdEnabled(context)) {
                                    items = AdUtil.insertBannerAdInList(context, items, 2);
                                } else if (isGoogleAdaptiveBannerAdEnabled(context)) {
                                    //adaptive banner ad
                                    items = AdUtil.insertBannerAdInList(context, items, 2);
                                } else {
                                    // Each branch that adds no banner calls isEpomAdEnabled
                                    // instead.
                                    isEpomAdEnabled(context);
                                }
                            } else {
                                isEpomAdEnabled(context);
                            }
                        } else {
                            isEpomAdEnabled(context);
                        }
                        updateAdapter();
                        if (nativeAdLoader != null && !nativeAdLoader.isLoading()) {
                            insertNativeAds();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the activity's mixed list by row class. It keeps the list object passed at
     * construction and sees the activity's clears and inserts into that object, relying on
     * updateAdapter's notifyDataSetChanged to redraw.
     */
    public class CropsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private ArrayList<Object> items;
        private LayoutInflater inflater;

        CropsAdapter(Context context, ArrayList<Object> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Mapping: 1 crop, 2 banner, 3 native ad, 4 scheme; any other object, including null, gets
         * 0 and an empty view. onBindViewHolder calls this again to choose its starting branch.
         */
        @Override
        public int getItemViewType(int position) {
            if (items.get(position) instanceof CropsModel) {
                return 1;
            } else if (items.get(position) instanceof BannerAdResponse) {
                return 2;
            } else if (items.get(position) instanceof UnifiedNativeAd) {
                return 3;
            } else if (items.get(position) instanceof GovtSchemeModel) {
                return 4;
            } else {
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    View v1 = inflater.inflate(R.layout.card_crops_items, parent, false);
                    return new CropsViewHolder(v1);
                case 2:
                    View v2 = inflater.inflate(R.layout.frame_layout_view, parent, false);
                    return new AdContainerViewHolder(context, v2, false, false, false, true, false, false);
                case 3:
                    // Each newly created native-ad holder picks one of two layouts at random, so
                    // one list can show both styles; a recycled holder keeps the layout it was
                    // created with.
                    int randomAdView = CommonUtils.randomInt(1, 2);
                    CommonUtils.logDebug("RN--->", " " + randomAdView);
                    if (randomAdView == 1) {
                        View v3 = inflater.inflate(R.layout.unified_native_ad_view_common, parent, false);
                        return new NativeAdActionViewHolder(context, v3, true, false, false, false, false);
                    } else {
                        View v3 = inflater.inflate(R.layout.unified_native_ad_view_home, parent, false);
                        return new NativeAdViewHolder(context, v3, false, true, false, false, false);
                    }
                case 4:
                    View v4 = inflater.inflate(R.layout.govt_scheme_items, parent, false);
                    return new GovtSchemeViewHolder(v4);
                default:
                    View v0 = inflater.inflate(R.layout.empty_view, parent, false);
                    return new EmptyViewHolder(v0);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            try {
                // Any exception while binding is printed, and the row keeps whatever was bound
                // before it.
                final Object item = items.get(position);
                int viewType = getItemViewType(position);
                // the cases fall through; each one checks the item's type itself
                switch (viewType) {
                    case 1:
                        if (item instanceof CropsModel) {
                            final CropsModel model = (CropsModel) item;
                            // Name and description are rendered from HTML through Html.fromHtml,
                            // and the icon is loaded through ImageUtils.
                            ImageUtils.loadImage(context, model.getIcon(), ((CropsViewHolder) holder).iconView);
                            ((CropsViewHolder) holder).nameView.setText(Html.fromHtml(model.getName()));
                            ((CropsViewHolder) holder).descView.setText(Html.fromHtml(model.getDescription()));

                            ((CropsViewHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Without a connection the tap only shows a toast; the
                                        // analytics event further down is logged either way.
                                        if (ConnectivityReceiver.isOnline(context)) {
                                            if (isGoogleAdEnabled(context) && isGoogleInterstitialAdEnabled(context)) {
                                                // The interstitial is shown before the detail screen
                                                // starts; the detail screen receives the id as a
                                                // string together with the raw name, code and
                                                // description.
                                                AdUtil.showInterstitialAd(interstitialAd);
                                            } else {
                                                isEpomAdEnabled(context);
                                            }

                                            Intent intent = new Intent(context, CropsDetailsActivity.class);
                                            intent.putExtra("ID", String.valueOf(model.getId()));
                                            intent.putExtra("NAME", model.getName());
                                            intent.putExtra("CODE", model.getCode());
                                            intent.putExtra("DESCRIPTION", model.getDescription());
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.left_to_right_swipe, R.anim.right_to_left_swipe);
                                        } else {
                                            CommonUtils.showToast(context, "No internet connection");
                                        }
                                        firebaseLogEvent(context, "single_crop_click", "" + model.getId(), "Id: " + model.getId() + ", Name: " + model.getName());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    case 2:
                        if (item instanceof BannerAdResponse) {
                            final BannerAdResponse model = (BannerAdResponse) item;

                            //banner ad
                            if (isGoogleAdEnabled(context) && holder instanceof AdContainerViewHolder) {
                                // Every banner row bound replaces bannerAdView, so the lifecycle
                                // methods act only on the latest one.
                                bannerAdView = new AdUtil().populateCommonBannerAd(context, ((AdContainerViewHolder) holder).adViewContainer, AdUtil.CROP_BANNER_AD_UNIT);
                            }
                        }
                    case 3:
                        // The ad is placed into whichever of the two holder layouts
                        // onCreateViewHolder chose for this holder.
                        if (isGoogleAdEnabled(context) && item instanceof UnifiedNativeAd) {
                            final UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) item;
                            if (holder instanceof NativeAdActionViewHolder) {
                                nativeAd = AdUtil.populateNativeAdView(unifiedNativeAd, ((NativeAdActionViewHolder) holder).getNativeAdView());
                            } else if (holder instanceof NativeAdViewHolder) {
                                nativeAd = AdUtil.populateNativeAdView(unifiedNativeAd, ((NativeAdViewHolder) holder).getNativeAdView());
                            }
                        }
                    case 4:
                        if (item instanceof GovtSchemeModel) {
                            final GovtSchemeModel model = (GovtSchemeModel) item;
                            // Same binding as a crop row, but the tap opens
                            // GovtSchemeDetailsActivity and logs govt_cell_click with the plain
                            // name.
                            ImageUtils.loadImage(context, model.getIcon(), ((GovtSchemeViewHolder) holder).iconView);
                            ((GovtSchemeViewHolder) holder).nameView.setText(Html.fromHtml(model.getName()));
                            ((GovtSchemeViewHolder) holder).descView.setText(Html.fromHtml(model.getDescription()));

                            ((GovtSchemeViewHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (ConnectivityReceiver.isOnline(context)) {
                                            if (isGoogleAdEnabled(context) && isGoogleInterstitialAdEnabled(context)) {
                                                AdUtil.showInterstitialAd(interstitialAd);
                                            } else {
                                                isEpomAdEnabled(context);
                                            }

                                            Intent intent = new Intent(context, GovtSchemeDetailsActivity.class);
                                            intent.putExtra("ID", String.valueOf(model.getId()));
                                            intent.putExtra("NAME", model.getName());
                                            intent.putExtra("CODE", model.getCode());
                                            intent.putExtra("DESCRIPTION", model.getDescription());
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.left_to_right_swipe, R.anim.right_to_left_swipe);
                                        } else {
                                            CommonUtils.showToast(context, "No internet connection");
                                        }
                                        firebaseLogEvent(context, "govt_cell_click", "" + model.getId(), "" + model.getName());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sizes each crop card from the screen height, with the card at 29.1 percent and the
         * description area at 10.1 percent as computed by ScreenUtils.percentOfIntAlt. The margins
         * are raw pixels, so their visible size varies with screen density. The casts assume
         * ll_desc_view sits in a RelativeLayout and the card is the row's root view.
         */
        public class CropsViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView, descView;
            private ImageView iconView;
            private CardView cardView;
            private LinearLayout descLayout;

            CropsViewHolder(View v) {
                super(v);
                cardView = (CardView) v.findViewById(R.id.cardView);
                descLayout = (LinearLayout) v.findViewById(R.id.ll_desc_view);
                iconView = (ImageView) v.findViewById(R.id.iv_cat_desc);
                nameView = (TextView) v.findViewById(R.id.tv_cat_name);
                descView = (TextView) v.findViewById(R.id.tv_cat_desc);
                CommonUtils.applyLinksAndFont(context, nameView);
                CommonUtils.applyLinksAndFont(context, descView);

                int height = ScreenUtils.getScreenHeight(context);
                int cardHeight = ScreenUtils.percentOfIntAlt(height, 29.1);
                int descHeight = ScreenUtils.percentOfIntAlt(height, 10.1);
                RelativeLayout.LayoutParams descParams = (RelativeLayout.LayoutParams) descLayout.getLayoutParams();
                descParams.height = descHeight;

                RecyclerView.LayoutParams cardParams = (RecyclerView.LayoutParams) cardView.getLayoutParams();
                cardParams.setMargins(48, 15, 48, 35);
                cardParams.height = cardHeight;
            }
        }

        /**
         * Unlike crop cards, scheme cards keep the height from their layout; only the pixel
         * margins are set.
         */
        public class GovtSchemeViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView, descView;
            private ImageView iconView;
            private CardView cardView;

            GovtSchemeViewHolder(View v) {
                super(v);
                cardView = (CardView) v.findViewById(R.id.cardView);
                iconView = (ImageView) v.findViewById(R.id.iv_cat_desc);
                nameView = (TextView) v.findViewById(R.id.tv_cat_name);
                descView = (TextView) v.findViewById(R.id.tv_cat_desc);
                CommonUtils.applyLinksAndFont(context, nameView);
                CommonUtils.applyLinksAndFont(context, descView);

                RecyclerView.LayoutParams cardParams = (RecyclerView.LayoutParams) cardView.getLayoutParams();
                cardParams.setMargins(48, 15, 48, 35);
            }
        }

        class EmptyViewHolder extends RecyclerView.ViewHolder {

            EmptyViewHolder(View v) {
                super(v);
            }

        }

    }

    /**
     * Called only from onCreate when both Google ad settings allow it; card taps check the same
     * settings before showing it.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdUtil.CROPS_CAT_INTERSTITIAL);

        AdRequest request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);

        // The listener issues a fresh request from onAdClosed() on the same object, so one InterstitialAd
        // serves every later card click.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        });
    }

    /**
     * Requests a batch of native ads whose size comes from the _number_of_native_ads_for_all
     * preference. The loaded callback fires once per ad, and insertion waits until isLoading()
     * turns false so the batch is placed at once; a failed load also inserts whatever has arrived.
     */
    private void loadNativeAds() {
        nativeAds.clear();
        AdLoader.Builder builder = new AdLoader.Builder(context, AdUtil.CROP_SCREEN_NATIVE_AD);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                nativeAds.add(ad);
                CommonUtils.logDebug("native-ad-->success", " success");

                if (!nativeAdLoader.isLoading()) {
                    insertNativeAds();
                }
            }
        });

        // Video in native ads starts with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                CommonUtils.logDebug("native-ad-->failed", "The previous native ad failed to load. Attempting to"
                        + " load another. " + errorCode);
                if (!nativeAdLoader.isLoading()) {
                    insertNativeAds();
                }
            }
        }).build();
        // The field is assigned before loadAds, so the callbacks, which read nativeAdLoader, find
        // it set.
        nativeAdLoader = adLoader;

        adLoader.loadAds(new AdRequest.Builder().build(), PrefUtils.getInt(context, "_number_of_native_ads_for_all"));
    }

    /**
     * Places the batch into items, and the finally block refreshes the adapter even after an
     * exception. With 10 rows and 3 ads the offset is 10 / 3 + 1 = 4 and the start is drawn from 1
     * to min(9, 4) = 4; a start of 2 puts the ads at 2, 6 and 10. Each position is capped at the
     * current size, so an ad past the end is appended. A list of 2 or 3 rows takes only the first
     * ad, at position 1.
     */
    private void insertNativeAds() {
        try {
            if (nativeAds.size() > 0) {
                // spread the ads evenly through the list, starting at a random position
                int offset = (items.size() / nativeAds.size()) + 1;
                int index = CommonUtils.randomInt(1, Math.min(items.size() - 1, 4));
                CommonUtils.logDebug("native-ad--random->c", " " + index);

                if (items.size() > 3) {
                    for (UnifiedNativeAd ad : nativeAds) {
                        items.add(Math.min(index, items.size()), ad);
                        index = index + offset;
                    }
                } else if (items.size() > 0) {
                    items.add(1, nativeAds.get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            updateAdapter();
        }
    }

    /**
     * The retry layout stays visible until loadData hides it on the next online attempt; each call
     * sets a fresh listener on the same button.
     */
    private void showRetry() {
        mainLayout.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    /**
     * Does nothing while items is empty, so an empty result never creates the adapter. The first
     * non-empty call builds the adapter around the current items object and attaches it; later
     * calls redraw every row.
     */
    private void updateAdapter() {
        try {
            CommonUtils.logDebug("key-cat-list", " : " + items.size());
            if (items.size() > 0) {
                if (adapter == null) {
                    adapter = new CropsAdapter(CropsActivity.this, items);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With name Wheat and code RB the title becomes "Wheat ( RB ) ", with the markup stripped by
     * Html.fromHtml(...).toString(), and is used for the header, the toolbar and the action bar;
     * with no code the header keeps its layout text. Every view used by loadData and showRetry
     * must be found before the final loadData call.
     */
    private void initView() {
        ImageButton backButton = (ImageButton) findViewById(R.id.ib_back_arror);
        toolbar = (MaterialToolbar) findViewById(R.id.material_toolbar);
        setSupportActionBar(toolbar);
        setActionbarIcon(getSupportActionBar(), R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitScreen();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitScreen();
            }
        });
        categoryNameView = (TextView) findViewById(R.id.tv_cat_name);
        if (!TextUtils.isEmpty(categoryCode)) {
            String name = Html.fromHtml(categoryName).toString().concat(" ( ")
                    .concat(categoryCode)
                    .concat(" ) ");
            categoryNameView.setText(name);
            toolbar.setTitle(name);
            setActionbarTitle(getSupportActionBar(), name);
        }

        mainLayout = (RelativeLayout) findViewById(R.id.rl_main_nic);
        refreshButton = (ImageButton) findViewById(R.id.ib_refresh);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_crops);
        progressBar = (ProgressBar) findViewById(R.id.progressbr);
        // setHasFixedSize tells RecyclerView that item changes do not alter its own size, and the
        // vertical LinearLayoutManager stacks rows in list order.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(CropsActivity.this,
                LinearLayoutManager.VERTICAL, false));

        loadData();

    }

}
