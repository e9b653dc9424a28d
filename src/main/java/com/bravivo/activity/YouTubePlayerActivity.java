/*
 * Plays a chosen YouTube video in a player at the top of the screen and lists videos from a
 * Firebase Realtime Database node in a RecyclerView, mixed with banner and native ads. onCreate
 * reads the intent extras and calls initView, which sets up the main player, builds the adapter
 * and attaches the database listener. Each snapshot rebuilds the shared items list, may add a
 * banner slot, refreshes the adapter and, if the AdLoader is idle, splices in loaded native ads.
 * The adapter holds the same items list, so changing the list and then calling refreshAdapter is
 * how the screen updates. Tapping a row makes it the current video, plays it in the main player
 * and rebinds the list.
 */
package com.bravivo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.firebase.database.ValueEventListener;
import com.bravivo.R;
import com.bravivo.holder.AdContainerViewHolder;
import com.bravivo.holder.FullScreenHelper;
import com.bravivo.holder.NativeAdActionViewHolder;
import com.bravivo.holder.NativeAdViewHolder;
import com.bravivo.model.YouTubeModel;
import com.bravivo.preferences.PrefUtils;
import com.bravivo.response.BannerAdResponse;
import com.bravivo.utils.AdUtil;
import com.bravivo.utils.CommonUtils;
import com.bravivo.utils.ScreenUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YouTubePlayerActivity extends BaseActivity {

    /**
     * The activity itself, assigned in onCreate before initView; preferences, ad helpers and the
     * adapter all use it, so it must be set before any of them run.
     */
    private Context context;
    /**
     * Activity lifecycle, taken in onCreate. The main player view and every row's player view are
     * added as observers so they follow the activity's lifecycle.
     */
    private androidx.lifecycle.Lifecycle lifecycle;
    private FrameLayout adContainer;
    private TextView titleView;
    private View titleLine;
    private ProgressBar progressBar;
    private ImageView shareButton;
    private YouTubePlayerView playerView;
    /**
     * Null until the main player view's onReady fires, so playVideo and onPause check it before
     * use.
     */
    private YouTubePlayer player;
    private DefaultPlayerUiController controller;
    private FullScreenHelper fullscreenHelper;
    private AdView bannerAdView;
    private AdView aboutBannerAdView;
    private AdLoader adLoader;
    /**
     * fromMoreClick comes from the "fromMoreClick" extra: when true the main player stays hidden
     * and nothing auto-plays until a row is tapped. fromListClick becomes true on the first row
     * tap and is never reset.
     */
    private boolean fromMoreClick,fromListClick = false;
    /**
     * Starts as the "youTubeModel" extra and is replaced on each row tap; the title, sharing and
     * row highlighting all read it.
     */
    private YouTubeModel currentModel;
    /**
     * May arrive as an extra, but the first snapshot clears and refills it. refreshAdapter creates
     * it when null, so the clear in onDataChange has a list to work on.
     */
    private ArrayList<YouTubeModel> videoList;
    private LinearLayout headerLayout,bottomLayout;
    private RecyclerView recyclerView;
    private VideoAdapter adapter;
    private com.google.firebase.database.DatabaseReference databaseRef;
    private ValueEventListener videoListener;
    /**
     * The native ad most recently populated by onBindViewHolder; onDestroy destroys whatever it
     * holds then.
     */
    private UnifiedNativeAd nativeAd;

    /**
     * Mixed entries: YouTubeModel, UnifiedNativeAd and BannerAdResponse. The adapter's
     * getItemViewType picks a row layout from each entry's runtime type.
     */
    private ArrayList<Object> items = new ArrayList<>();

    /**
     * Filled by the AdLoader callbacks and cleared each time loadNativeAds starts a new load.
     */
    private List<UnifiedNativeAd> nativeAds = new ArrayList<>();

    /**
     * Entering fullscreen forces landscape and asks fullscreenHelper to hide its views; leaving
     * forces portrait and shows them again. fullscreenHelper must exist before any fullscreen
     * event, which is why initView creates it just before calling this.
     */
    private void initFullscreenListener() {
        playerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                YouTubePlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                fullscreenHelper.hide();
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                YouTubePlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                fullscreenHelper.show();
            }
        });
    }

    // Update the current video details
    private void updateCurrentVideo(YouTubeModel youTubeVideo, boolean fromAdapter) {
        // Stored first, so sharing and row highlighting see the new video even when the title area
        // stays hidden.
        this.currentModel = youTubeVideo;
        // Opened from "more" and not from a row tap: the title area is hidden. The share button's
        // visibility is not changed here.
        if(fromMoreClick && !fromAdapter){
            bottomLayout.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            titleLine.setVisibility(View.GONE);
        }else {
            bottomLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            titleLine.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(v -> shareVideo());
            // A null model leaves the title text as it was. The name is parsed as HTML, so markup
            // in it is rendered, not shown as text.
            if (youTubeVideo != null) {
                titleView.setText(Html.fromHtml(youTubeVideo.getName()));
            }
        }
    }

    // Get video list from datasnapshot
    private void loadVideosFromFirebase() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            String databasePath = "kisan_portal/youtube_videos";
            databaseRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference(databasePath);
            // Asks the Firebase client to keep this node synced locally, so it can be served from
            // the local copy.
            databaseRef.keepSynced(true);
            // The returned listener is stored so onDestroy can detach it. It is called once with
            // the current data and again after each change to the node.
            videoListener = databaseRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onCancelled(com.google.firebase.database.DatabaseError error) {
                    // A cancelled read only hides the spinner; items and the adapter keep what
                    // they had.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                    // Both lists are emptied before rebuilding, so a snapshot with no data leaves
                    // the screen empty, not stale.
                    videoList.clear();
                    items.clear();
                    if (snapshot.exists()) {
                        for (com.google.firebase.database.DataSnapshot videoSnapshot : snapshot.getChildren()) {
                            YouTubeModel video = videoSnapshot.getValue(YouTubeModel.class);
                            // Only non-null entries whose status is 1 are kept; all others are
                            // skipped.
                            if (video != null && video.getStatus() == 1)
                                videoList.add(video);
                        }
                        if (videoList.size() > 0) {
                            // A YouTubeModel instance serves as the comparator, so the list order
                            // is whatever YouTubeModel's compare method defines.
                            Collections.sort(videoList, new YouTubeModel());
                            // items was cleared above, so each snapshot shows its videos once.
                            items.addAll(videoList);
                        }
                        //Add a banner ad unit for bottom
                        if (items.size() > 2 && isGoogleAdEnabled(context) && (isGoogleBannerAdEnabled(context) || isGoogleAdaptiveBannerAdEnabled(context))) {
                            BannerAdResponse bannerAdUnit = new BannerAdResponse();
                            bannerAdUnit.setBannerAdUnitId(AdUtil.HOME_BANNER_AD_UNIT_ID);
                            // The banner goes before the last two entries: with 5 videos it lands
                            // at index 3, leaving two videos below it.
                            items.add(items.size() - 2, bannerAdUnit);
                        }
                    }
                    // Passes the rebuilt list to the adapter before any native ads are added.
                    refreshAdapter();
                    // Ads that finished loading before this snapshot go into the rebuilt list.
                    if (adLoader != null && !adLoader.isLoading()) insertNativeAds();
                    progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            // A failure is only printed; the finally block below still runs.
            e.printStackTrace();
        } finally {
            // Runs whether or not setting up the database reference threw. The adapter is
            // refreshed with items as it stands at this point, and the ad load starts from here as
            // well. Each later snapshot refreshes the adapter itself.
            recyclerView.setVisibility(View.VISIBLE);
            refreshAdapter();
            loadNativeAds();
        }
    }

    /**
     * Splices the loaded native ads into items and then always refreshes the adapter. It is called
     * from the loader callbacks once the loader has stopped loading, and from onDataChange when
     * the loader is already idle.
     */
    private void insertNativeAds() {
        try {
            if (nativeAds.size() > 0) {
                // Spacing between inserted entries. With 10 items and 3 entries in nativeAds,
                // offset is 10 / 3 + 1 = 4, so with a start of 2 they go in at 2, 6 and 10, and the
                // list grows by one after each insert.
                int offset = items.size() / nativeAds.size() + 1;
                // Both bounds are 2 whenever items holds three or more entries, which is the case
                // the loop below handles.
                int position = CommonUtils.randomInt(2, Math.min(items.size() - 1, 2));
                CommonUtils.logDebug("native-ad--random->cd", " " + position);
                // With three or more entries, every loaded ad is placed, each one offset further
                // down the list.
                if (items.size() > 2) {
                    for (UnifiedNativeAd ad : nativeAds) {
                        // An index past the current end puts the ad at the end.
                        items.add(Math.min(position, items.size()), ad);
                        position = position + offset;
                    }
                } else if (items.size() > 1) {
                    items.add(2, nativeAds.get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when no ads were loaded or an insert threw, so the adapter always gets the
            // current list.
            refreshAdapter();
        }
    }

    // Initialize the recyclerView to show the video
    private void refreshAdapter() {
        // The first call creates the adapter over items and attaches it to the RecyclerView. Later
        // calls hand over the same list and notify a full data change.
        try {
            if (videoList == null)
                videoList = new ArrayList<>();
            if (adapter == null) {
                adapter = new VideoAdapter(context, items);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setItems(items);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNativeAds() {
        // Ads from an earlier load are dropped before the new request begins.
        nativeAds.clear();
        AdLoader.Builder builder = new AdLoader.Builder(this, AdUtil.LATEST_INFO_N_GOVT_DETAIL_NATIVE_AD);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                nativeAds.add(unifiedNativeAd);
                CommonUtils.logDebug("native-ad-->success", " success");
                // insertNativeAds runs on success and on failure alike, but only when adLoader.isLoading()
                // returns false.
                if (!adLoader.isLoading()) {
                    insertNativeAds();
                }
            }
        });
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                CommonUtils.logDebug("native-ad-->failed", "The previous native ad failed to load. Attempting to load another. " + errorCode);
                if (!adLoader.isLoading()) {
                    insertNativeAds();
                }
            }
        });
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video content inside native ads is set to start with sound on.
        videoOptionsBuilder.setStartMuted(false);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        com.google.android.gms.ads.formats.NativeAdOptions.Builder adOptionsBuilder = new com.google.android.gms.ads.formats.NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(adOptionsBuilder.build());
        // adLoader is assigned before loadAds so the callbacks above can ask it whether loading
        // has finished.
        adLoader = builder.build();
        // Requests several native ads at once, the count read from the
        // "_number_of_native_ads_for_all" preference.
        adLoader.loadAds(new com.google.android.gms.ads.AdRequest.Builder().build(), PrefUtils.getInt(context, "_number_of_native_ads_for_all"));
    }

    // Play the selected video key
    private void playVideo(String videoKey, boolean isYoutubeClick) {
        // When opened from "more", the main player stays hidden until a row tap calls this with
        // isYoutubeClick true.
        if(isYoutubeClick && fromMoreClick)
            playerView.setVisibility(View.VISIBLE);
        // Before the main player is ready this does nothing; onReady then plays currentModel only
        // when not opened from "more". cueVideo loads the video at 0 seconds and play then starts
        // it.
        if (player != null) {
            player.cueVideo(videoKey, 0f);
            player.play();
        }

    }

    // Initialise UI Parameters
    private void initView(){
        // Order matters: the views are looked up first, then the player listener and
        // fullscreenHelper are set up, then the empty adapter is created, and only then does the
        // database listener start.
        try {
            playerView = findViewById(R.id.yt_player_view);
            adContainer = findViewById(R.id.ad_view_container);
            headerLayout = findViewById(R.id.ll_header_rv);
            bottomLayout = findViewById(R.id.ll_bottom_view);
            recyclerView  = findViewById(R.id.recycler_view);
            titleView = findViewById(R.id.tv_current_vdo_title);
            titleLine = findViewById(R.id.view_line_current_vdo_title);
            progressBar = findViewById(R.id.progress_bar);
            shareButton = findViewById(R.id.iv_share);
            CommonUtils.applyBoldFont(context,titleView);
            headerLayout.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
            progressBar.setVisibility(View.VISIBLE);
            // The list stays hidden until the finally block of loadVideosFromFirebase shows it.
            recyclerView.setVisibility(View.GONE);
            // The top banner is only created when ads and adaptive banners are both enabled;
            // otherwise bannerAdView stays null and the pause, resume and destroy calls skip it.
            if (isGoogleAdEnabled(context) && isGoogleAdaptiveBannerAdEnabled(context)) {
                AdUtil adUtil = new AdUtil();
                bannerAdView = adUtil.populateCommonBannerAd(context, adContainer, AdUtil.HOME_BANNER_AD_UNIT_ID);
            }
            if(lifecycle!=null) {
                lifecycle.addObserver(playerView);
            }
            playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                    if(state==PlayerConstants.PlayerState.PLAYING){
                        CommonUtils.logDebug("PlayerState->","Playing");
                    }else  if(state==PlayerConstants.PlayerState.PAUSED){
                        CommonUtils.logDebug("PlayerState->","Paused");
                    }
                }
                @Override
                public void onReady(YouTubePlayer initializedYouTubePlayer) {
                    // Replaces the library's default controls with a DefaultPlayerUiController
                    // that has a fullscreen button and no YouTube button.
                    player = initializedYouTubePlayer;
                    controller = new DefaultPlayerUiController(playerView, player);
                    controller.showFullscreenButton(true);
                    controller.showYouTubeButton(false);
                    playerView.setCustomPlayerUi(controller.getRootView());
                    // When opened from "more", nothing plays until a row is tapped.
                    if (!fromMoreClick && currentModel != null){
                        playVideo(currentModel.getVideoPath(),false);
                    }
                }
            });


            if(fromMoreClick){
                playerView.setVisibility(View.GONE);
            }
            // Sets the first title state; with fromAdapter false, a "more" launch hides the title
            // area.
            updateCurrentVideo(currentModel,false);
            fullscreenHelper = new FullScreenHelper(this, bottomLayout, titleLine, recyclerView, adContainer);
            initFullscreenListener();
            // Creates the adapter over the still-empty items before the database listener is
            // attached.
            refreshAdapter();
            loadVideosFromFirebase();
        } catch (Exception e) {
           // A failure here is only printed, and every later step in the block is skipped.
           e.printStackTrace();
        }
    }

    /**
     * Shares plain text: the subject is the current video's name and the body a youtu.be link
     * built from its video path plus a download message and a store link. If currentModel is null
     * the exception is caught and nothing is shared.
     */
    public void shareVideo() {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "" + currentModel.getName());
            share.putExtra(Intent.EXTRA_TEXT, "https://youtu.be/" + currentModel.getVideoPath() + "\n\n" + "Kisan Portal Android Application \n" + getString(R.string.app_download_message) + " https://play.google.com/store/apps/details?id=com.bravivo");
            startActivity(Intent.createChooser(share, "Share with"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Leave full screen first, otherwise go back
    @Override
    public void onBackPressed() {
        if (playerView.isFullScreen()) {
            playerView.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    // It is needed to dismiss menu before the configuration changes
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (controller != null && controller.getMenu() != null) controller.getMenu().dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(R.color.colorBlack);
        setContentView(R.layout.activity_yt_player);
        context = YouTubePlayerActivity.this;
        lifecycle = getLifecycle();
        Bundle bundle = getIntent().getExtras();
        // Extras are optional; any missing key keeps the field's default value.
        if(bundle!=null){
            if(bundle.containsKey("fromMoreClick"))
                fromMoreClick = bundle.getBoolean("fromMoreClick",false);
            if(bundle.containsKey("youTubeModel"))
                currentModel = (YouTubeModel) bundle.get("youTubeModel");
            if(bundle.containsKey("youTubeModelList"))
                videoList = (ArrayList<YouTubeModel>) bundle.get("youTubeModelList");
        }
        initView();
    }


    @Override
    public void onDestroy() {
        // Destroy a NativeAd.
        if (nativeAd != null) {
            // Only the last native ad populated by onBindViewHolder is held in this field.
            nativeAd.destroy();
        }
        if(bannerAdView!= null){
            bannerAdView.destroy();
        }
        if(aboutBannerAdView!= null){
            aboutBannerAdView.destroy();
        }
        if (videoListener != null) {
            // Detaches the database listener so later data changes no longer reach this destroyed
            // activity.
            databaseRef.removeEventListener(videoListener);
        }
        // Releases the main player view; the row player views were added as lifecycle observers in
        // their holders.
        playerView.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if(bannerAdView!= null){
            bannerAdView.pause();
        }
        if(aboutBannerAdView!= null){
            aboutBannerAdView.pause();
        }
        // Pauses the main player when the activity leaves the foreground; onResume does not
        // restart it.
        if (player != null)
            player.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if(bannerAdView!= null){
            bannerAdView.resume();
        }
        if(aboutBannerAdView!= null){
            aboutBannerAdView.resume();
        }
        super.onResume();
    }

    // Recycler view adapter
    private class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<Object> items;
        private Context context;
        private LayoutInflater inflater;

        // Constructor
        VideoAdapter(Context context, ArrayList<Object> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        // Get recycler view position type
        @Override
        public int getItemViewType(int position) {
            // Type 0 is a video row, 1 a native ad and 2 a banner; an entry of any other type
            // falls back to 0.
            int viewType = 0;
            if (items.get(position) instanceof YouTubeModel) {
                viewType = 0;
            } else if (items.get(position) instanceof UnifiedNativeAd) {
                viewType = 1;
            } else if (items.get(position) instanceof BannerAdResponse) {
                viewType = 2;
            }
            return viewType;
        }

        // On create view holder
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 2:
                    return new AdContainerViewHolder(context, inflater.inflate(R.layout.frame_layout_view, parent, false),true, false, false, false, false, false);
                case 1:
                    // Native ad rows use one of two layouts, picked when the holder is created by
                    // whether randomInt returns 1.
                    boolean flip = CommonUtils.randomInt(1,2) == 1;
                    if(flip){
                        return new com.bravivo.holder.NativeAdActionViewHolder(context,inflater.inflate(R.layout.unified_native_ad_view_common, parent, false), false,true,false,false,false);
                    }else {
                        return new NativeAdViewHolder(context,inflater.inflate(R.layout.unified_native_ad_view_home, parent, false), false,false,true,false,false);
                    }
                default:
                    // Type 0, and anything else, gets a video row with its own player view.
                    return new VideoViewHolder(inflater.inflate(R.layout.yt_player_view, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {
                // The entry is read by the holder's adapter position while the case is chosen by
                // position, so both describe the same entry only while the two agree.
                final Object recyclerViewItem = items.get(holder.getAdapterPosition());
                // Cases fall through on purpose: each one checks the item's actual type
                switch (getItemViewType(position)) {
                    case 0:
                        if(recyclerViewItem instanceof YouTubeModel){
                            final YouTubeModel model = (YouTubeModel) recyclerViewItem;
                            if (holder instanceof VideoViewHolder) {
                                final VideoViewHolder videoHolder = (VideoViewHolder) holder;
                                videoHolder.videoTitle.setVisibility(View.VISIBLE);
                                videoHolder.videoTitle.setText(Html.fromHtml(model.getName()));
                                videoHolder.loadVideo(model.getVideoPath());
                                // The current video's row shows its status text and its overlay is
                                // disabled, so tapping it again does nothing. After a "more"
                                // launch this only happens once a row has been tapped.
                                if(!fromMoreClick && currentModel!=null && currentModel.getId() == model.getId()){
                                    videoHolder.statusText.setVisibility(View.VISIBLE);
                                    videoHolder.clickOverlay.setClickable(false);
                                    videoHolder.clickOverlay.setEnabled(false);
                                }else if(fromMoreClick && fromListClick&& currentModel!=null && currentModel.getId() == model.getId()){
                                    videoHolder.statusText.setVisibility(View.VISIBLE);
                                    videoHolder.clickOverlay.setClickable(false);
                                    videoHolder.clickOverlay.setEnabled(false);
                                }else {
                                    videoHolder.statusText.setVisibility(View.GONE);
                                    videoHolder.clickOverlay.setClickable(true);
                                    videoHolder.clickOverlay.setEnabled(true);
                                }
                                // A tap marks a list click, shows this row's status, makes the
                                // title area visible with fromAdapter true, plays the video in the
                                // main player, and rebinds every row so only the new current one
                                // shows its status.
                                videoHolder.clickOverlay.setOnClickListener(v -> {
                                    fromListClick = true;
                                    videoHolder.statusText.setVisibility(View.VISIBLE);
                                    updateCurrentVideo(model,true);
                                    playVideo(model.getVideoPath(), true);
                                    notifyDataSetChanged();
                                });
                            }
                        }
                    case 1:
                        if (recyclerViewItem instanceof UnifiedNativeAd) {
                            UnifiedNativeAd nativeAd = (UnifiedNativeAd) recyclerViewItem;
                            if(holder instanceof NativeAdActionViewHolder){
                                NativeAdActionViewHolder actionViewHolder = (NativeAdActionViewHolder) holder;
                                // Each bind overwrites the activity's nativeAd field with the ad
                                // just populated.
                                YouTubePlayerActivity.this.nativeAd = AdUtil.populateNativeAdView(nativeAd,actionViewHolder.getNativeAdView());
                            }else if(holder instanceof NativeAdViewHolder) {
                                NativeAdViewHolder adViewHolder = (NativeAdViewHolder) holder;
                                YouTubePlayerActivity.this.nativeAd = AdUtil.populateNativeAdView(nativeAd,adViewHolder.getNativeAdView());
                            }
                        }
                    case 2:
                        if(recyclerViewItem instanceof BannerAdResponse){
                            BannerAdResponse adUnit = (BannerAdResponse) recyclerViewItem;
                            if(isGoogleAdEnabled(context)){
                                if (holder instanceof AdContainerViewHolder) {
                                    AdContainerViewHolder adHolder = (AdContainerViewHolder) holder;
                                    AdUtil adUtil = new AdUtil();
                                    // Each banner bind builds a new banner with a separate ad unit
                                    // and overwrites aboutBannerAdView, so pause, resume and
                                    // destroy act only on the most recent one.
                                    aboutBannerAdView = adUtil.populateCommonBannerAd(context, adHolder.adViewContainer, AdUtil.ABOUT_US_BANNER_AD_UNIT);
                                }
                            }
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Get list item count
        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return items != null ? items.size() : 0;
        }

        // Update recycler view
        public void setItems(ArrayList<Object> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        // Recycler view ViewHolder class
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout contentLayout,bottomLayout;
            public RelativeLayout clickOverlay;
            public YouTubePlayerView playerView;
            public TextView titleText;
            public TextView statusText;
            public ImageView appLogo;
            private YouTubePlayer player;
            private String videoPath;
            private TextView videoTitle;
            private View titleLine;

            // Constructor
            VideoViewHolder(View itemView) {
                super(itemView);
                contentLayout = itemView.findViewById(R.id.ll_main_yt_view);
                bottomLayout = itemView.findViewById(R.id.ll_bottom_view);
                clickOverlay = itemView.findViewById(R.id.rl_yt_player_onclick);
                playerView = itemView.findViewById(R.id.yt_player_view);
                titleText = itemView.findViewById(R.id.tv_title);
                statusText = itemView.findViewById(R.id.tv_current_video_status);
                videoTitle = itemView.findViewById(R.id.tv_current_vdo_title);
                titleLine = itemView.findViewById(R.id.view_line_current_vdo_title);
                appLogo= itemView.findViewById(R.id.iv_app_logo);
                bottomLayout.setVisibility(View.VISIBLE);
                appLogo.setVisibility(View.VISIBLE);
                videoTitle.setVisibility(View.VISIBLE);
                // Ties the row player to the activity lifecycle, the same way as the main player.
                if(lifecycle!=null){
                    lifecycle.addObserver(playerView);
                }
                playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady(YouTubePlayer videoPlayer) {
                        player = videoPlayer;
                        // Whichever comes first, loadVideo storing videoPath or this callback
                        // setting player, the stored path still reaches player.cueVideo. If the row is
                        // bound before this runs, the path waits in videoPath; if it is bound
                        // after, loadVideo passes it directly.
                        player.cueVideo(videoPath, 0f);
                    }
                });
                clickOverlay.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                videoTitle.setVisibility(View.VISIBLE);
                titleLine.setVisibility(View.VISIBLE);
                videoTitle.setTextSize(17f);
                CommonUtils.applyLinksAndFont(context, videoTitle);
                CommonUtils.applyLinksAndFont(context, titleText);
                CommonUtils.applyBoldFont(context, statusText);
                // The dimension resource is converted with pxToDp and used as the base margin for
                // the row layout below.
                int margin = ScreenUtils.pxToDp(context,context.getResources().getDimension(R.dimen.dimen_15));
                int widthMax = ScreenUtils.getScreenWidth(context) - margin * 4;
                int width = widthMax / 2;
                int width_threshold = Math.min(575, width);
                int height = ScreenUtils.scaleHeight57(width_threshold);
                int height_half = ScreenUtils.percentOfIntAlt(ScreenUtils.getScreenHeight(context),29.1);
                int height_qtr = ScreenUtils.percentOfIntAlt(ScreenUtils.getScreenHeight(context),10.1);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                // Side margins equal margin and the bottom gets three of them, so a margin of
                // 15 gives a bottom margin of 45.
                params.setMargins(margin,0,margin,margin + margin + margin);
                // Full width with wrapped height, so each row's height follows its content.
                contentLayout.setLayoutParams(params);
            }

            // Load the video
            public void loadVideo(String videoKey) {
               // The path is kept for onReady; when the player is already ready the new video is
               // cued right away, replacing what a recycled holder showed before.
               videoPath = videoKey;
                if (player != null)
                    player.cueVideo(videoKey, 0f);
            }
        }
    }
}
