/*
 * Builds the home screen from Firebase Realtime Database listeners. Each snapshot becomes a model
 * list, which is wrapped in a section object in homeItems; HomeContentAdapter renders one view
 * type per section class, with nested adapters for the strips. The carousel callback clears
 * homeItems and re-registers the video, category and horoscope listeners, so those sections
 * rebuild after it, while the dynamic view goes in at a computed index. AdMob native ads are
 * placed among the crop categories or appended as a section. onCreate runs initAds, initView, then
 * loadContent; onDestroy removes every listener that listen kept.
 */
package com.bravivo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.transition.Slide;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.bravivo.R;
import com.bravivo.carousel.CarouselFragment;
import com.bravivo.custom_view.AutoScrollViewPager;
import com.bravivo.custom_view.PageIndicator;
import com.bravivo.model.AboutUsModel;
import com.bravivo.model.CarouselModel;
import com.bravivo.model.CustomAdModel;
import com.bravivo.model.HomeCatModel;
import com.bravivo.model.HomeDynamicViewModel;
import com.bravivo.model.HoroscopeModel;
import com.bravivo.model.MenusModel;
import com.bravivo.model.YouTubeModel;
import com.bravivo.preferences.PrefUtils;
import com.bravivo.response.BannerAdResponse;
import com.bravivo.response.CarouselResponse;
import com.bravivo.response.CropCatResponse;
import com.bravivo.response.HomeDynamicViewResponse;
import com.bravivo.response.HoroscopeResponse;
import com.bravivo.response.NativeAdResponse;
import com.bravivo.response.YouTubeResponse;
import com.bravivo.utils.AdUtil;
import com.bravivo.utils.BottomViewConstants;
import com.bravivo.utils.CommonUtils;
import com.bravivo.utils.ImageUtils;
import com.bravivo.utils.ScreenUtils;
import com.bravivo.holder.AdContainerViewHolder;
import com.bravivo.holder.ContentViewHolder;
import com.bravivo.holder.NativeAdActionViewHolder;
import com.bravivo.holder.NativeAdViewHolder;
import com.bravivo.widget.ConnectivityReceiver;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Flag checks such as isGoogleAdEnabled and helpers such as openWebView, firebaseLogEvent and
 * writeFirebaseCrashlytics are not declared here and are inherited through BaseActivity; most
 * methods take context as their first argument, so it must be set in onCreate before any of them
 * run.
 */
public class HomeActivity extends BaseActivity {

    private RelativeLayout homeParentLayout;
    /**
     * Set to this in onCreate and passed to nearly every helper and adapter; it stays null until
     * onCreate runs, so no loader may be called earlier.
     */
    private Context context;
    /**
     * Holds the same activity object as context; the screen-size math in the dynamic view and
     * native ad holders and several preference writes go through this field instead.
     */
    public Context activityContext;

    private DrawerLayout drawerLayout;
    private RelativeLayout mainLayout;
    private LinearLayout drawerContentLayout;

    private RecyclerView navRecyclerView;
    private NavDrawerAdapter navAdapter;
    /**
     * Filled from the menus snapshot and handed by reference to NavDrawerAdapter, so clearing and
     * refilling it followed by notifyDataSetChanged is enough to show a new menu.
     */
    private ArrayList<Object> navItems = new ArrayList<>();
    /**
     * Ordered home sections; the class of each entry picks its view type in HomeContentAdapter,
     * and the adapter holds this very list, so every edit here must be followed by
     * refreshHomeItems to reach the screen.
     */
    private ArrayList<Object> homeItems = new ArrayList<>();

    private RecyclerView contentRecyclerView;
    private HomeContentAdapter contentAdapter;
    private LinearLayoutManager contentLayoutManager;

    /**
     * Per-section lists are reused across reloads: each callback clears its own list before
     * refilling it, and the section objects built from them are what homeItems holds.
     */
    private ArrayList<CarouselModel> carousels = new ArrayList<>();
    private ArrayList<HoroscopeModel> horoscopes = new ArrayList<>();
    private ArrayList<HomeDynamicViewModel> dynamicViews = new ArrayList<>();
    /**
     * Typed as Object because it holds HomeCatModel entries and, after addCropsNativeAds,
     * UnifiedNativeAd entries mixed between them; CropCategoryAdapter tells the two apart by
     * class.
     */
    private ArrayList<Object> cropCategories = new ArrayList<>();
    private ArrayList<CustomAdModel> customAds = new ArrayList<>();
    private ArrayList<YouTubeModel> youTubeVideos = new ArrayList<>();
    /**
     * Stays null until an about_us snapshot parses; if a later update has no data, the value from
     * the earlier update is kept and still reaches the popup call.
     */
    private AboutUsModel aboutUs = null;

    private ProgressBar progressBar, navProgressBar;
    private RelativeLayout noNetworkLayout;
    private ImageButton refreshButton;

    private Toolbar toolbar;
    private CircleImageView profileImage;
    private ImageView navProfileImage;
    private TextView activeStatusText;
    private SignInButton signInButton;

    /**
     * Reassigned for every path loaded, so after a load it points at whichever path was registered
     * last; removal of listeners goes through the queries and listeners maps, not through this
     * field.
     */
    private com.google.firebase.database.DatabaseReference databaseReference;
    // The query and listener of each path, so a reload replaces them and onDestroy removes them.
    private final HashMap<String, Query> queries = new HashMap<>();
    private final HashMap<String, ValueEventListener> listeners = new HashMap<>();

    private Animation slideInAnimation;

    /**
     * Native ad loaders; their callbacks read isLoading() on these fields, so each must be
     * assigned before its loadAds call.
     */
    private com.google.android.gms.ads.AdLoader UNIFIED_AD_HOME_CROPS_CATEGORY = null;
    private com.google.android.gms.ads.AdLoader UNIFIED_AD_HOME_MAIN = null;
    /**
     * The native ad most recently bound to a row by either adapter; onDestroy destroys only this
     * one.
     */
    private UnifiedNativeAd UNIFIED_AD_FETCHED = null;

    /**
     * Native ads collected while a loader runs; the crops list is spread through cropCategories
     * and the main list is wrapped in a NativeAdResponse.
     */
    private ArrayList<UnifiedNativeAd> LIST_HOME_CROPS_CATEGORY = new ArrayList<>();
    private ArrayList<UnifiedNativeAd> LIST_HOME_MAIN = new ArrayList<>();

    /**
     * Set each time the banner row binds; onPause, onResume and onDestroy act on the latest banner
     * only.
     */
    private AdView bannerAdView;

    /**
     * Created lazily by startAdRefreshTimer; stopAdRefreshTimer does nothing while either of these
     * is null.
     */
    private Handler handler = null;
    private Runnable refreshRunnable = null;

    /**
     * Set by addMainNativeAds when a go-to-top label string is already present in homeItems.
     */
    private boolean hasGoToTopLabel = false;
    private String appVersion;
    private FrameLayout aboutUsFrame;
    /**
     * Taken from getLifecycle in onCreate and added as an observer target for every YouTube player
     * view a row creates.
     */
    private Lifecycle lifecycle;
    /**
     * Null until loadInterstitialAd runs, which only happens inside initAds when Google ads and
     * interstitials are both enabled.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /* shows the "no internet" layout with a refresh button */
    private void showNoNetworkLayout() {
        // Shown by loadContent when no connection is found; the progress bar is hidden just
        // before.
        noNetworkLayout.setVisibility(View.VISIBLE);
        // Setting the listener again on each offline load replaces the earlier one, so a tap runs
        // exactly one loadContent, which hides this layout again if the device is now online.
        refreshButton.setOnClickListener(v -> loadContent());
    }

    /* notifies or creates the home content adapter on the UI thread */
    private void refreshHomeItems() {
        // Posted to the UI thread, where the lists the adapters show are edited.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // While homeItems is empty nothing happens, so the content adapter is only
                    // created once the first section has arrived.
                    if (homeItems.size() > 0) {
                        // The first non-empty refresh creates the adapter and plays
                        // slideInAnimation once; later refreshes go to the else branch.
                        if (contentAdapter == null) {
                            contentAdapter = new HomeContentAdapter(context, homeItems);
                            contentRecyclerView.setAdapter(contentAdapter);
                            contentRecyclerView.startAnimation(slideInAnimation);
                        } else {
                            // A full notify is used because sections are both appended and
                            // inserted at computed indexes, so no narrower change range is known
                            // here.
                            contentAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Needs setContentView and the toolbar field done first: setupDrawerToggle at the end hands
     * toolbar to ActionBarDrawerToggle, so onCreate assigns toolbar before calling this.
     */
    private void initView() {
        drawerLayout = findViewById(R.id.drawer_layout);
        mainLayout = findViewById(R.id.rl_mainView);
        drawerContentLayout = findViewById(R.id.llDrawerView);
        navRecyclerView = findViewById(R.id.recycler_view_nav_drawer);
        profileImage = findViewById(R.id.iv_profile_image);
        navProfileImage = findViewById(R.id.iv_nav_profile);
        activeStatusText = findViewById(R.id.tv_active_status);
        signInButton = findViewById(R.id.google_signin_btn);

        contentRecyclerView = findViewById(R.id.recycler_view_parent);
        progressBar = findViewById(R.id.progressbr);
        navProgressBar = findViewById(R.id.progressbr_nav);
        noNetworkLayout = findViewById(R.id.rl_main_nic);
        refreshButton = findViewById(R.id.ib_refresh);

        //nav and home items recycler views...
        navRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Each row's size does not depend on its content, which lets RecyclerView skip a full
        // relayout when the menu list changes.
        navRecyclerView.setHasFixedSize(true);

        // The layout manager is kept in a field because the go-to-top button in the label row
        // scrolls through it back to position 0.
        contentRecyclerView.setLayoutManager(contentLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        contentRecyclerView.setHasFixedSize(true);
        // A pool of its own for the home list, so its row holders are not shared with the nested
        // strip lists.
        contentRecyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        CommonUtils.applyLinksAndFont(context, activeStatusText);

        // Runs last, after drawerLayout has been found, because the toggle is attached to that
        // layout.
        setupDrawerToggle();
    }

    /* loads the home content if online, else shows the "no internet" layout */
    private void loadContent() {
        // Called from onCreate, from the refresh button and from the refresh timer; each online
        // call re-registers every listener through listen, replacing those of the call before.
        if (ConnectivityReceiver.isOnline(HomeActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);

            // Registers the database listeners; the sections arrive later through their callbacks,
            // which hide the progress bar.
            loadFirebaseData();

            // Crop-category native ads load only when the global Google ads flag and their own
            // flag are both on; the main native ad below has the same two-level check.
            if (isGoogleAdEnabled(context) && isGoogleNativeAdHomeCropsCatEnabled(context)) {
                loadCropsNativeAds();
            }

            if (isGoogleAdEnabled(context) && isGoogleNativeAdHomeMainEnabled(context)) {
                loadMainNativeAds();
            }

        } else {
            // Offline: no listener is registered, so sections already on screen stay until a later
            // load succeeds.
            progressBar.setVisibility(View.GONE);
            showNoNetworkLayout();
        }
    }

    /* adds the listener to the query, first removing the one an earlier load added for the path */
    private void listen(String path, Query query, ValueEventListener listener) {
        // Keyed by path name, so a second load of the same path first detaches the listener the
        // first load added. Example: the timer calls loadContent twice, and the second "menus"
        // registration removes the first, leaving one listener that rebuilds navItems.
        if (queries.containsKey(path))
            queries.get(path).removeEventListener(listeners.get(path));
        // The stored query is the one the listener was added to, which matters for youtube_videos
        // where it is a limitToLast query rather than the bare reference.
        queries.put(path, query);
        listeners.put(path, listener);
        // A value listener gets the current data first and then every later change, so each
        // callback here may run many times while the activity lives.
        query.addValueEventListener(listener);
    }

    /* JSON data from firebase */
    private void loadFirebaseData() {
        // Registers the menus, app_update, about_us, custom_ads and carousels listeners, plus the
        // dynamic view one when enabled; an exception in any registration skips the ones after it.
        try {

            //Menu data...
            databaseReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference("kisan_portal/menus");
            // keepSynced keeps a local copy of the path up to date, so a later listener can get
            // data from that copy while offline.
            databaseReference.keepSynced(true);
            // Feeds the navigation drawer; the drawer adapter is created on the first non-empty
            // menu list.
            listen("menus", databaseReference, new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError error) {
                    // Every onCancelled here hides the progress bars and shows the error text, so
                    // a failed read does not leave a spinner on screen.
                    progressBar.setVisibility(View.GONE);
                    navProgressBar.setVisibility(View.GONE);
                    Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // The menu list is rebuilt only when exists() on the snapshot returns true;
                    // otherwise the old items stay.
                    if (dataSnapshot.exists()) {
                        // Cleared only inside the exists() branch, so a missing menus path keeps
                        // the old items.
                        navItems.clear();
                        for (DataSnapshot item_snapshot : dataSnapshot.getChildren()) {
                            MenusModel menuModel = item_snapshot.getValue(MenusModel.class);
                            navItems.add(menuModel);
                        }

                        // An existing path with no children leaves navItems empty, and then
                        // neither the drawer nor the preference flag is touched.
                        if (navItems.size() > 0) {
                            setupNavDrawer(navItems);

                            // Written only after at least one menu item has been read from the
                            // database.
                            PrefUtils.putBoolean(context, "_network_check_bool", true);
                        }
                    }
                }
            });

            //Auto update data...
            databaseReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference("kisan_portal/app_update");
            databaseReference.keepSynced(true);
            // Each app_update change is passed with the version read in onCreate to
            // populateAppUpdateData; appVersion must be set before this callback fires.
            listen("app_update", databaseReference, new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError error) {
                    progressBar.setVisibility(View.GONE);
                    navProgressBar.setVisibility(View.GONE);
                    Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Hides both bars on every update, even when the snapshot has no data.
                    progressBar.setVisibility(View.GONE);
                    navProgressBar.setVisibility(View.GONE);

                    if (dataSnapshot.exists()) {
                        CommonUtils.logDebug("app-u-key-1", dataSnapshot.getKey());

                        // Posted to the UI thread because populateAppUpdateData works with views;
                        // the snapshot is final and read inside the Runnable.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                populateAppUpdateData(context, appVersion, dataSnapshot);
                            }
                        });
                    }
                }
            });

            //about_US data...
            databaseReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference("kisan_portal/about_us");
            databaseReference.keepSynced(true);
            // about_us carries both display text and feature switches; after each update it starts
            // the refresh timer and may show the home popup.
            listen("about_us", databaseReference, new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError error) {
                    progressBar.setVisibility(View.GONE);
                    navProgressBar.setVisibility(View.GONE);
                    Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Both bars are hidden before the data check, so even an empty about_us ends
                    // the loading state.
                    progressBar.setVisibility(View.GONE);
                    navProgressBar.setVisibility(View.GONE);

                    if (dataSnapshot.exists()) {
                        CommonUtils.logDebug("app-u-key-1", dataSnapshot.getKey());

                        // A snapshot whose fields do not fit AboutUsModel can still give null, and
                        // then no preference is written.
                        aboutUs = dataSnapshot.getValue(AboutUsModel.class);

                        if (aboutUs != null) {
                            // Copies the about text and switches into stored preferences; the
                            // popup switch written here is read back a few lines below.
                            PrefUtils.putString(context, "about_us_header", aboutUs.getHeader());
                            PrefUtils.putString(context, "about_us_details", aboutUs.getDetails());
                            PrefUtils.putString(context, "gov_portal_url", aboutUs.getKisanPortalMenuUrl());
                            PrefUtils.putString(context, "mandi_bhave_url", aboutUs.getMandiBhaveUrl());

                            PrefUtils.putBoolean(context, "_enables_google_ads", aboutUs.isEnableAds());
                            PrefUtils.putBoolean(context, "_is_HomePopup_Enable", aboutUs.isHomePopupEnable());
                            PrefUtils.putBoolean(context, "_is_cUSTOM_Ad_Enable", aboutUs.isCustomAdsEnabled());

                            PrefUtils.putString(context, "_ad_type", aboutUs.getAdsType());
                            PrefUtils.putString(context, "_HOME_popup_IMAGE", aboutUs.getHomePopupImage());

                            PrefUtils.putBoolean(context, "_is_app_open_first_time", true);

                        }
                    }

                    // Runs on every about_us update, with or without data; the timer itself
                    // returns at once once IS_AD_TIMER_REFRESHED is true.
                    startAdRefreshTimer();

                    // The popup check reads the stored preference, so a value saved in an earlier
                    // run applies even when this update had no data.
                    runOnUiThread(() -> {
                        if (PrefUtils.getBoolean(context, "_is_HomePopup_Enable")) {
                            // When aboutUs is null an empty string is passed in its place.
                            setPopUpWindow(context, aboutUs != null ? aboutUs : "",
                                    homeParentLayout, Gravity.BOTTOM | Gravity.END, 100, 150, 400, 280);
                        }
                    });
                }
            });

            //show custom ads...
            databaseReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference("kisan_portal/custom_ads");
            databaseReference.keepSynced(true);
            // Loads the custom ad list and, when allowed, shows the custom ad dialog once per
            // played-flag reset.
            listen("custom_ads", databaseReference, new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError error) {
                    progressBar.setVisibility(View.GONE);
                    navProgressBar.setVisibility(View.GONE);
                    Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Only the nav bar is hidden here; the main progress bar is left to the other
                    // callbacks.
                    navProgressBar.setVisibility(View.GONE);

                    // Cleared before the exists() check, so a missing custom_ads path empties the
                    // list and shows no dialog.
                    customAds.clear();
                    if (dataSnapshot.exists()) {
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            CustomAdModel customAdModel = snapshot.getValue(CustomAdModel.class);
                            customAds.add(customAdModel);
                            CommonUtils.logDebug("key", snapshot.getKey());
                            //allow_clear_to_custom_pref...
                            if (customAdModel != null) {
                                // If any item allows clearing and the ad was already played, the
                                // played flag goes back to false, so the dialog can show again on
                                // this update.
                                if (PrefUtils.getBoolean(context, "IS_CUSTOM_AD_PLAYED")
                                        && customAdModel.isAllow_clear_to_custom_pref()) {
                                    // activityContext and context are the same activity object, so
                                    // this writes to the same preferences the check above reads.
                                    PrefUtils.putBoolean(activityContext, "IS_CUSTOM_AD_PLAYED", false);
                                }
                            }
                        }

                        // The dialog is considered only when at least one item was read, and it is
                        // skipped while IS_CUSTOM_AD_PLAYED stays true.
                        if (customAds.size() > 0) {
                            runOnUiThread(() -> {
                                if (isCustomAdEnabled(context)
                                        && !PrefUtils.getBoolean(context, "IS_CUSTOM_AD_PLAYED"))
                                    showCustomAdDialog(context, customAds, true);
                            });
                        }

                    }
                }
            });

            //carousel data...
            databaseReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference("kisan_portal/carousels");
            databaseReference.keepSynced(true);
            // The carousel callback is the root of the home list: it clears homeItems, adds the
            // carousel and banner, then registers the later sections.
            listen("carousels", databaseReference, new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError error) {
                    progressBar.setVisibility(View.GONE);
                    navProgressBar.setVisibility(View.GONE);
                    Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    navProgressBar.setVisibility(View.GONE);

                    // Clearing homeItems here drops every section, including a dynamic view
                    // already inserted; the sections registered below rebuild after it, but the
                    // dynamic view only comes back on its own next update.
                    carousels.clear();
                    homeItems.clear();
                    if (dataSnapshot.exists()) {
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            CarouselModel carouselModel = snapshot.getValue(CarouselModel.class);
                            carousels.add(carouselModel);
                            CommonUtils.logDebug("key", snapshot.getKey());
                        }

                        // With no carousel items neither the carousel nor the banner row is added,
                        // and the later sections start at index 0.
                        if (carousels.size() > 0) {
                            //add Carousels...

                            CarouselResponse carouselResponse = new CarouselResponse();
                            carouselResponse.setCarouselList(carousels);
                            // Added first, so it sits at index 0 whenever its callback clears the
                            // list before the other sections append.
                            homeItems.add(carouselResponse);

                            // Google AdMob Ads...
                            if (isGoogleAdEnabled(context) && (isGoogleBannerAdEnabled(context) || isGoogleAdaptiveBannerAdEnabled(context))) {
                                BannerAdResponse bannerAdResponse = new BannerAdResponse();
                                bannerAdResponse.setBannerAdUnitId(AdUtil.HOME_BANNER_AD_UNIT_ID);
                                homeItems.add(bannerAdResponse);
                            } else {
                                // isEpomAdEnabled is called for the work it does; its return value
                                // is not used.
                                isEpomAdEnabled(context);
                            }
                        }
                    }

                    //add YouTube View...
                    youTubeVideos.clear();
                    // With videos enabled, loadYouTubeVideos also calls loadCategories in its
                    // finally block, so the category listener is registered on both paths.
                    if (isYTViewEnabled(context)) {
                        loadYouTubeVideos();
                    } else {
                        loadCategories();
                    }
                    // Shows carousel and banner at once, without waiting for the later sections.
                    refreshHomeItems();
                }
            });

            //create dynamic circle images...
            dynamicViews.clear();
            // Registered after the carousel listener, but either answer may come first. Into an
            // empty homeItems the dynamic view goes in at index 0.
            if (isHomeDynamicViewEnabled(context)) {
                loadDynamicViews();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* add youtube videos */
    private void loadYouTubeVideos() {
        // Registers a query for up to ten videos; the finally block chains loadCategories, so
        // categories are registered after the videos listener whether or not this succeeded.
        try {
            databaseReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference("kisan_portal/youtube_videos");
            databaseReference.keepSynced(true);
            // limitToLast(10) keeps only the last ten children in the query's default key order,
            // and listen stores this limited query so a reload removes the listener from it.
            listen("youtube_videos", databaseReference.limitToLast(10), new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError error) {
                    // A cancelled video read hides only the main bar, with no message.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Cleared on every update so a changed video list replaces the old entries in
                    // the shared list.
                    youTubeVideos.clear();

                    if (dataSnapshot.exists()) {
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            YouTubeModel youTubeModel = snapshot.getValue(YouTubeModel.class);
                            // Only entries that parse and have status 1 are kept; a null value or
                            // any other status is skipped.
                            if (null != youTubeModel && youTubeModel.getStatus() == 1)
                                youTubeVideos.add(youTubeModel);
                        }

                        // The list is sorted with a YouTubeModel instance as the comparator, so
                        // the order comes from that class; an empty result adds no section.
                        if (youTubeVideos.size() > 0) {
                            //add Latest YouTube Videos...

                            Collections.sort(youTubeVideos, new YouTubeModel());

                            YouTubeResponse youTubeResponse = new YouTubeResponse();
                            youTubeResponse.setTitle("\u0935\u0940\u0921\u093f\u092f\u094b (Videos)");
                            youTubeResponse.setYouTubeModelList(youTubeVideos);
                            // Appended after whatever sections are already in homeItems, so its
                            // position depends on which callbacks ran before it.
                            homeItems.add(youTubeResponse);
                        }
                    }
                    refreshHomeItems();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if registering the video listener threw, so categories still load.
            loadCategories();
        }
    }

    /**
     * Registers the category listener and, in its finally block, the horoscope one when that view
     * is enabled.
     */
    private void loadCategories() {
        try {
            databaseReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference("kisan_portal/categories");
            databaseReference.keepSynced(true);
            // Categories form the crop strip; the same cropCategories list later receives native
            // ads from addCropsNativeAds.
            listen("categories", databaseReference, new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError error) {
                    progressBar.setVisibility(View.GONE);
                    navProgressBar.setVisibility(View.GONE);
                    Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    progressBar.setVisibility(View.GONE);
                    navProgressBar.setVisibility(View.GONE);

                    // Clearing also drops native ads placed by an earlier addCropsNativeAds run;
                    // they come back only when that method runs again.
                    cropCategories.clear();
                    if (dataSnapshot.exists()) {
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            HomeCatModel catModel = snapshot.getValue(HomeCatModel.class);
                            cropCategories.add(catModel);
                            CommonUtils.logDebug("key", snapshot.getKey());
                        }

                        if (cropCategories.size() > 0) {
                            //create crop category model here...

                            CropCatResponse cropCatResponse = new CropCatResponse();
                            cropCatResponse.setTitle("\u092b\u0938\u0932\u094b\u0902 \u0915\u0947 \u092a\u094d\u0930\u0915\u093e\u0930 (Types of crops)");
                            cropCatResponse.setCropCatList(cropCategories);
                            // The section holds cropCategories, which addCropsNativeAds later
                            // edits in place before refreshing.
                            homeItems.add(cropCatResponse);

                            //add label Go to top...
                            if (isGoogleAdEnabled(context)) {
                                // The label is added here only when no later step will add it.
                                // With Google ads on, the main native ad path and the horoscope
                                // path add it, so this runs only when both are off.
                                if (!isGoogleNativeAdHomeMainEnabled(context) && !isHoroscopeViewEnabled(context)) {
                                    homeItems.add(BottomViewConstants.goToTopLabel);
                                }
                            } else if (!isHoroscopeViewEnabled(context)) {
                                // With Google ads off, loadHoroscope adds the label when horoscopes are shown.
                                homeItems.add(BottomViewConstants.goToTopLabel);
                            }
                            // Only refreshed when categories were found; an empty result changes
                            // nothing on screen.
                            refreshHomeItems();
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally so the horoscope list is reset even if the category registration
            // threw; loadHoroscope runs only when its view is enabled.
            horoscopes.clear();
            if (isHoroscopeViewEnabled(context))
                loadHoroscope();
        }
    }

    /**
     * Registers the horoscope listener, which appends its section and usually the go-to-top label.
     */
    private void loadHoroscope() {
        try {
            databaseReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference("kisan_portal/horoscope");
            databaseReference.keepSynced(true);
            // Each update adds a HoroscopeResponse when there is data and, unless the main native
            // ad path owns it, a label string.
            listen("horoscope", databaseReference, new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError error) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Cleared first so the shared list reflects only the latest snapshot.
                    horoscopes.clear();

                    if (dataSnapshot.exists()) {
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            HoroscopeModel horoscopeModel = snapshot.getValue(HoroscopeModel.class);
                            horoscopes.add(horoscopeModel);
                            CommonUtils.logDebug("key", snapshot.getKey());
                        }

                        // An empty horoscope path adds no section but still reaches the label step
                        // below.
                        if (horoscopes.size() > 0) {
                            HoroscopeResponse horoscopeResponse = new HoroscopeResponse();
                            horoscopeResponse.setTitle("\u0930\u093e\u0936\u093f\u092b\u0932 (Horoscope)");
                            horoscopeResponse.setHoroscopeList(horoscopes);
                            homeItems.add(horoscopeResponse);
                        }
                    }

                    // With Google ads and the main native ad both enabled, addMainNativeAds is
                    // left to add the label; otherwise it is appended right after the horoscope
                    // section.
                    if (isGoogleAdEnabled(context) && (isGoogleNativeAdHomeMainEnabled(context))) {
                        // the main native ad adds the label
                    } else {
                        //add label Go to top...
                        homeItems.add(BottomViewConstants.goToTopLabel);
                    }
                    refreshHomeItems();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* open Crops Category */
    private void openCropCategory(HomeCatModel homeCatModel) {
        // Opens the crop screen for one category; the id is passed as a String, while the nav
        // drawer path passes the text all under the same key.
        try {
            Intent intent = new Intent(context, CropsActivity.class);
            intent.putExtra("CODE", homeCatModel.getCode());
            intent.putExtra("NAME", homeCatModel.getName());
            // String.valueOf converts the numeric id, so the crop screen reads ID as a String in
            // both cases.
            intent.putExtra("ID", String.valueOf(homeCatModel.getId()));
            startActivity(intent);
            overridePendingTransition(R.anim.bottom_to_top_swipe, R.anim.stay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from HoroscopeAdapter with the tapped card's image, so the details screen can animate
     * that image as a shared element.
     */
    private void openHoroscopeDetails(Context context, ArrayList<HoroscopeModel> horoscopeModelList, HoroscopeModel horoscopeModel, ImageView imageView) {
        try {
            Intent intent = new Intent(context, HoroscopeDetailsActivity.class);

            // setTransitionName is called with the image URL before getTransitionName is read. The
            // same getTransitionName result goes into the extra and into the options.
            androidx.core.view.ViewCompat.setTransitionName(imageView, horoscopeModel.getImageUrl());
            intent.putExtra("_horoscopeModelList", horoscopeModelList);
            intent.putExtra("_horoscopeModel", horoscopeModel);
            intent.putExtra("_IMAGE_TRANSITION_NAME", androidx.core.view.ViewCompat.getTransitionName(imageView));

            // Stays null if building the transition throws, for example when context is not an
            // Activity; the plain start below covers that case.
            androidx.core.app.ActivityOptionsCompat options = null;
            try {
                options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, imageView, androidx.core.view.ViewCompat.getTransitionName(imageView));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With options the shared-element transition runs; without them the details screen
            // opens with no transition.
            if (null != options) {
                startActivity(intent, options.toBundle());
            } else {
                startActivity(intent);
            }
        } catch (Exception e) {
            // Failures are passed to writeFirebaseCrashlytics instead of only being printed.
            writeFirebaseCrashlytics(e);
        }
    }

    //on nav items click...
    private void onNavMenuClick(MenusModel menusModel) {
        // Works only while online; offline it shows a toast and leaves the drawer as it is.
        try {
            if (ConnectivityReceiver.isOnline(context)) {

                // The branches are tried in order, and type and code are mixed: an item of type
                // BOX is always sent to CropsActivity whatever its code. A null type or code
                // throws here and is caught at the end.
                if (menusModel.getMenuType().equalsIgnoreCase("BOX")) {
                    //start crops_category_Activity...
                    Intent intent = new Intent(context, CropsActivity.class);
                    intent.putExtra("CODE", menusModel.getMenuCode());
                    intent.putExtra("NAME", menusModel.getMenuDisplayName());
                    // all is sent as the ID extra in place of a single category id.
                    intent.putExtra("ID", "all");
                    startActivity(intent);
                } else if (menusModel.getMenuCode().equalsIgnoreCase("LATEST_NEWS")) {

                    //start LatestInfoActivity...
                    Intent intent = new Intent(context, LatestInfoActivity.class);
                    startActivity(intent);

                } else if (menusModel.getMenuType().equalsIgnoreCase("URL")) {
                    // An empty URL shows a toast; otherwise an interstitial may be shown before
                    // the web view opens.
                    if (menusModel.getUrl().length() > 0) {

                        // Google AdMob Ads...
                        if (isGoogleAdEnabled(context) && isGoogleInterstitialAdEnabled(context))
                            AdUtil.showInterstitialAd(mInterstitialAd);
                        else
                            isEpomAdEnabled(context);

                        // The menu display name is passed as the page title.
                        openWebView(context, menusModel.getMenuDisplayName(), menusModel.getUrl());

                    } else {
                        CommonUtils.showCustomToast(context, "Not Found");
                    }

                } else if (menusModel.getMenuCode().equalsIgnoreCase("ABOUT_US")) {
                    // The returned frame is stored in aboutUsFrame.
                    aboutUsFrame = CommonUtils.showAboutUsDialog(context);

                } else if (menusModel.getMenuType().equalsIgnoreCase("Community")) {
                    //start CommunityActivity...
                    Intent intent = new Intent(context, CommunityActivity.class);
                    startActivity(intent);

                } else if (menusModel.getMenuType().equalsIgnoreCase("Community-Coming-Soon")) {

                    //start CommunityActivity...
                    CommonUtils.showCustomToast(context, "Coming soon...");
                    // For this type both the toast and the CommunityActivity start happen.
                    Intent intent = new Intent(context, CommunityActivity.class);
                    startActivity(intent);

                } else if (menusModel.getMenuCode().equalsIgnoreCase("CROPS_TYPES")) {
                    // no action for crop types
                } else {
                    CommonUtils.showCustomToast(context, "Coming soon...");
                }

                // if Drawer is Open close it...
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    // Runs after every online branch, including the empty URL and the no-action
                    // CROPS_TYPES cases.
                    drawerLayout.closeDrawers();
                }
            } else {
                // Offline taps only show the no-internet toast.
                CommonUtils.showCustomToast(context, getResources().getString(R.string.no_internet_avail));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* setup Drawer Toggle */
    private void setupDrawerToggle() {
        // Connects the drawer to the toolbar's home button; the overrides only call super and
        // change nothing.
        try {
            androidx.appcompat.app.ActionBarDrawerToggle mDrawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, toolbar,
                    R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                }

                @Override
                public void onDrawerSlide(View v, float scale) {
                    super.onDrawerSlide(v, scale);
                }
            };

            // Registered as a drawer listener so the toggle's icon follows the drawer as it opens
            // and closes.
            drawerLayout.addDrawerListener(mDrawerToggle);
            // syncState makes the toolbar icon match the drawer's current state at start.
            mDrawerToggle.syncState();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /* setup Navigation Drawer */
    private void setupNavDrawer(ArrayList<Object> items) {
        // Called with navItems, which the adapter keeps by reference, so a notify is enough after
        // the first creation.
        try {
            if (items.size() > 0) {
                // The adapter is created only once; later menu updates reuse it.
                if (navAdapter == null) {
                    navAdapter = new NavDrawerAdapter(context, items);
                    navRecyclerView.setAdapter(navAdapter);
                } else {
                    navAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* start Ad Refresh Timer */
    private void startAdRefreshTimer() {
        // IS_AD_TIMER_REFRESHED is a stored preference written true by initAds when Google ads are
        // enabled, so once it is true, also from an earlier run, the timer never starts.
        boolean isTimerRefreshed = PrefUtils.getBoolean(context, "IS_AD_TIMER_REFRESHED");

        CommonUtils.logDebug("handler==>1", refreshRunnable + " : " + isTimerRefreshed);

        // Trace: with Google ads on, onCreate calls initAds, the flag becomes true, and the call
        // from the about_us callback returns here.
        if (isTimerRefreshed) {
            return;
        }
        // Any earlier runnable is removed before a new one is made, so two loops never run at
        // once.
        stopAdRefreshTimer();

        // Handler() binds to the looper of the calling thread; calls come from database callbacks
        // and onRestart on the main thread.
        handler = new Handler();
        refreshRunnable = () -> {
            CommonUtils.logDebug("handler==>2", refreshRunnable + " : " + PrefUtils.getBoolean(context, "IS_AD_TIMER_REFRESHED"));

            // The flag is read again at run time, so a true value written by initAds in the
            // meantime ends the loop.
            if (!PrefUtils.getBoolean(context, "IS_AD_TIMER_REFRESHED")) {
                // The runnable reposts itself before calling initAds, so the stopAdRefreshTimer
                // inside initAds can remove that repost. With Google ads disabled the flag stays
                // false, and the loop keeps calling loadContent every 10 s. Each load replaces the
                // listeners of the one before, so the sections still show once.
                handler.postDelayed(refreshRunnable, 10000);
                initAds();
                // Reloads every listener; isTimerRefreshed logged just after is always false,
                // since the method returned early when it was true.
                loadContent();

                //firebase basic event log parameter...
                firebaseLogEvent(activityContext, "IS_AD_TIMER_REFRESHED", "handler==>2", "" + isTimerRefreshed);
            }

        };
        // First run comes after 8000 ms; later runs repeat every 10000 ms while the flag stays
        // false.
        handler.postDelayed(refreshRunnable, 8000);
    }

    /* stop Ad Refresh Timer */
    private void stopAdRefreshTimer() {
        // removeCallbacks drops any pending post of this runnable; nothing else is cancelled.
        if (handler != null && refreshRunnable != null)
            handler.removeCallbacks(refreshRunnable);
    }

    /* Google AdMob Ads init */
    private void initAds() {
        // Only the Google ads path sets the timer flag; the else path leaves it unchanged, so the
        // refresh loop keeps going.
        try {
            if (isGoogleAdEnabled(context)) {
                // Written before SDK start so a later startAdRefreshTimer returns at once even if
                // a step below throws.
                PrefUtils.putBoolean(context, "IS_AD_TIMER_REFRESHED", true);

                // Initialize the Mobile Ads SDK.
                MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

                //init Adaptive Banner Ads...
                if (isGoogleAdaptiveBannerAdEnabled(context)) {
                    // A second initialize with a completion callback runs only for adaptive
                    // banners, and the callback only logs the status.
                    MobileAds.initialize(context, initializationStatus ->
                            CommonUtils.logDebug("initializationStatus", String.valueOf(initializationStatus)));
                }

                //load Interstitial ads...
                if (isGoogleInterstitialAdEnabled(context))
                    loadInterstitialAd();

                // Removes both a pending timer post and, when called from inside the runnable, the
                // repost made just before.
                stopAdRefreshTimer();
            } else {
                // With Google ads off only isEpomAdEnabled runs and nothing is initialized.
                isEpomAdEnabled(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // Looked up again by id; it is the same view held in drawerLayout.
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // A back press with the drawer open only closes it; the activity stays.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            // The timer is stopped before leaving so no reload runs on a finishing activity.
            stopAdRefreshTimer();
            // Google AdMob Ads...
            if (isGoogleAdEnabled(context)
                    && isGoogleInterstitialAdEnabled(context)
                    && isHomeBackPressGoogleInterstitialAdEnabled(context)) {
                AdUtil.showInterstitialAd(mInterstitialAd);
            }

            // super.onBackPressed already finishes the activity; finish() is then called on it
            // again.
            super.onBackPressed();
            this.finish();
        }
    }

    /**
     * The order here matters: window transition, content view, context, ads, toolbar, views, then
     * data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //some animation for app starting...
        try {
            // The enter transition is set on the window before super.onCreate and setContentView,
            // since window transitions have to be set before content is added.
            Slide slide = new Slide();
            slide.setSlideEdge(Gravity.RIGHT);
            getWindow().setEnterTransition(slide);

        } catch (Exception e) {
            writeFirebaseCrashlytics(e);
        }

        // changeStatusBarColor is called before super.onCreate.
        changeStatusBarColor(R.color.app_color);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // context must be set here: initAds and every flag check below take it.
        context = this;
        activityContext = this;
        lifecycle = getLifecycle();
        CommonUtils.logDebug("base-h-onCreate", "onCreate");

        // Runs before loadContent, so the timer flag is already true when about_us first starts
        // the timer with Google ads on.
        initAds();

        // Found before initView, which hands it to the drawer toggle.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        homeParentLayout = (RelativeLayout) findViewById(R.id.rl_home_parent);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getString(R.string.app_name_hindi));

        // Read once here; the app_update callback passes this value on.
        appVersion = CommonUtils.getAppVersion(context);

        // Starts from an empty home list even when the activity is recreated.
        homeItems.clear();

        //set animation...
        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        AnimationUtils.loadAnimation(context, R.anim.left_to_right_swipe);

        initView();

        // Last, so every view the callbacks touch has been found.
        loadContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Only the last bound native ad is destroyed, as only that one is held in a field.
        if (UNIFIED_AD_FETCHED != null) {
            UNIFIED_AD_FETCHED.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        // Removes every listener kept by listen, so no database callback reaches the destroyed
        // activity.
        for (String path : queries.keySet())
            queries.get(path).removeEventListener(listeners.get(path));
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share and rating are handled here; any other item goes to the default handling.
        int id = item.getItemId();

        if (id == R.id.action_share) {
            shareApp(context);
            return true;

        } else if (id == R.id.action_rating) {
            // Opens the app's store page with ACTION_VIEW, then shows a toast and logs the click.
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.bravivo"));
            startActivity(playStoreIntent);
            CommonUtils.showCustomToast(context, getString(R.string.action_rating));
            //firebase basic event log parameter...
            firebaseLogEvent(activityContext, "action_rating_click", "", "rating click");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
        // Stopping the timer on pause means reloads only run while the activity is in front.
        stopAdRefreshTimer();
    }

    @Override
    protected void onRestart() {
        // onRestart is not called on a first start, so the timer started from about_us is resumed
        // here after the activity comes back from being stopped.
        super.onRestart();
        // Still returns at once when the stored flag is true.
        startAdRefreshTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != bannerAdView) {
            bannerAdView.resume();
        }
        CommonUtils.logDebug("base-h-onResume", "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        CommonUtils.logDebug("base-h-onStart", "onStart");
    }

    /* inserts the loaded native ads between the crop categories */
    public void addCropsNativeAds() {
        // Runs on the UI thread, as the adapters read cropCategories there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // With no ads collected the placement is skipped, but the finally block still
                    // refreshes the list.
                    if (LIST_HOME_CROPS_CATEGORY.size() > 0) {
                        // contains() uses equals(), so an ad object that arrived twice is placed
                        // only once.
                        ArrayList<UnifiedNativeAd> uniqueAds = new ArrayList<>();
                        for (UnifiedNativeAd ad : LIST_HOME_CROPS_CATEGORY) {
                            if (!uniqueAds.contains(ad)) {
                                uniqueAds.add(ad);
                            }
                        }

                        CommonUtils.logDebug("unified-ad--->1", uniqueAds.size() + " - " + cropCategories.size());

                        // Entries of class UnifiedNativeAd left from an earlier pass are taken out first. Each
                        // call therefore rebuilds the ad positions rather than adding more ads on
                        // top of the old ones.
                        try {
                            for (Iterator<Object> iterator = cropCategories.iterator(); iterator.hasNext(); ) {
                                if (iterator.next() instanceof UnifiedNativeAd) {
                                    iterator.remove();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {

                            // maxFirstIndex caps the random index of the first ad at 5.
                            int maxFirstIndex = 5;
                            // Spacing between ads: 10 categories and 2 ads give 10 / 2 + 1 = 6;
                            // with a first index of 3, ads go to index 3 and then 9 in the list
                            // that has grown to 11 entries, ending with 12.
                            int sectionSize = (cropCategories.size() / uniqueAds.size()) + 1;

                            // The upper bound is min(size − 1, 5): 3 categories give a bound of 2,
                            // 20 categories give 5.
                            int k = CommonUtils.randomInt(1, Math.min(cropCategories.size() - 1, maxFirstIndex));

                            CommonUtils.logDebug("native-ad--random->h", " " + k);

                            // Each insert shifts later entries by one, and k advances by
                            // sectionSize from the new position, so the spacing counts ads too.
                            for (int i = 0; i < uniqueAds.size(); i++) {
                                cropCategories.add(k, uniqueAds.get(i));
                                k = (k + sectionSize);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    CommonUtils.logDebug("unified-ad--->2", "" + cropCategories.size());
                    // Refreshes even when placement failed, which rebinds the category strip with
                    // whatever cropCategories now holds.
                    refreshHomeItems();
                }
            }
        });

    }

    /* adds the main native ad response to the home items */
    public void addMainNativeAds() {
        // Runs on the UI thread, as the adapter reads homeItems there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // An empty ad list adds no ad section, but the finally block may still add the
                    // label.
                    if (LIST_HOME_MAIN.size() > 0) {
                        // With homeItems empty nothing is added here, since no section exists yet
                        // to follow.
                        if (homeItems.size() > 0) {
                            for (Object o : homeItems) {
                                if (o instanceof String && ((String) o).equalsIgnoreCase(BottomViewConstants.goToTopLabel)) {
                                    // hasGoToTopLabel is a field and is never set back to false
                                    // in this class. Once a label has been seen, every later call
                                    // skips appending one.
                                    hasGoToTopLabel = true;
                                    break;
                                }
                            }

                            // The ad section is appended at the end, so when a label is already
                            // present it lands after the label. Example: [carousel, banner,
                            // categories, label] becomes [carousel, banner, categories, label,
                            // ad].
                            NativeAdResponse nativeAdResponse = new NativeAdResponse();
                            nativeAdResponse.setNativeAdsListHomeMain(LIST_HOME_MAIN);
                            homeItems.add(nativeAdResponse);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //add label Go to top...
                    if (!hasGoToTopLabel)
                        homeItems.add(BottomViewConstants.goToTopLabel);

                    // Trace: if every ad failed, LIST_HOME_MAIN is empty, no ad section is added
                    // and, when no label has been seen, only the label is appended.
                    CommonUtils.logDebug("NativeAdResponse", hasGoToTopLabel + " : " + homeItems.size());
                    refreshHomeItems();
                }
            }
        });
    }

    /* native ads for crop categories */
    private void loadCropsNativeAds() {
        // Cleared at each load so ads from an earlier load do not mix with the new ones.
        LIST_HOME_CROPS_CATEGORY.clear();

        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, AdUtil.HOME_CROPS_CATEGORY_NATIVE_AD_ID);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedAd) {
                // Kept while the list holds 3 or fewer ads, so at most 4 are kept per load.
                int adLoadedCount = 3;
                // contains() keeps the same ad object from being added twice.
                if (LIST_HOME_CROPS_CATEGORY.size() <= adLoadedCount && !LIST_HOME_CROPS_CATEGORY.contains(unifiedAd)) {
                    LIST_HOME_CROPS_CATEGORY.add(unifiedAd);
                }

                // Insertion waits until isLoading() on the loader returns false. Each later arrival that
                // also sees false runs the insertion again, and that run first removes the ads
                // placed before.
                if (!UNIFIED_AD_HOME_CROPS_CATEGORY.isLoading()) {
                    CommonUtils.logDebug("unified-ad---> -1", " - " + cropCategories.size());

                    addCropsNativeAds();
                }
            }
        });

        // When a request fails and nothing more is loading, placement still runs with the ads
        // gathered so far.
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                CommonUtils.logDebug("native-ad-->failed", "The previous native ad failed to load. Attempting to"
                        + " load another." + " " + errorCode);

                // While other requests are still running, a failure waits for them.
                if (!UNIFIED_AD_HOME_CROPS_CATEGORY.isLoading()) {
                    CommonUtils.logDebug("unified-ad---> 0", " - " + cropCategories.size());

                    addCropsNativeAds();
                }
            }
        });

        // The loader field is assigned before loadAds, because both callbacks call isLoading() on
        // it; the request count comes from the stored key _number_of_ads_for_home_crops.
        UNIFIED_AD_HOME_CROPS_CATEGORY = builder.build();

        com.google.android.gms.ads.VideoOptions.Builder videoOptionsBuilder = new com.google.android.gms.ads.VideoOptions.Builder();
        // Video ads in these native ads start with sound on.
        videoOptionsBuilder.setStartMuted(false);
        com.google.android.gms.ads.VideoOptions videoOptions = videoOptionsBuilder.build();

        com.google.android.gms.ads.formats.NativeAdOptions.Builder adOptionsBuilder = new com.google.android.gms.ads.formats.NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);

        builder.withNativeAdOptions(adOptionsBuilder.build());

        // Change the number of ads you want to load.
        UNIFIED_AD_HOME_CROPS_CATEGORY.loadAds(new com.google.android.gms.ads.AdRequest.Builder().build(), PrefUtils.getInt(context, "_number_of_ads_for_home_crops"));
    }

    private void loadMainNativeAds() {
        // Cleared so the main section only shows ads from this load.
        LIST_HOME_MAIN.clear();

        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, AdUtil.HOME_CROPS_CATEGORY_NATIVE_AD_ID);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedAd) {
                // contains() keeps one copy of each ad object.
                if (!LIST_HOME_MAIN.contains(unifiedAd)) {
                    LIST_HOME_MAIN.add(unifiedAd);
                }

                // The section is added once the loader reports it is done; with one ad requested
                // that is normally its first callback.
                if (!UNIFIED_AD_HOME_MAIN.isLoading()) {
                    addMainNativeAds();
                }
            }
        });

        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                CommonUtils.logDebug("native-ad-->failed", "The previous native ad failed to load. Attempting to"
                        + " load another." + " " + errorCode);

                // A failure with nothing loading still calls addMainNativeAds, which then adds
                // only the label when none was seen.
                if (!UNIFIED_AD_HOME_MAIN.isLoading()) {
                    addMainNativeAds();
                }
            }
        });

        // Assigned before loadAds for the same reason as the crops loader: the callbacks read
        // isLoading() on it.
        UNIFIED_AD_HOME_MAIN = builder.build();

        com.google.android.gms.ads.VideoOptions.Builder videoOptionsBuilder = new com.google.android.gms.ads.VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(false);
        com.google.android.gms.ads.VideoOptions videoOptions = videoOptionsBuilder.build();

        com.google.android.gms.ads.formats.NativeAdOptions.Builder adOptionsBuilder = new com.google.android.gms.ads.formats.NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);

        builder.withNativeAdOptions(adOptionsBuilder.build());

        // Requests a single ad; only the first entry of the list is bound later anyway.
        UNIFIED_AD_HOME_MAIN.loadAds(new com.google.android.gms.ads.AdRequest.Builder().build(), 1);
    }

    private void loadInterstitialAd() {
        // Made once per initAds call; each call replaces the previous interstitial object.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AdUtil.HOME_ONBACKPRESSED_INTERSTITIAL);
        mInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        // Reloads after each close, so a later back press or URL menu tap has a fresh ad to show.
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
            }
        });
    }

    // shareApp app Method
    public void shareApp(Context c) {
        // Shares the app logo with a download message; when the image cannot be attached, the
        // share falls back to text only.
        try {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            try {
                final Bitmap originalBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.kisan_portal_logo)).getBitmap();

                // insertImage writes a new copy of the logo into the media store on every share;
                // when it returns null, Uri.parse throws and the catch sends text only.
                Uri logoUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), originalBitmap, "/IMAGE_WANT_SHARE", null));
                intent.putExtra(Intent.EXTRA_STREAM, logoUri);

                //firebase basic event log parameter...
                firebaseLogEvent(c, "shareAppLink_click", "", "" + logoUri);

            } catch (Exception e) {

                e.printStackTrace();

                // Only the type changes; no stream extra was set when this path runs.
                intent.setType("text/plain");
            }

            // Subject and text are added on both paths.
            intent.putExtra(Intent.EXTRA_SUBJECT, "Kisan Portal Android Application");
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_download_message) + " https://play.google.com/store/apps/details?id=com.bravivo");
            // Started on the context passed in, through a chooser.
            c.startActivity(Intent.createChooser(intent, "Choose one"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only GOVT_SCHEMES and URL view types act; any other or empty type does nothing on tap.
     */
    private void onDynamicViewClick(HomeDynamicViewModel dynamicViewModel) {
        try {
            // isEmpty runs before equalsIgnoreCase, so a null view type does not throw.
            if (!TextUtils.isEmpty(dynamicViewModel.getViewType())
                    && dynamicViewModel.getViewType().equalsIgnoreCase("GOVT_SCHEMES")) {

                Intent intent = new Intent(context, CropsActivity.class);
                intent.putExtra("CODE", dynamicViewModel.getViewType());
                intent.putExtra("NAME", dynamicViewModel.getViewName());
                intent.putExtra("ID", "all");
                startActivity(intent);
                overridePendingTransition(R.anim.bottom_to_top_swipe, R.anim.right_to_left_swipe);

            } else if (!TextUtils.isEmpty(dynamicViewModel.getViewType())
                    && dynamicViewModel.getViewType().equalsIgnoreCase("URL")) {
                openWebView(context, dynamicViewModel.getViewName(), dynamicViewModel.getUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the dynamic circle view listener; each update replaces the section it added
     * before.
     */
    public void loadDynamicViews() {
        try {
            databaseReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference("kisan_portal/home_dynamic_circle_view");
            databaseReference.keepSynced(true);
            listen("home_dynamic_circle_view", databaseReference, new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError error) {
                    progressBar.setVisibility(View.GONE);
                    navProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Cleared before the exists() check; when the path has no data the old section
                    // stays in homeItems.
                    dynamicViews.clear();

                    if (dataSnapshot.exists()) {

                        // remove a previously added dynamic view response
                        try {
                            // Only the first dynamic view section found is removed.
                            for (Object object : homeItems) {
                                if (object instanceof HomeDynamicViewResponse) {
                                    homeItems.remove(object);
                                    // Breaking right after the remove stops the for-each before
                                    // its iterator would notice the change.
                                    break;
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // The header is read as a String from header_title; the items come from
                        // data_list.
                        String headerTitle = (String) dataSnapshot.child("header_title").getValue();

                        // A missing data_list gives no children, so no section is added, though
                        // the old one was already removed above.
                        for (DataSnapshot snapshot : dataSnapshot.child("data_list").getChildren()) {
                            HomeDynamicViewModel dynamicViewModel = snapshot.getValue(HomeDynamicViewModel.class);
                            dynamicViews.add(dynamicViewModel);
                            CommonUtils.logDebug("key", snapshot.getKey());
                        }

                        // With no items the old section stays removed and no refresh runs here.
                        if (dynamicViews.size() > 0) {
                            HomeDynamicViewResponse dynamicViewResponse = new HomeDynamicViewResponse();
                            dynamicViewResponse.setTitle(headerTitle);
                            dynamicViewResponse.setHomeDynamicViewModelList(dynamicViews);

                            // Google AdMob Ads...
                            if (isGoogleAdEnabled(context) && (isGoogleBannerAdEnabled(context) || isGoogleAdaptiveBannerAdEnabled(context))) {
                                // With a banner shown, the index comes from the stored key
                                // _home_dynamic_view_position, with 2 used for negative values.
                                if (homeItems.size() >= 2) {
                                    int position = PrefUtils.getInt(context, "_home_dynamic_view_position");
                                    if (position < 0) {
                                        position = 2;
                                    }
                                    // Example: homeItems [carousel, banner, categories, label]
                                    // with stored position 3 puts the view at 3, before the label;
                                    // stored 6 is not below the size of 4, so index 2 is used.
                                    homeItems.add(homeItems.size() > position ? position : 2, dynamicViewResponse);
                                } else {
                                    // With fewer than 2 items, index 1 is used, or 0 when the
                                    // list is empty.
                                    homeItems.add(Math.min(1, homeItems.size()), dynamicViewResponse);
                                }
                            } else {
                                // Without a banner the view goes right after the first item, or
                                // first when homeItems is empty.
                                homeItems.add(Math.min(1, homeItems.size()), dynamicViewResponse);
                            }

                            // Refreshed only when a section was actually inserted.
                            refreshHomeItems();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Adapters...

    private class HomeDynamicViewAdapter extends RecyclerView.Adapter<HomeDynamicViewAdapter.HomeDynamicViewHolder> {

        private Context context;
        private ArrayList<HomeDynamicViewModel> dynamicViewModelList;

        /**
         * Keeps the list by reference; a new adapter is made each time the dynamic view row binds.
         */
        HomeDynamicViewAdapter(Context context, ArrayList<HomeDynamicViewModel> dynamicViewModelList) {
            this.context = context;
            this.dynamicViewModelList = dynamicViewModelList;
        }

        @Override
        public int getItemCount() {
            return dynamicViewModelList.size();
        }

        @Override
        public void onBindViewHolder(HomeDynamicViewHolder holder, final int position) {
            try {

                // imageViewType chooses which of the four views show: 1 circle only, 0 plain
                // image, 2 circle with text, 3 large text only, any other value hides all four.
                final HomeDynamicViewModel dynamicViewModel = dynamicViewModelList.get(position);

                // image URL...
                if (dynamicViewModel.getImageViewType() == 1) {

                    // Type 1 loads its image into the circle view.
                    holder.circleImage.setVisibility(View.VISIBLE);
                    holder.dynamicImage.setVisibility(View.GONE);
                    holder.textView.setVisibility(View.GONE);
                    holder.largeTextView.setVisibility(View.GONE);

                    //load image...
                    ImageUtils.loadImage(context, dynamicViewModel.getImageUrl(), holder.circleImage);

                } else if (dynamicViewModel.getImageViewType() == 0) {

                    // Type 0 uses the plain image view.
                    holder.circleImage.setVisibility(View.GONE);
                    holder.dynamicImage.setVisibility(View.VISIBLE);
                    holder.textView.setVisibility(View.GONE);
                    holder.largeTextView.setVisibility(View.GONE);

                    //load image...
                    ImageUtils.loadImage(context, dynamicViewModel.getImageUrl(), holder.dynamicImage);

                } else if (dynamicViewModel.getImageViewType() == 2) {

                    // Type 2 shows the name as HTML under the circle image.
                    holder.circleImage.setVisibility(View.VISIBLE);
                    holder.dynamicImage.setVisibility(View.GONE);
                    holder.textView.setVisibility(View.VISIBLE);
                    holder.textView.setText(Html.fromHtml(dynamicViewModel.getViewName()));
                    holder.largeTextView.setVisibility(View.GONE);

                    //load image...
                    ImageUtils.loadImage(context, dynamicViewModel.getImageUrl(), holder.circleImage);

                } else if (dynamicViewModel.getImageViewType() == 3) {

                    // Type 3 has no image; only the large text is shown.
                    holder.circleImage.setVisibility(View.GONE);
                    holder.dynamicImage.setVisibility(View.GONE);
                    holder.textView.setVisibility(View.GONE);
                    holder.largeTextView.setVisibility(View.VISIBLE);

                    holder.largeTextView.setText(Html.fromHtml(dynamicViewModel.getViewName()));

                } else {

                    // Any other type hides every view, though the large text is still filled.
                    holder.circleImage.setVisibility(View.GONE);
                    holder.dynamicImage.setVisibility(View.GONE);
                    holder.textView.setVisibility(View.GONE);
                    holder.largeTextView.setVisibility(View.GONE);

                    holder.largeTextView.setText(Html.fromHtml(dynamicViewModel.getViewName()));
                }

                // Sizing is applied after the visibility choice, on every bind.
                applyDynamicViewLayout(holder.cardLayout, holder.circleImage, holder.dynamicImage, holder.largeTextView, dynamicViewModel);

                // A tap runs onDynamicViewClick and logs the view name.
                holder.cardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onDynamicViewClick(dynamicViewModel);
                        //firebase basic event log parameter...
                        firebaseLogEvent(context, "HOME_DYNAMIC_VIEW_CLICK", "", dynamicViewModel.getViewName());
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public HomeDynamicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every item uses the same cell layout; the bind step decides which parts show.
            return new HomeDynamicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_view_cell, parent, false));
        }

        public class HomeDynamicViewHolder extends RecyclerView.ViewHolder {

            private CircleImageView circleImage;
            private ImageView dynamicImage;
            private TextView textView;
            private TextView largeTextView;
            private RelativeLayout cardLayout;

            /**
             * Font and link handling is set once per holder, not on every bind.
             */
            public HomeDynamicViewHolder(View itemView) {
                super(itemView);

                cardLayout = (RelativeLayout) itemView.findViewById(R.id.cardView);
                circleImage = (CircleImageView) itemView.findViewById(R.id.iv_circle_view);
                dynamicImage = (ImageView) itemView.findViewById(R.id.iv_home_dynamic);
                textView = (TextView) itemView.findViewById(R.id.tv_view_text);
                largeTextView = (TextView) itemView.findViewById(R.id.tv_view_text_large);

                CommonUtils.applyLinksAndFont(context, textView);
                CommonUtils.applyLinksAndFont(context, largeTextView);
            }
        }
    }

    /* sizes the dynamic view cell according to its image view type */
    private void applyDynamicViewLayout(RelativeLayout cardLayout, CircleImageView circleImage,
                                        ImageView dynamicImage, TextView largeTextView,
                                        HomeDynamicViewModel item) {

        // Sizes the cell parts from the item's width and height, falling back to the screen width
        // and to 50.1 when a value is 0 or less.
        try {

            // The screen width stands in whenever getViewWidth gives 0 or less.
            int screenWidth = ScreenUtils.getScreenWidth(activityContext);
            ScreenUtils.getScreenHeight(activityContext);

            // The same padding value is used for all four margins below.
            int _padding = ScreenUtils.pxToDp(activityContext, activityContext.getResources().getDimension(R.dimen.dimen_7));
            // Used in place of a view height of 0 or less.
            double defaultHeight = 50.1;

            // Example for types 1 and 0: width 300, height 40 gives width 300 and
            // percentOfValue(40, 300); width 0, height 0 gives the screen width and
            // percentOfValue(50.1, screenWidth).
            if (item.getImageViewType() == 1) {
                int _width = (int) item.getViewWidth();
                int _height = (int) item.getViewHeight();

                int _thumb_height = ScreenUtils.percentOfValue(_height > 0 ? _height : defaultHeight,
                        _width > 0 ? _width : screenWidth);

                LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(
                        _width > 0 ? _width : screenWidth,
                        _thumb_height
                );
                rlParams.setMargins(_padding, _padding, _padding, _padding);

                // Types 1 and 0 both set these params on dynamicImage.
                dynamicImage.setLayoutParams(rlParams);
            } else if (item.getImageViewType() == 0) {
                int _width = (int) item.getViewWidth();
                int _height = (int) item.getViewHeight();

                int _thumb_height = ScreenUtils.percentOfValue(_height > 0 ? _height : defaultHeight,
                        _width > 0 ? _width : screenWidth);

                LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(
                        _width > 0 ? _width : screenWidth,
                        _thumb_height
                );
                rlParams.setMargins(_padding, _padding, _padding, _padding);

                dynamicImage.setLayoutParams(rlParams);
            } else if (item.getImageViewType() == 2) {
                // Type 2 computes a height but applies no layout change.
                item.getViewWidth();
                int _height = (int) item.getViewHeight();

                ScreenUtils.percentOfValue(_height > 0 ? _height : defaultHeight, screenWidth);
            } else if (item.getImageViewType() == 3) {
                // Type 3 gets RelativeLayout params for the large text view, with the same width
                // and height rule.
                int _width = (int) item.getViewWidth();
                int _height = (int) item.getViewHeight();

                int _thumb_height = ScreenUtils.percentOfValue(_height > 0 ? _height : defaultHeight,
                        _width > 0 ? _width : screenWidth);

                RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                        _width > 0 ? _width : screenWidth,
                        _thumb_height
                );
                // Any type other than 0 to 3 gets no layout change.
                rlParams.setMargins(_padding, _padding, _padding, _padding);
                largeTextView.setLayoutParams(rlParams);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /* Yt_Player_View Adapter...*/
    private class YouTubeAdapter extends RecyclerView.Adapter<YouTubeAdapter.YouTubeViewHolder> {

        private Context context;
        private ArrayList<YouTubeModel> youTubeList;

        YouTubeAdapter(Context context, ArrayList<YouTubeModel> youTubeList) {
            this.context = context;
            this.youTubeList = youTubeList;
        }

        @Override
        public int getItemCount() {
            return youTubeList.size();
        }

        @Override
        public void onBindViewHolder(YouTubeViewHolder holder, int position) {
            try {

                // Binding stores the video id in the holder, which may not have a ready player
                // yet.
                final YouTubeModel youTubeModel = youTubeList.get(position);

                holder.titleText.setText(Html.fromHtml(youTubeModel.getName()));
                // loadVideo covers both orders: a ready player cues the id at once, otherwise
                // onReady cues the stored id later.
                holder.loadVideo(youTubeModel.getVideoPath());

                //set onClick() to open YouTubePlayerActivity...
                holder.clickLayout.setOnClickListener(v -> {
                    // A tap opens the player screen with this video and the whole list.
                    Intent ytPlayerIntent = new Intent(context, YouTubePlayerActivity.class);
                    ytPlayerIntent.putExtra("youTubeModel", youTubeModel);
                    ytPlayerIntent.putExtra("youTubeModelList", youTubeList);
                    startActivity(ytPlayerIntent);
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public YouTubeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new YouTubeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yt_player_view, parent, false));
        }

        public class YouTubeViewHolder extends RecyclerView.ViewHolder {

            /**
             * Null until onReady; loadVideo checks it before cueing.
             */
            private YouTubePlayer youTubePlayer;
            private String videoPath;

            public YouTubePlayerView playerView;
            public RelativeLayout clickLayout;
            public TextView titleText;
            public LinearLayout cardLayout;

            /**
             * Player setup and card size are done once per holder; binds only change the title and
             * video.
             */
            YouTubeViewHolder(View itemView) {
                super(itemView);

                cardLayout = (LinearLayout) itemView.findViewById(R.id.ll_main_yt_view);
                clickLayout = (RelativeLayout) itemView.findViewById(R.id.rl_yt_player_onclick);
                playerView = (YouTubePlayerView) itemView.findViewById(R.id.yt_player_view);
                titleText = (TextView) itemView.findViewById(R.id.tv_title);

                // ties the player to the activity lifecycle
                if (lifecycle != null)
                    lifecycle.addObserver(playerView);

                // onReady keeps the player and cues whatever id loadVideo stored before the player
                // was ready.
                playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady(YouTubePlayer youTubePlayer) {

                        // From here on loadVideo can cue directly through this field.
                        YouTubeViewHolder.this.youTubePlayer = youTubePlayer;
                        YouTubeViewHolder.this.youTubePlayer.cueVideo(videoPath, 0);
                    }
                });

                // Both stay visible for every video card.
                clickLayout.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);

                CommonUtils.applyLinksAndFont(context, titleText);

                // Padding used for the card width and margins.
                int _padding = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_15));

                //card width and height...
                int _width = (int) ((ScreenUtils.getScreenWidth(context) - _padding * 3) / 1.8);
                // Example: screen width 1080 and padding 15 give (1080 − 45) / 1.8 = 575, which
                // the Math.min cap keeps at 575; the height from scaleWidth57 is then capped at
                // 328.
                int _height = ScreenUtils.scaleWidth57(Math.min(575, _width));

                // The card has margins on top, left and bottom only, so cards in the strip are
                // separated by the left margin.
                RecyclerView.LayoutParams rlParams = new RecyclerView.LayoutParams(_width, Math.min(328, _height));
                rlParams.setMargins(_padding, _padding, 0, _padding);
                cardLayout.setLayoutParams(rlParams);
            }

            /**
             * Kept in videoPath even when the player is not ready yet.
             */
            public void loadVideo(String videoId) {
                this.videoPath = videoId;
                if (youTubePlayer != null)
                    youTubePlayer.cueVideo(videoId, 0);
            }
        }
    }

    /* Horoscope Adapter */
    private class HoroscopeAdapter extends RecyclerView.Adapter<HoroscopeAdapter.HoroscopeViewHolder> {

        private Context context;
        private ArrayList<HoroscopeModel> horoscopeList;

        /**
         * Keeps the horoscope list by reference; the details screen gets the same list when a card
         * is tapped.
         */
        HoroscopeAdapter(Context context, ArrayList<HoroscopeModel> horoscopeList) {
            this.context = context;
            this.horoscopeList = horoscopeList;
        }

        @Override
        public int getItemCount() {
            return horoscopeList.size();
        }

        @Override
        public void onBindViewHolder(HoroscopeViewHolder holder, int position) {
            try {
                // The label reads sign name, then the sign code in parentheses; a null name or
                // code throws and is caught below.
                final HoroscopeModel horoscopeModel = horoscopeList.get(position);

                String signLabel = horoscopeModel.getSignName().concat(" (").
                        concat(horoscopeModel.getSignCode()).concat(")");
                holder.nameText.setText(Html.fromHtml(signLabel));

                // The same image view is passed to openHoroscopeDetails as the shared element.
                ImageUtils.loadImage(context, horoscopeModel.getImageUrl(), holder.signImage);

                // The tap action depends on isDataAvailable and the data type.
                holder.card.setOnClickListener(v -> {
                    // With no data a toast is shown and nothing opens; the click is logged in all
                    // cases.
                    if (horoscopeModel.isDataAvailable()) {

                        // A url data type opens the web view; every other type opens the details
                        // screen.
                        if (horoscopeModel.getDataType().equalsIgnoreCase("url")) {
                            openWebView(context, horoscopeModel.getSignName(), horoscopeModel.getWebsiteUrl());
                        } else {
                            openHoroscopeDetails(context, horoscopeList, horoscopeModel, holder.signImage);
                        }

                    } else {
                        // Toast centred on screen.
                        showCustomToast(context, Gravity.CENTER, getResources().getString(R.string.data_not_avail));
                    }

                    //firebase basic event log parameter...
                    firebaseLogEvent(context, "HOROSCOPE_CLICK", "", holder.nameText.getText().toString());

                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public HoroscopeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HoroscopeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_crops_items, parent, false));
        }

        public class HoroscopeViewHolder extends RecyclerView.ViewHolder {

            private ImageView signImage;
            private CardView card;
            private TextView nameText;
            private TextView descText;
            private TextView catNameText;
            private LinearLayout descLayout;

            HoroscopeViewHolder(View itemView) {
                super(itemView);

                // The layout card_crops_items is shared; the description part is hidden for
                // horoscope cards.
                card = (CardView) itemView.findViewById(R.id.cardView);
                signImage = (ImageView) itemView.findViewById(R.id.iv_cat_desc);
                catNameText = (TextView) itemView.findViewById(R.id.tv_cat_name);
                nameText = (TextView) itemView.findViewById(R.id.tv_name);
                descText = (TextView) itemView.findViewById(R.id.tv_cat_desc);
                descLayout = (LinearLayout) itemView.findViewById(R.id.ll_desc_view);

                //hide desc layout...
                descLayout.setVisibility(View.GONE);
                // Only the name row is shown.
                nameText.setVisibility(View.VISIBLE);

                CommonUtils.applyLinksAndFont(context, nameText);
                CommonUtils.applyLinksAndFont(context, descText);

                // Padding used for the card width and margins.
                int _padding = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_15));

                //card width and height...
                int _width = (int) ((ScreenUtils.getScreenWidth(context) - _padding * 3) / 2.5);
                // Example: screen width 1080 and padding 15 give (1080 − 45) / 2.5 = 414 for the
                // width, and scale90(414) for the height.
                int _height = ScreenUtils.scale90(_width);

                // Margins on top, left and bottom only, as for the video cards.
                FrameLayout.LayoutParams rlParams = new FrameLayout.LayoutParams(_width, _height);
                rlParams.setMargins(_padding, _padding, 0, _padding);
                card.setLayoutParams(rlParams);
            }
        }
    }

    /* native ad holder for the crop categories list */
    class CropsNativeAdViewHolder extends RecyclerView.ViewHolder {

        private UnifiedNativeAdView adView;
        private CardView cardView;
        private TextView headlineText;
        private MediaView mediaView;

        /**
         * Registers each asset view with the UnifiedNativeAdView, so populateNativeAdViewForHome
         * can fill them.
         */
        CropsNativeAdViewHolder(View itemView) {
            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.cardView);

            adView = (UnifiedNativeAdView) itemView.findViewById(R.id.ad_view);

            // The MediaView will display a video asset if one is present in the ad, and the first image asset otherwise.
            mediaView = (MediaView) adView.findViewById(R.id.ad_media);
            // The media view is set before the other asset views.
            adView.setMediaView(mediaView);

            headlineText = (TextView) adView.findViewById(R.id.ad_headline);
            adView.setHeadlineView(headlineText);

            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            // FIT_XY stretches image assets to fill the media view.
            mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);

            FrameLayout.LayoutParams cardParams;

            // Margin for all four sides of the card.
            int _padding = ScreenUtils.pxToDp(activityContext, activityContext.getResources().getDimension(R.dimen.dimen_25));

            // The stored preference IS_CAT_VIEW_TYPE_GRID picks the card size: false gives a
            // full-width card, true a half-width card.
            if (!PrefUtils.getBoolean(context, "IS_CAT_VIEW_TYPE_GRID")) {
                // Height is percentOfIntAlt(screenHeight, 29.1); width is the screen width minus
                // two margins, 1080 − 50 = 1030 for width 1080 and margin 25.
                int height = ScreenUtils.percentOfIntAlt(ScreenUtils.getScreenHeight(activityContext), 29.1);
                int width = ScreenUtils.getScreenWidth(activityContext) - (_padding * 2);

                cardParams = new FrameLayout.LayoutParams(width, height);
            } else {

                // Two cards per row: (1080 − 100) / 2 = 490 for width 1080 and margin 25, with
                // scale90 of that for the height.
                int width = (ScreenUtils.getScreenWidth(activityContext) - (_padding * 4)) / 2;
                int height = ScreenUtils.scale90(width);

                cardParams = new FrameLayout.LayoutParams(width, height);
            }

            // The margin is applied on every side in both sizes.
            cardParams.setMargins(_padding, _padding, _padding, _padding);
            cardView.setLayoutParams(cardParams);
        }

        /**
         * Used by CropCategoryAdapter to fill this view with an ad.
         */
        public UnifiedNativeAdView getAdView() {
            return adView;
        }
    }

    /**
     * Renders the mixed category and ad list; the list is the cropCategories object from the
     * section, so native ad inserts show up here after a notify.
     */
    private class CropCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private ArrayList<Object> cropCategoryList;
        /**
         * Chooses the category card size in CropCategoryViewHolder; it is fixed per adapter, which
         * is why a layout switch makes a new adapter.
         */
        private boolean isGridView = false;

        /**
         * The LayoutInflater.from result at the end is not kept.
         */
        CropCategoryAdapter(Context context, ArrayList<Object> cropCategoryList, boolean isGridView) {
            this.context = context;
            this.cropCategoryList = cropCategoryList;
            this.isGridView = isGridView;

            LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return cropCategoryList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Entries of class UnifiedNativeAd get type 2 and the ad layout; everything else is type 1.
            if (cropCategoryList.get(position) instanceof UnifiedNativeAd) {
                return 2;
            }
            return 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            try {
                // The item is read before the switch, and each case checks its class again before
                // casting.
                Object item = cropCategoryList.get(position);
                // Type 1 binds category cards; type 2 binds native ads.
                switch (getItemViewType(position)) {
                    case 1:
                        if (item instanceof HomeCatModel) {
                            HomeCatModel homeCategoryModel = (HomeCatModel) item;
                            CropCategoryViewHolder cropCategoryViewHolder = (CropCategoryViewHolder) holder;

                            //load image...
                            ImageUtils.loadImage(context, homeCategoryModel.getIcon(), cropCategoryViewHolder.cropIcon);
                            //load text...
                            cropCategoryViewHolder.cropNameText.setText(Html.fromHtml(homeCategoryModel.getName()));

                            // Custom ad categories show an ad label and open an information dialog
                            // instead of the crop screen.
                            if (homeCategoryModel.isCustomAd()) {

                                //custom Ad Label...
                                cropCategoryViewHolder.adLabelText.setVisibility(View.VISIBLE);
                            } else {
                                cropCategoryViewHolder.adLabelText.setVisibility(View.GONE);
                            }

                            cropCategoryViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The click checks isCustomAd again at tap time, on the same
                                    // model object.
                                    if (homeCategoryModel.isCustomAd()) {
                                        showCustomAdInformationDialog(context, cropCategoryViewHolder);
                                    } else {
                                        openCropCategory(homeCategoryModel);
                                    }
                                    //firebase basic event log parameter...
                                    firebaseLogEvent(context, "HOME_CROP_CAT_CLICK", "", "" + homeCategoryModel.getName());
                                }
                            });
                        }
                        break;
                    case 2:
                        if (item instanceof UnifiedNativeAd) {
                            UnifiedNativeAd ad = (UnifiedNativeAd) item;

                            // Safe to cast because onCreateViewHolder builds a
                            // CropsNativeAdViewHolder for type 2.
                            CropsNativeAdViewHolder adViewHolder = (CropsNativeAdViewHolder) holder;
                            // The field keeps only the last bound ad, which onDestroy destroys.
                            UNIFIED_AD_FETCHED = AdUtil.populateNativeAdViewForHome(context, ad, adViewHolder.getAdView());
                        }
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // Ads use their own layout; every other type uses the category card layout.
            if (viewType == 2) {
                View unifiedNativeLayoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.unified_native_ad_view_home_crops_cat, parent, false);
                holder = new CropsNativeAdViewHolder(unifiedNativeLayoutView);

            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_categories_items, parent, false);
                // The adapter's isGridView goes into each holder to size its card.
                holder = new CropCategoryViewHolder(isGridView, view);
            }

            return holder;
        }

        public class CropCategoryViewHolder extends RecyclerView.ViewHolder {

            private ImageView cropIcon;
            private TextView cropNameText;
            private TextView adLabelText;
            private CardView cardView;

            /**
             * Card size is fixed when the holder is created, from isGridView.
             */
            public CropCategoryViewHolder(boolean isGridView, View itemView) {
                super(itemView);

                cardView = (CardView) itemView.findViewById(R.id.cardView);
                cropIcon = (ImageView) itemView.findViewById(R.id.iv_home_cat);
                cropNameText = (TextView) itemView.findViewById(R.id.tv_cat_name);
                adLabelText = (TextView) itemView.findViewById(R.id.tv_ad_mob_text);

                CommonUtils.applyLinksAndFont(context, cropNameText);

                // Margin for all four sides.
                int _padding = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_25));

                //cardView width and height...
                int _height, _width;

                // Grid: two cards per row, (1080 − 100) / 2 = 490 for width 1080 and margin 25,
                // with scale90 of the width for the height.
                if (isGridView) {
                    _width = (ScreenUtils.getScreenWidth(context) - (_padding * 4)) / 2;

                    _height = ScreenUtils.scale90(_width);
                } else {
                    // List: height is 29.1 percent of the screen height through percentOfIntAlt.
                    _height = ScreenUtils.percentOfIntAlt(ScreenUtils.getScreenHeight(context), 29.1);
                    // (1080 − 75) / 1.3 is about 773.07, and the int cast gives 773.
                    _width = (int) ((ScreenUtils.getScreenWidth(context) - (_padding * 3)) / 1.3);

                    ScreenUtils.scaleWidth57(_width);
                }

                FrameLayout.LayoutParams rlParams = new FrameLayout.LayoutParams(
                        _width,
                        _height);

                rlParams.setMargins(_padding, _padding, _padding, _padding);
                cardView.setLayoutParams(rlParams);
            }
        }
    }

    /* Carousel pager adapter; pages repeat over the fragment list */
    static class CarouselPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        /**
         * The fragments list is built fresh each time the carousel row binds.
         */
        private List<Fragment> fragments;

        CarouselPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Count equals the list size, so for every position below the count the modulo returns the
         * position itself.
         */
        @Override
        public Fragment getItem(int position) {
            // An empty fragment list would divide by zero here; the carousel row only builds this
            // adapter when it has items.
            int index = position % fragments.size();
            return fragments.get(index);
        }
    }

    /**
     * Used for label rows (type 4), which show the back-to-top button, and for any unknown type
     * (0), which hides it.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        private MaterialButton backToTopButton;
        private TextView noDataText;
        private FrameLayout nativeAdFrame;

        /**
         * Only the button is used by the bind cases here.
         */
        EmptyViewHolder(View itemView) {
            super(itemView);

            backToTopButton = (MaterialButton) itemView.findViewById(R.id.btn_back_to_top);
            noDataText = (TextView) itemView.findViewById(R.id.tv_no_data);
            nativeAdFrame = (FrameLayout) itemView.findViewById(R.id.fl_home_native_ad_view);
        }
    }

    /* Home content Adapter */
    private class HomeContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holds homeItems by reference, so refreshHomeItems only has to notify.
         */
        private Context context;
        private ArrayList<Object> items;
        private LayoutInflater inflater;
        /**
         * Kept across binds so the grid path can notify it instead of building a new one.
         */
        private CropCategoryAdapter cropCatAdapter = null;
        /**
         * Passed through to native ad binding; onCreateViewHolder sets it to false.
         */
        private boolean isLatestInfo = false;

        /**
         * The inflater is made once and reused for every row type.
         */
        HomeContentAdapter(Context context, ArrayList<Object> items) {
            this.context = context;
            this.items = items;

            //inflater
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // These numbers must match the cases in onCreateViewHolder and onBindViewHolder: 1 carousel, 2 banner, 3 categories, 4
            // label string, 5 dynamic view, 6 native ad, 7 horoscope, 8 videos. Any other item
            // gets 0 and falls to the default EmptyViewHolder, with its button hidden.
            int viewType = 0;
            final Object item = items.get(position);
            if (item instanceof CarouselResponse) {
                viewType = 1;
            } else if (item instanceof BannerAdResponse) {
                viewType = 2;
            } else if (item instanceof NativeAdResponse) {
                viewType = 6;
            } else if (item instanceof CropCatResponse) {
                viewType = 3;
            } else if (item instanceof String) {
                viewType = 4;
            } else if (item instanceof HomeDynamicViewResponse) {
                viewType = 5;
            } else if (item instanceof HoroscopeResponse) {
                viewType = 7;
            } else if (item instanceof YouTubeResponse) {
                viewType = 8;
            }
            return viewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            try {
                // The item is read once and rechecked by class in each case before casting.
                final Object item = items.get(position);
                switch (getItemViewType(position)) {
                    case 1:
                        if (item instanceof CarouselResponse) {
                            // An empty carousel list leaves the row unbound.
                            ArrayList<CarouselModel> carouselItems = ((CarouselResponse) item).getCarouselList();

                            if (carouselItems.size() > 0) {
                                CarouselViewHolder carouselHolder = (CarouselViewHolder) holder;

                                // New fragments and a new pager adapter are made on every bind of
                                // this row.
                                List<Fragment> fragments = new ArrayList<>();
                                for (CarouselModel carouselModel : carouselItems) {
                                    fragments.add(CarouselFragment.newInstance(carouselModel));
                                }

                                // Uses the activity's fragment manager, so the pages are the
                                // activity's fragments.
                                carouselHolder.carouselAdapter = new CarouselPagerAdapter(getSupportFragmentManager(), fragments);
                                carouselHolder.autoScrollPager.setAdapter(carouselHolder.carouselAdapter);

                                // Auto scroll is started before the 4000 ms interval, direction
                                // and cycle are set.
                                carouselHolder.autoScrollPager.startAutoScroll();
                                carouselHolder.autoScrollPager.setInterval(4000);
                                carouselHolder.autoScrollPager.setDirection(Gravity.END);

                                carouselHolder.autoScrollPager.setCycle(true);
                                carouselHolder.autoScrollPager.setAutoScrollDurationFactor(2d);
                                carouselHolder.autoScrollPager.setBorderAnimation(false);

                                // Indicator...
                                carouselHolder.indicator = new PageIndicator(context,
                                        carouselHolder.pagesContainer, carouselHolder.autoScrollPager, R.drawable.indicator_circle);
                                // One indicator dot per carousel item.
                                carouselHolder.indicator.setPageCount(carouselItems.size());
                                carouselHolder.indicator.show();
                            }
                        }
                        break;

                    case 2:
                        if (item instanceof BannerAdResponse) {
                            // Google AdMob Banner Ads...
                            if (isGoogleAdEnabled(context) && holder instanceof AdContainerViewHolder) {
                                AdContainerViewHolder adContainerViewHolder = (AdContainerViewHolder) holder;
                                // Each bind builds a new banner, and the field keeps the newest
                                // for pause, resume and destroy.
                                bannerAdView = new AdUtil().populateCommonBannerAd(context, adContainerViewHolder.adViewContainer, AdUtil.HOME_BANNER_AD_UNIT_ID);
                            }
                        }
                        break;

                    case 6:
                        if (item instanceof NativeAdResponse) {

                            NativeAdResponse nativeAdResponse = (NativeAdResponse) item;

                            // The holder class depends on the random choice in onCreateViewHolder,
                            // so both classes are handled here.
                            if (holder instanceof NativeAdViewHolder) {
                                final NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
                                if (nativeAdResponse.getNativeAdsListHomeMain() != null && nativeAdResponse.getNativeAdsListHomeMain().size() > 0) {
                                    nativeAdViewHolder.cardView.setVisibility(View.VISIBLE);

                                    // Only the first ad of the list is shown; an empty or null
                                    // list hides the card.
                                    UNIFIED_AD_FETCHED = AdUtil.populateNativeAdView(nativeAdResponse.getNativeAdsListHomeMain().get(0), nativeAdViewHolder.getNativeAdView());
                                } else {
                                    nativeAdViewHolder.cardView.setVisibility(View.GONE);
                                }
                            } else if (holder instanceof NativeAdActionViewHolder) {
                                final NativeAdActionViewHolder nativeAdActionViewHolder = (NativeAdActionViewHolder) holder;

                                if (nativeAdResponse.getNativeAdsListHomeMain() != null && nativeAdResponse.getNativeAdsListHomeMain().size() > 0) {
                                    nativeAdActionViewHolder.cardView.setVisibility(View.VISIBLE);

                                    // isLatestInfo is only ever set false in this adapter, in onCreateViewHolder,
                                    // so this row binds through populateNativeAdView.
                                    if (isLatestInfo) {
                                        UNIFIED_AD_FETCHED = AdUtil.populateNativeAdViewForLatestInfo(context,
                                                nativeAdResponse.getNativeAdsListHomeMain().get(0), nativeAdActionViewHolder.getNativeAdView());
                                    } else {
                                        UNIFIED_AD_FETCHED = AdUtil.populateNativeAdView(nativeAdResponse.getNativeAdsListHomeMain().get(0), nativeAdActionViewHolder.getNativeAdView());
                                    }
                                } else {
                                    nativeAdActionViewHolder.cardView.setVisibility(View.GONE);
                                }
                            }
                        }
                        break;

                    case 3:
                        // Both the item class and the holder class are checked before binding.
                        if (item instanceof CropCatResponse && holder instanceof ContentViewHolder) {
                            final CropCatResponse cropCatResponse = (CropCatResponse) item;
                            ArrayList<Object> cropCategories = cropCatResponse.getCropCatList();

                            ContentViewHolder cropCategoryHolder = (ContentViewHolder) holder;
                            if (cropCategories.size() > 0) {

                                cropCategoryHolder.titleView.setVisibility(View.VISIBLE);
                                cropCategoryHolder.titleView.setText(cropCatResponse.getTitle());

                                cropCategoryHolder.moreView.setVisibility(View.VISIBLE);

                                // The stored value true means the horizontal strip; the button
                                // text names the layout a tap switches to, so it reads Grid while
                                // the strip shows.
                                if (PrefUtils.getBoolean(HomeActivity.this.context, "IS_CAT_VIEW_TYPE_GRID")) {
                                    cropCategoryHolder.moreView.setText("Grid");

                                    // The strip path builds a new adapter on every bind, replacing
                                    // cropCatAdapter.
                                    cropCategoryHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                    cropCatAdapter = new CropCategoryAdapter(context, cropCategories, false);
                                    cropCategoryHolder.recyclerView.setAdapter(cropCatAdapter);

                                } else {
                                    // Here the grid shows and the button offers List.
                                    cropCategoryHolder.moreView.setText("List");

                                    // Two columns in a vertical grid.
                                    cropCategoryHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));

                                    // On the grid path an existing cropCatAdapter is kept and
                                    // notified of the whole list, since ads may have been
                                    // inserted anywhere in it. The list path always builds a new
                                    // adapter.
                                    if (cropCatAdapter == null) {
                                        cropCatAdapter = new CropCategoryAdapter(context, cropCategories, true);
                                        cropCategoryHolder.recyclerView.setAdapter(cropCatAdapter);
                                    } else {
                                        cropCatAdapter.notifyDataSetChanged();
                                    }
                                }

                                // toggles between the horizontal list and the grid
                                cropCategoryHolder.moreView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The current button text decides the switch, and the
                                        // stored preference is updated to match.
                                        if (cropCategoryHolder.moreView.getText().toString().contains("Grid")) {
                                            cropCategoryHolder.moreView.setText("List");

                                            // false is stored because the grid is shown after this
                                            // tap.
                                            PrefUtils.putBoolean(HomeActivity.this.context, "IS_CAT_VIEW_TYPE_GRID", false);

                                            cropCategoryHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));
                                            cropCategoryHolder.recyclerView.setAdapter(cropCatAdapter = new CropCategoryAdapter(context, cropCategories, true));
                                        } else {

                                            cropCategoryHolder.moreView.setText("Grid");

                                            // true is stored because the horizontal strip is shown
                                            // after this tap.
                                            PrefUtils.putBoolean(HomeActivity.this.context, "IS_CAT_VIEW_TYPE_GRID", true);

                                            cropCategoryHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                            cropCategoryHolder.recyclerView.setAdapter(cropCatAdapter = new CropCategoryAdapter(context, cropCategories, false));
                                        }
                                    }
                                });
                            } else {
                                cropCategoryHolder.titleView.setVisibility(View.GONE);
                            }
                        }
                        break;

                    case 4:
                        if (item instanceof String) {
                            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                            // Label rows show the back-to-top button.
                            emptyViewHolder.backToTopButton.setVisibility(View.VISIBLE);

                            emptyViewHolder.backToTopButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Both fields are set in initView, and the check guards
                                    // against either being null.
                                    if (contentLayoutManager != null && contentRecyclerView != null) {
                                        // Scrolls smoothly to the first row.
                                        contentLayoutManager.smoothScrollToPosition(contentRecyclerView, null, 0);
                                    }
                                }
                            });
                        }
                        break;

                    case 5:
                        if (item instanceof HomeDynamicViewResponse) {

                            // Dynamic view items fill a horizontal strip with their own adapter.
                            final HomeDynamicViewResponse homeDynamicViewResponse = (HomeDynamicViewResponse) item;
                            final ArrayList<HomeDynamicViewModel> dynamicViewModelList = homeDynamicViewResponse.getHomeDynamicViewModelList();

                            if (holder instanceof ContentViewHolder) {
                                ContentViewHolder cropCategoryHolder = (ContentViewHolder) holder;

                                // The layout manager is set even when the list is empty.
                                cropCategoryHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                                if (null != dynamicViewModelList && dynamicViewModelList.size() > 0) {
                                    cropCategoryHolder.titleView.setVisibility(View.VISIBLE);
                                    cropCategoryHolder.titleView.setText(homeDynamicViewResponse.getTitle());

                                    // A new adapter is made on every bind.
                                    cropCategoryHolder.recyclerView.setAdapter(new HomeDynamicViewAdapter(context, dynamicViewModelList));
                                } else {
                                    cropCategoryHolder.titleView.setVisibility(View.GONE);
                                }
                            }
                        }

                        break;
                    case 7:
                        if (item instanceof HoroscopeResponse) {

                            final HoroscopeResponse horoscopeResponse = (HoroscopeResponse) item;
                            final ArrayList<HoroscopeModel> horoscopeModelList = horoscopeResponse.getHoroscopeList();

                            if (holder instanceof ContentViewHolder) {
                                ContentViewHolder cropCategoryHolder = (ContentViewHolder) holder;

                                // Horoscope cards scroll sideways.
                                cropCategoryHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                                if (null != horoscopeModelList && horoscopeModelList.size() > 0) {

                                    // An empty title hides the title view; the cards still show.
                                    if (!TextUtils.isEmpty(horoscopeResponse.getTitle())) {
                                        cropCategoryHolder.titleView.setVisibility(View.VISIBLE);
                                        cropCategoryHolder.titleView.setText(horoscopeResponse.getTitle());
                                    } else {
                                        cropCategoryHolder.titleView.setVisibility(View.GONE);
                                    }

                                    // A new adapter on every bind.
                                    cropCategoryHolder.recyclerView.setAdapter(new HoroscopeAdapter(context, horoscopeModelList));
                                }
                            }
                        }

                        break;

                    case 8:
                        if (item instanceof YouTubeResponse) {

                            final YouTubeResponse youTubeResponse = (YouTubeResponse) item;
                            final ArrayList<YouTubeModel> youTubeModelList = youTubeResponse.getYouTubeModelList();

                            if (holder instanceof ContentViewHolder) {
                                ContentViewHolder cropCategoryHolder = (ContentViewHolder) holder;

                                // Video cards scroll sideways.
                                cropCategoryHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                                if (null != youTubeModelList && youTubeModelList.size() > 0) {

                                    // The more button opens the player screen with the full video
                                    // list and the fromMoreClick flag set.
                                    cropCategoryHolder.moreView.setVisibility(View.VISIBLE);
                                    cropCategoryHolder.moreView.setText(context.getResources().getString(R.string.more));
                                    cropCategoryHolder.moreView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent ytPlayerIntent = new Intent(context, YouTubePlayerActivity.class);
                                            // fromMoreClick tells the player screen that no single
                                            // video was chosen.
                                            ytPlayerIntent.putExtra("fromMoreClick", true);
                                            ytPlayerIntent.putExtra("youTubeModelList", youTubeModelList);
                                            startActivity(ytPlayerIntent);
                                        }
                                    });

                                    if (!TextUtils.isEmpty(youTubeResponse.getTitle())) {
                                        cropCategoryHolder.titleView.setVisibility(View.VISIBLE);
                                        cropCategoryHolder.titleView.setText(youTubeResponse.getTitle());
                                    } else {
                                        cropCategoryHolder.titleView.setVisibility(View.GONE);
                                    }

                                    // A new adapter on every bind.
                                    cropCategoryHolder.recyclerView.setAdapter(new YouTubeAdapter(context, youTubeModelList));
                                }
                            }
                        }

                        break;
                    default: // just hide the layout...
                        // Type 0 rows are built as EmptyViewHolder, so this cast matches.
                        EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                        emptyViewHolder.backToTopButton.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception ex) {
                writeFirebaseCrashlytics(ex);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Each number here must match getItemViewType and the bind cases.
            RecyclerView.ViewHolder holder;

            switch (viewType) {
                case 1:
                    holder = new CarouselViewHolder(inflater.inflate(R.layout.carousel_view, parent, false));
                    break;
                //ads...
                case 2:
                    holder = new AdContainerViewHolder(context, inflater.inflate(R.layout.frame_layout_view, parent, false),
                            true, false, false, false, false, false);
                    break;
                case 6:

                    // A native ad row picks one of three holders at random each time one is
                    // created, and the bind step checks the holder's class.
                    int _random = CommonUtils.randomInt(1, 3);
                    CommonUtils.logDebug("RN--->Home", " " + _random);

                    View unifiedNativeLayoutView;
                    // Reset on every native row creation.
                    isLatestInfo = false;

                    // 1 gives the common layout with an action holder, above 1 gives the home
                    // layout, and anything below 1 gives the small layout.
                    if (_random == 1) {
                        unifiedNativeLayoutView = inflater
                                .inflate(R.layout.unified_native_ad_view_common, parent, false);
                        holder = new NativeAdActionViewHolder(context, unifiedNativeLayoutView,
                                false, false, false, false, true);
                    } else if (_random > 1) {
                        unifiedNativeLayoutView = inflater
                                .inflate(R.layout.unified_native_ad_view_home, parent, false);
                        holder = new NativeAdViewHolder(context, unifiedNativeLayoutView,
                                true, false, false, false, false);
                    } else {
                        unifiedNativeLayoutView = inflater
                                .inflate(R.layout.unified_native_ad_view_type_small, parent, false);
                        holder = new NativeAdActionViewHolder(context, unifiedNativeLayoutView,
                                false, false, false, true, false);
                    }

                    break;

                case 3:
                    // Sections 3, 5, 7 and 8 share one layout and differ only in the flags passed
                    // to ContentViewHolder.
                    holder = new ContentViewHolder(inflater.inflate(R.layout.recyclerview_without_cardview, parent, false),
                            context, false, false, false,
                            true, false);
                    break;
                case 4:
                    // Label rows get the empty view with its button.
                    holder = new EmptyViewHolder(inflater.inflate(R.layout.empty_view, parent, false));
                    break;

                case 5:
                    holder = new ContentViewHolder(inflater.inflate(R.layout.recyclerview_without_cardview, parent, false),
                            context, false, false, true,
                            false, false);
                    break;

                case 7:
                    holder = new ContentViewHolder(inflater.inflate(R.layout.recyclerview_without_cardview, parent, false),
                            context, true, false, false,
                            false, false);
                    break;

                case 8:
                    holder = new ContentViewHolder(inflater.inflate(R.layout.recyclerview_without_cardview, parent, false),
                            context, true, false, false,
                            false, true);
                    break;

                default:
                    // Unknown types also get the empty view; the bind hides the button.
                    holder = new EmptyViewHolder(inflater.inflate(R.layout.empty_view, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
        }

        class CarouselViewHolder extends RecyclerView.ViewHolder {

            private CardView carouselCard;
            private AutoScrollViewPager autoScrollPager;
            private LinearLayout pagesContainer;
            private ViewPager viewPager;
            private CarouselPagerAdapter carouselAdapter;
            private PageIndicator indicator;

            /**
             * The carousel height is set once per holder, from the screen height.
             */
            CarouselViewHolder(View itemView) {
                super(itemView);

                carouselCard = (CardView) itemView.findViewById(R.id.cardView_carousel);
                viewPager = (ViewPager) itemView.findViewById(R.id.view_pager);
                autoScrollPager = (AutoScrollViewPager) itemView.findViewById(R.id.autoScrollViewPager);
                pagesContainer = (LinearLayout) itemView.findViewById(R.id.pagesContainer);

                // The existing params are changed in place before the view is laid out, so the
                // first layout uses the new height.
                RecyclerView.LayoutParams cardParams = (RecyclerView.LayoutParams) carouselCard.getLayoutParams();
                // Height is scale21 of the screen height.
                cardParams.height = ScreenUtils.scale21(ScreenUtils.getScreenHeight(context));
            }
        }
    }

    /* Nav Drawer Adapter */
    private class NavDrawerAdapter extends RecyclerView.Adapter<NavDrawerAdapter.NavDrawerViewHolder> {

        private Context context;
        private ArrayList<Object> menuItems;

        /**
         * Keeps navItems by reference, so setupNavDrawer only has to notify after the list
         * changes.
         */
        NavDrawerAdapter(Context context, ArrayList<Object> menuItems) {
            this.context = context;
            this.menuItems = menuItems;
        }

        @Override
        public int getItemCount() {
            return menuItems.size();
        }

        @Override
        public void onBindViewHolder(NavDrawerViewHolder holder, int position) {
            try {

                // Items that are not MenusModel are left unbound.
                final Object item = menuItems.get(position);

                // The display name is logged and shown.
                if (item instanceof MenusModel) {

                    final MenusModel navMenuModel = (MenusModel) item;

                    String navItemTitle = navMenuModel.getMenuDisplayName();
                    CommonUtils.logDebug("navItem-->", navItemTitle);
                    holder.navItemText.setText(navItemTitle);

                    // A tap runs onNavMenuClick and logs the display name.
                    holder.parentLayout.setOnClickListener(v -> {
                        onNavMenuClick(navMenuModel);
                        //firebase basic event log parameter...
                        firebaseLogEvent(context, "handleNavDrawerOnClick", "", "" + navMenuModel.getMenuDisplayName());
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public NavDrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NavDrawerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_listview_items, parent, false));
        }

        public class NavDrawerViewHolder extends RecyclerView.ViewHolder {

            private ImageView navIcon;
            private TextView navItemText;
            private RelativeLayout parentLayout;

            public NavDrawerViewHolder(View itemView) {
                super(itemView);

                parentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_parent);

                navIcon = (ImageView) itemView.findViewById(R.id.imageview_navigation);
                // The icon is hidden for every menu row.
                navIcon.setVisibility(View.GONE);

                navItemText = (TextView) itemView.findViewById(R.id.textview_navItems);
            }
        }
    }
}
