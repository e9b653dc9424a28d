/*
 * Shared base screen that wires every activity to Firebase and to common helpers for ads,
 * text-to-speech, popups, dialogs and web content. On create it loads the signed-in user, marks
 * them online and opens any screen that launch-intent extras ask for; on start it registers a
 * database listener that copies remote feature and ad switches into preferences, which the many
 * is…Enabled getters read back later. Lifecycle overrides pause, resume and tear down the public
 * webView field and any open popup or ad dialog, and mark the user offline on destroy. Failures
 * inside most helpers are caught and reported to Crashlytics instead of being thrown.
 */
package com.bravivo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.Query;
import com.bravivo.R;
import com.bravivo.dialogs.AppUpdateDialog;
import com.bravivo.dialogs.CustomAdDialog;
import com.bravivo.dialogs.YouTubePlayerPopup;
import com.bravivo.model.AboutUsModel;
import com.bravivo.model.AppUpdateModel;
import com.bravivo.model.CustomerDetailModel;
import com.bravivo.model.SettingValueModel;
import com.bravivo.widget.ConnectivityReceiver;
import com.bravivo.preferences.PrefUtils;
import com.bravivo.speech.ChunkReader;
import com.bravivo.utils.CommonUtils;
import com.bravivo.utils.ImageUtils;
import com.bravivo.utils.IntentExtraKeys;

import java.util.Set;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set in initFirebaseAuth, which runs in both onCreate and onStart, so it is non-null once the
     * activity has been created.
     */
    public FirebaseAuth mAuth;
    /**
     * Holds this activity, assigned in onCreate; openExternalUrl and the settings listener use it,
     * so they must not run before onCreate.
     */
    private Context context;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Notification payload read from launch-intent extras by initNotification; they start as empty
     * strings so the TextUtils.isEmpty checks work when an extra is absent.
     */
    private String image_url = "";
    private String icon_url = "";
    private String screen_type = "";
    private String content_id = "";
    private String content_name = "";
    private String title = "";
    private String description = "";
    private String ext_url = "";
    /**
     * Kept so onPause can dismiss the ad dialog that showCustomAdDialog last opened.
     */
    private CustomAdDialog customAdDialog = null;
    /**
     * Refreshed from FirebaseAuth on each onCreate and onStart; when it is null, the user database
     * reads and writes are skipped.
     */
    public FirebaseUser currentUser = null;
    /**
     * Filled in asynchronously by the listener that getUserObject registers, and stays null until
     * the first snapshot arrives.
     */
    CustomerDetailModel customerDetailModel = null;
    String appId = "";
    /**
     * The update sheet currently built by populateAppUpdateData; it is reused so that a repeat
     * call dismisses the old sheet first.
     */
    private BottomSheetDialog bottomSheetDialog = null;
    /**
     * Subclasses assign this field so the back-navigation, pause, resume and destroy handling here
     * applies to their web view.
     */
    public WebView webView;
    /**
     * The one active ChunkReader; a new read stops the previous one before replacing it.
     */
    private ChunkReader customThread = null;
    PopupWindow mypopupWindow;
    /**
     * Runs the delayed auto-dismiss of the floating popup; onDestroy clears its queue so no
     * dismiss fires after the activity is gone.
     */
    private final Handler popupHandler = new Handler();
    private View popupView;

    /**
     * Shakes the view side to side, moving from -distance to +distance over each pass and
     * reversing on alternate passes. A repeat count of 50 gives 51 passes, so setPopUpWindow's
     * call with 40 ms and 5 px shakes about ±5 px for roughly two seconds. It returns the same
     * view so the call can be chained.
     */
    public static View createShakeAnim(final View view, final int duration, final int distance) {
        final Animation shake = new TranslateAnimation(-distance, distance, 0, 0);
        shake.setDuration(duration);
        shake.setRepeatMode(Animation.REVERSE);
        shake.setRepeatCount(50);
        view.startAnimation(shake);

        return view;
    }

    /**
     * Registers a persistent listener on the remote settings node and copies each field into
     * preferences under the keys the is…Enabled getters read. It does nothing when offline. The
     * listener stays attached, so every later change to the node rewrites the preferences. The
     * background thread only performs the registration; the results arrive through the listener
     * callbacks.
     */
    private void getSettingValueFromFirebase() {
        if (ConnectivityReceiver.isOnline(context)) {
            Thread settingsThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Query ref = FirebaseDatabase.getInstance().getReference("kisan_portal/setting_value");

                    // keepSynced keeps a local copy of this node up to date, so later reads can be
                    // answered from cache.
                    ref.keepSynced(true);
                    ref.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                            writeFirebaseCrashlytics(databaseError.toException());
                        }

                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            // A missing node or a null mapping leaves every stored preference at
                            // its previous value.
                            if (dataSnapshot.exists()) {
                                CommonUtils.logDebug("app-u-key-1", dataSnapshot.getKey());

                                SettingValueModel settingValueModel = dataSnapshot.getValue(SettingValueModel.class);
                                if (settingValueModel != null) {
                                    PrefUtils.putBoolean(context, "_enables_epom_ads", settingValueModel.isEpom_ad_enabled());
                                    PrefUtils.putBoolean(context, "_home_dynamic_view_enable", settingValueModel.isHome_dynamic_view_enable());
                                    PrefUtils.putBoolean(context, "_home_yt_view_enable", settingValueModel.isHome_yt_view_enable());
                                    PrefUtils.putBoolean(context, "_home_crop_cat_native_ad_enabled", settingValueModel.isHome_crop_cat_native_ad_enabled());
                                    PrefUtils.putBoolean(context, "_home_main_native_ad_enabled", settingValueModel.isHome_main_native_ad_enabled());
                                    PrefUtils.putBoolean(context, "_latest_info_native_ad_enabled", settingValueModel.isLatest_info_native_ad_enabled());
                                    PrefUtils.putBoolean(context, "_all_screen_google_native_ad_enabled", settingValueModel.isAll_screen_google_native_ad_enabled());
                                    PrefUtils.putBoolean(context, "_interstitial_google_ad_enabled", settingValueModel.isInterstitial_google_ad_enabled());
                                    PrefUtils.putBoolean(context, "_home_back_press_interstitial_google_ad_enabled", settingValueModel.isHome_back_press_interstitial_google_ad_enabled());
                                    PrefUtils.putBoolean(context, "_g_adaptive_banned_ad_enabled", settingValueModel.isG_adaptive_banned_ad_enabled());
                                    PrefUtils.putBoolean(context, "_g_banner_ad_enabled", settingValueModel.isG_banner_ad_enabled());
                                    PrefUtils.putBoolean(context, "_g_smart_banned_ad_enabled", settingValueModel.isG_smart_banned_ad_enabled());
                                    PrefUtils.putBoolean(context, "_yt_player_popup_ad_enabled", settingValueModel.isYt_player_popup_ad_enabled());
                                    PrefUtils.putBoolean(context, "_horoscope_view_enabled", settingValueModel.isHoroscope_view_enabled());
                                    // Unlike the flags above, these three values are integers and
                                    // are read elsewhere through PrefUtils rather than through a
                                    // getter in this class.
                                    PrefUtils.putInt(context, "_number_of_ads_for_home_crops", settingValueModel.getNUMBER_OF_ADS_FOR_HOME_CROPS());
                                    PrefUtils.putInt(context, "_number_of_native_ads_for_all", settingValueModel.getNUMBER_OF_NATIVE_ADS_FOR_ALL());
                                    PrefUtils.putInt(context, "_home_dynamic_view_position", settingValueModel.getHome_dynamic_view_position());
                                    PrefUtils.putBoolean(context, "_is_TTS_Enable", settingValueModel.isTts_enabled());
                                }
                            }
                        }
                    });
                }
            });

            settingsThread.start();
        }
    }

    /**
     * Initialize the FirebaseAuth object
     */
    private void initFirebaseAuth() {
        // Reloads the signed-in user and marks them online; both onCreate and onStart call this,
        // so the status is written true on each start.
        mAuth = FirebaseAuth.getInstance();
        currentUser = mAuth.getCurrentUser();
        updateUserActiveStatus(true);
    }

    /**
     * Reads the notification extras from the launching intent and, when the payload is complete,
     * opens the matching detail screen. Keys are compared without regard to case. A value that is
     * not a String throws ClassCastException, which the outer catch reports, so the fields that
     * were not yet read stay empty.
     */
    private void initNotification() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.getExtras() != null) {
                    Set<String> keys = intent.getExtras().keySet();
                    if (keys != null) {
                        for (String key : keys) {
                            if (key.equalsIgnoreCase(IntentExtraKeys.IMAGE_URL)) {
                                image_url = (String) intent.getExtras().get(key);
                            } else if (key.equalsIgnoreCase(IntentExtraKeys.ICON_URL)) {
                                icon_url = (String) intent.getExtras().get(key);
                            } else if (key.equalsIgnoreCase(IntentExtraKeys.SCREEN_TYPE)) {
                                screen_type = (String) intent.getExtras().get(key);
                            } else if (key.equalsIgnoreCase(IntentExtraKeys.CONTENT_ID)) {
                                content_id = (String) intent.getExtras().get(key);
                            } else if (key.equalsIgnoreCase(IntentExtraKeys.CONTENT_NAME)) {
                                content_name = (String) intent.getExtras().get(key);
                            } else if (key.equalsIgnoreCase(IntentExtraKeys.TITLE)) {
                                title = (String) intent.getExtras().get(key);
                            } else if (key.equalsIgnoreCase(IntentExtraKeys.DESCRIPTION)) {
                                description = (String) intent.getExtras().get(key);
                            } else if (key.equalsIgnoreCase(IntentExtraKeys.EXT_URL)) {
                                ext_url = (String) intent.getExtras().get(key);
                            }
                        }
                    }
                }

                // Called from onCreate, which already runs on the UI thread, so this block runs
                // straight away instead of being queued.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Intent intent;
                        // Navigation needs all four of image, icon, screen type and content id to
                        // be non-empty; if any is missing, the activity opens normally with no
                        // redirect.
                        if (!TextUtils.isEmpty(image_url) && !TextUtils.isEmpty(icon_url) && !TextUtils.isEmpty(screen_type) && !TextUtils.isEmpty(content_id)) {
                            // Each screen type sets its own extra keys; for example,
                            // "news_details" sends only ID and TITLE, while the crop and scheme
                            // screens also send CODE and DESCRIPTION.
                            if (screen_type.equalsIgnoreCase("crop_details")) {
                                intent = new Intent(BaseActivity.this, CropsDetailsActivity.class);
                                intent.putExtra("ID", content_id);
                                intent.putExtra("NAME", title);
                                intent.putExtra("CODE", "" + content_name);
                                intent.putExtra("DESCRIPTION", description);

                            } else if (screen_type.equalsIgnoreCase("news_details")) {
                                intent = new Intent(BaseActivity.this, LatestInfoDetailsActivity.class);
                                intent.putExtra("ID", content_id);
                                intent.putExtra("TITLE", title);

                            } else if (screen_type.equalsIgnoreCase("scheme_details")) {
                                intent = new Intent(BaseActivity.this, GovtSchemeDetailsActivity.class);
                                intent.putExtra("ID", content_id);
                                intent.putExtra("NAME", title);
                                intent.putExtra("CODE", "" + content_name);
                                intent.putExtra("DESCRIPTION", description);

                            } else if (screen_type.equalsIgnoreCase("ext_url")) {
                                intent = new Intent(BaseActivity.this, WebViewActivity.class);
                                intent.putExtra("ID", "id");
                                intent.putExtra("NAME", title);
                                intent.putExtra("PORTAL", ext_url);

                            } else {
                                // An unrecognised screen type returns here, so no intent is
                                // started.
                                return;
                            }
                            // CLEAR_TOP brings an existing instance of the target to the front and
                            // removes the activities stacked above it, so it doesn't pile up
                            // another copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                });
            }

        } catch (Exception e) {
            writeFirebaseCrashlytics(e);
        }
    }

    /**
     * Takes a color resource id, not a color value, and resolves it before applying it.
     */
    public void changeStatusBarColor(int color) {
        getWindow().setStatusBarColor(getResources().getColor(color));
    }

    public void exitScreen() {
        finish();
        // The slide transition must come right after finish() to replace the default exit
        // animation.
        overridePendingTransition(R.anim.left_to_right_swipe, R.anim.right_to_left_swipe);
    }

    /**
     * Logs an event named after screenName with a single string parameter, and also stores that
     * value as a user property of the same name. Values that are not Strings are sent as an empty
     * string, and an empty paramName falls back to ITEM_NAME.
     */
    public void firebaseLogEvent(Context context, String screenName, String paramName, Object paramValue) {
        try {
            Bundle bundle = new Bundle();
            String paramValueText = "";
            if (paramValue instanceof String) {
                paramValueText = (String) paramValue;
            }
            bundle.putString(TextUtils.isEmpty(paramName) ? FirebaseAnalytics.Param.ITEM_NAME : paramName, paramValueText);
            mFirebaseAnalytics.logEvent(screenName, bundle);
            mFirebaseAnalytics.setUserProperty(screenName, paramValueText);
        } catch (Exception e) {
            writeFirebaseCrashlytics(e);
        }
    }

    public String getInstantId() {
        return appId;
    }

    /**
     * Registers a listener on this user's record and returns whatever customerDetailModel holds at
     * that moment. The listener fills the field later, so the first call usually returns null or
     * an older value, and later calls see the update. Each call adds another listener.
     */
    public CustomerDetailModel getUserObject() {
        try {
            if (currentUser != null) {
                Query ref = FirebaseDatabase.getInstance().getReference("register_customers".concat("/".concat(currentUser.getUid())));

                ref.keepSynced(true);
                ref.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        writeFirebaseCrashlytics(databaseError.toException());
                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        if (dataSnapshot.exists()) {
                            customerDetailModel = dataSnapshot.getValue(CustomerDetailModel.class);
                        }
                    }
                });
            }
        } catch (Exception e) {
            writeFirebaseCrashlytics(e);
        }
        return customerDetailModel;
    }

    /**
     * Starts a new ChunkReader thread for the text, first stopping any reader still running, so at
     * most one reads aloud at a time. If start throws, the new reader is stopped straight away.
     */
    public void handleMaxStringForTTS(Context context, String text) {
        if (customThread != null && customThread.isAlive()) {
            customThread.stopReader();
        }
        customThread = new ChunkReader(context, text);
        try {
            customThread.start();
        } catch (Exception ex) {
            ex.printStackTrace();
            customThread.stopReader();
        }
    }

    /**
     * Splits the text into chunks of at most 3999 characters and queues each with QUEUE_ADD, so
     * they play in order. For a 10000-character text, i runs 0 → 3999 → 7998 and the chunks are
     * 3999, 3999 and 2002 characters long; from i = 6001 onward the rest is taken with
     * substring(i). Empty text queues nothing, and null text is caught by the outer catch.
     */
    public void handleMaxStringLength(TextToSpeech textToSpeech, String text) {
        try {
            int textLength = text.length();
            int i = 0;
            while (i < textLength) {
                int endIndex = (i + 3999) > (textLength - 1) ? textLength : (i + 3999);
                try {
                    String clip = (i > (textLength - 1) - 3999) ? text.substring(i) : text.substring(i, endIndex);
                    Bundle params = new Bundle();
                    // The utterance-id parameter is set to the chunk text itself, while the last
                    // argument passes a fixed id string.
                    params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, clip);
                    textToSpeech.speak(clip, TextToSpeech.QUEUE_ADD, params, "MyUniqueUtteranceId");
                    CommonUtils.logDebug("in loop", i + " : " + clip);
                    i += clip.length();
                } catch (Exception ex) {
                    // If a chunk fails, the whole remaining text is queued in one call and the
                    // method stops.
                    textToSpeech.speak(text.substring(i, text.length()), TextToSpeech.QUEUE_ADD, null);
                    return;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void initTTS(Context context) {

    }

    /**
     * Reads a flag that nothing in this class writes; it comes back false unless it is stored
     * elsewhere.
     */
    public boolean isAppOpenFirstTime(Context context) {
        return PrefUtils.getBoolean(context, "_is_app_open_first_time");
    }

    /**
     * Like the app-open flag, this key and the Google-ads key below are not filled in by
     * getSettingValueFromFirebase.
     */
    public boolean isCustomAdEnabled(Context context) {
        return PrefUtils.getBoolean(context, "_is_cUSTOM_Ad_Enable");
    }

    /**
     * Every getter from here down reads a key that getSettingValueFromFirebase writes, so each one
     * shows the last remote value received.
     */
    public boolean isEpomAdEnabled(Context context) {
        return PrefUtils.getBoolean(context, "_enables_epom_ads");
    }

    public boolean isGoogleAdEnabled(Context context) {
        return PrefUtils.getBoolean(context, "_enables_google_ads");
    }

    public boolean isGoogleAdaptiveBannerAdEnabled(Context context) {
        return PrefUtils.getBoolean(context, "_g_adaptive_banned_ad_enabled");
    }

    public boolean isGoogleBannerAdEnabled(Context context) {
        return PrefUtils.getBoolean(context, "_g_banner_ad_enabled");
    }

    public boolean isGoogleInterstitialAdEnabled(Context context) {
        return PrefUtils.getBoolean(context, "_interstitial_google_ad_enabled");
    }

    public boolean isGoogleNativeAdForAllScreenEnabled(Context context) {
        return PrefUtils.getBoolean(context, "_all_screen_google_native_ad_enabled");
    }

    public boolean isGoogleNativeAdHomeCropsCatEnabled(Context context) {
        return PrefUtils.getBoolean(context, "_home_crop_cat_native_ad_enabled");
    }

    public boolean isGoogleNativeAdHomeMainEnabled(Context context) {
        return PrefUtils.getBoolean(context, "_home_main_native_ad_enabled");
    }

    public boolean isGoogleNativeAdLatestInfoEnabled(Context context) {
        return PrefUtils.getBoolean(context, "_latest_info_native_ad_enabled");
    }

    public boolean isGoogleSmartBannerAdEnabled(Context context) {
        return PrefUtils.getBoolean(context, "_g_smart_banned_ad_enabled");
    }

    public boolean isHomeBackPressGoogleInterstitialAdEnabled(Context context) {
        return PrefUtils.getBoolean(context, "_home_back_press_interstitial_google_ad_enabled");
    }

    public boolean isHomeDynamicViewEnabled(Context context) {
        return PrefUtils.getBoolean(context, "_home_dynamic_view_enable");
    }

    public boolean isHoroscopeViewEnabled(Context context) {
        return PrefUtils.getBoolean(context, "_horoscope_view_enabled");
    }

    public boolean isTTSEnabled(Context context) {
        return PrefUtils.getBoolean(context, "_is_TTS_Enable");
    }

    public boolean isYTPlayerPopUpAdEnabled(Context context) {
        return PrefUtils.getBoolean(context, "_yt_player_popup_ad_enabled");
    }

    public boolean isYTViewEnabled(Context context) {
        return PrefUtils.getBoolean(context, "_home_yt_view_enable");
    }

    /**
     * When the web view has history, Back steps back through its pages; the screen only closes
     * once there is no page left to return to.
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
        // Must be set before initNotification and onStart, because the settings listener and
        // openExternalUrl use this field.
        context = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initFirebaseAuth();
        initNotification();

        CommonUtils.logDebug("base-onCreate", "onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Marks the user offline as the activity goes away, then stops the pending popup dismiss
        // and closes the popup.
        updateUserActiveStatus(false);
        popupHandler.removeCallbacksAndMessages(null);
        if (mypopupWindow != null)
            mypopupWindow.dismiss();
        if (webView != null) {
            // The web view is removed from its parent before it is destroyed; it is destroyed and
            // cleared only when it has a parent.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                webView = null;
            }
        }
    }

    @Override
    protected void onPause() {
        // Pauses the web view's timers and JavaScript before the activity pauses, and closes any
        // open custom ad dialog.
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
        if (customAdDialog != null) {
            if (customAdDialog.isShowing()) {
                customAdDialog.dismiss();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.logDebug("base-onResume", "onResume");

        // Restores the web view that onPause paused.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        CommonUtils.logDebug("base-onStart", "onStart");
        // Registers the settings listener and refreshes the auth state each time the screen
        // becomes visible.
        getSettingValueFromFirebase();
        initFirebaseAuth();

    }

    /**
     * Hands the URL to any app that can view it; a malformed URL or a missing handler throws here,
     * since nothing catches it.
     */
    public void openExternalUrl(String url) {

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        context.startActivity(i);

    }

    /**
     * Opens the URL in WebViewActivity under screenName, using the same extra keys as the
     * "ext_url" notification path. When CommonUtils.randomInt returns 1 it uses the side slide,
     * and otherwise it uses the bottom-up slide.
     */
    public void openWebView(final Context context, String screenName, String url) {
        try {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("ID", "id");
            intent.putExtra("NAME", screenName);
            intent.putExtra("PORTAL", url);
            startActivity(intent);
            if (CommonUtils.randomInt(1, 2) == 1) {
                overridePendingTransition(R.anim.left_to_right_swipe, R.anim.right_to_left_swipe);
            } else {
                overridePendingTransition(R.anim.bottom_to_top_swipe, R.anim.stay);
            }
        } catch (Exception e) {
            writeFirebaseCrashlytics(e);
        }
    }

    /**
     * Prepares the given web view for full page content and loads the URL: JavaScript, DOM
     * storage, geolocation, pop-up windows and pinch zoom are enabled, with no on-screen zoom
     * buttons. The parameter hides the field, so the caller must also assign the webView field to
     * get back navigation and lifecycle handling.
     */
    public void openWebViewInView(final Context context, WebView webView, String url, ProgressBar progressBar) {
        try {
            webView.requestFocus(View.FOCUS_DOWN);
            webView.setWebChromeClient(new BaseWebChromeClient(this));
            // The client shows the progress bar while a page loads and keeps every link inside
            // this web view.
            webView.setWebViewClient(new ProgressWebViewClient(this, progressBar));

            WebSettings settings = webView.getSettings();
            settings.setDomStorageEnabled(true);
            settings.getDomStorageEnabled();
            settings.setJavaScriptEnabled(true);
            settings.setGeolocationEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            // Clearing the cache, history, find matches and SSL choices first means each load
            // starts fresh, and Back only walks pages visited after this URL.
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearMatches();
            webView.clearSslPreferences();
            webView.loadUrl(url);


        } catch (Exception e) {
            writeFirebaseCrashlytics(e);
        }
    }

    /**
     * Shows a video player popup. With no active network it shows a snackbar and returns without
     * building the popup. The player is released when the popup is dismissed, so playback and its
     * resources don't outlive the dialog.
     */
    public void playYTVideoInPopUp(View view, final Context context, String videoId, boolean cancelableOnTouchOutside, androidx.lifecycle.Lifecycle lifecycle, Object listener) {
        try {
            if (!ConnectivityReceiver.hasActiveNetwork(context)) {
                showSnackBar(view, context, getString(R.string.no_internet_avail));
                return;
            }
            YouTubePlayerPopup youTubePlayerPopup = new YouTubePlayerPopup(context, videoId, cancelableOnTouchOutside, true, lifecycle, listener);
            youTubePlayerPopup.show();
            if (youTubePlayerPopup.popupDialog != null) {
                youTubePlayerPopup.popupDialog.setOnDismissListener(dialogInterface -> {
                    if (youTubePlayerPopup.youTubePlayerView != null) {
                        youTubePlayerPopup.youTubePlayerView.release();
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Populate App Update Data
     */
    public void populateAppUpdateData(final Context context, String appVersion, DataSnapshot dataSnapshot) {
        try {
            AppUpdateModel appUpdateModel = dataSnapshot.getValue(AppUpdateModel.class);

            if (appUpdateModel != null) {
                CommonUtils.logDebug("app-u-ke-3", appUpdateModel.getAppV());
                // A sheet from an earlier call is dismissed before it is replaced, so two sheets
                // never stack.
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
                final View view = LayoutInflater.from(context).inflate(R.layout.app_update_view, null);
                final ImageButton ib_close = view.findViewById(R.id.ib_close);
                final ImageView iv_img = view.findViewById(R.id.iv_img);
                TextView tv_message = view.findViewById(R.id.tv_message);
                MaterialButton btn_update = view.findViewById(R.id.btn_update);

                // An image URL of "Test" hides the image view instead of loading it.
                if (appUpdateModel.getImageUrl().equalsIgnoreCase("Test")) {
                    iv_img.setVisibility(View.GONE);
                } else {
                    ImageUtils.loadImage(context, appUpdateModel.getImageUrl(), iv_img);
                }
                tv_message.setText(appUpdateModel.getUpdateMessage());
                ib_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This handler and the update button read the bottomSheetDialog field,
                        // which is assigned further down before the sheet can be shown or clicked.
                        bottomSheetDialog.dismiss();
                    }
                });
                btn_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the app's store listing in any app that can view it, then closes
                        // the sheet.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.bravivo"));
                        context.startActivity(intent);
                        bottomSheetDialog.dismiss();
                    }
                });

                bottomSheetDialog = new BottomSheetDialog(this);

                // Back can't dismiss the sheet, but a tap outside it can.
                bottomSheetDialog.setCancelable(false);
                bottomSheetDialog.setCanceledOnTouchOutside(true);
                bottomSheetDialog.setContentView(view);
                if (!appUpdateModel.getAppV().equalsIgnoreCase(appVersion)) {
                    bottomSheetDialog.show();
                }
            }
        } catch (Exception e) {
            writeFirebaseCrashlytics(e);
        }
    }

    /**
     * Shows the up button with the given drawable as its icon; a null action bar is ignored.
     */
    public void setActionbarIcon(ActionBar actionBar, int iconResId) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeAsUpIndicator(iconResId);
        }
    }

    public void setActionbarTitle(ActionBar actionBar, String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setFullScreen() {
        // NO_LIMITS lets the window be drawn past the screen decorations, such as under the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Shows a floating image popup at the given gravity and offsets in front of parent, then
     * shakes it and closes it after 9 seconds. Only an AboutUsModel listener gives it content: its
     * image is loaded and a tap opens that model's menu URL. Any other object loads an empty URL.
     * The popup isn't focusable, so the screen behind it still gets input.
     */
    public void setPopUpWindow(Context context, Object listener, View parent, int gravity, int x, int y, int width, int height) {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.custom_floating_popup_layout, null);
            popupView.findViewById(R.id.ib_close_dialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mypopupWindow != null) {
                        if (mypopupWindow.isShowing()) {
                            mypopupWindow.dismiss();
                        }
                    }
                }
            });
            ImageView iv_main = popupView.findViewById(R.id.iv_main_);

            if (listener instanceof AboutUsModel) {
                AboutUsModel appSettingDetails = (AboutUsModel) listener;

                ImageUtils.loadImage(this, appSettingDetails.getHomePopupImage(), iv_main);
                iv_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mypopupWindow != null) {
                            if (mypopupWindow.isShowing()) {
                                openExternalUrl(appSettingDetails.getKisanPortalMenuUrl());
                                mypopupWindow.dismiss();
                            }
                        }
                    }
                });
            } else {
                // Passes an empty URL, so iv_main shows whatever ImageUtils.loadImage draws for an
                // empty source.
                ImageUtils.loadImage(this, "", iv_main);
            }

            // create the popup window
            boolean focusable = false;

            // The local copy keeps the delayed dismiss pointed at this popup, even if a later call
            // replaces mypopupWindow.
            final PopupWindow popup = mypopupWindow = new PopupWindow(popupView, width, height, focusable);
            mypopupWindow.setClippingEnabled(true);
            mypopupWindow.showAtLocation(parent, gravity, x, y);

            if (mypopupWindow != null) {
                if (mypopupWindow.isShowing()) {
                    createShakeAnim(popupView, 40, 5);
                    // Auto-closes after 9000 ms; onDestroy clears popupHandler so this never runs
                    // after the activity is gone.
                    popupHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            popup.dismiss();
                        }
                    }, 9000);
                }
            }
        } catch (Exception e) {
            writeFirebaseCrashlytics(e);
            mypopupWindow.dismiss();
        }
    }

    /**
     * Builds a full-screen update dialog and shows it only when currentVersion and afterUpdate
     * differ, ignoring case.
     */
    public void showAppUpdateDialog(Context context, String currentVersion, String afterUpdate, String updateText) {

        try {
            Dialog d = new AppUpdateDialog(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen, afterUpdate, updateText);
            if (!currentVersion.equalsIgnoreCase(afterUpdate)) {
                d.show();
            } else {
                if (d.isShowing()) {
                    CommonUtils.logDebug("isShowing-d->", "yes");
                    d.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The black theme is full screen with no title bar, and the other choice is the light
     * no-action-bar theme. The dialog is kept in customAdDialog so onPause can dismiss it.
     */
    public void showCustomAdDialog(final Context context, Object listener, boolean isBlackTheme) {
        try {
            if (isBlackTheme) {
                customAdDialog = new CustomAdDialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen, listener);
            } else {
                customAdDialog = new CustomAdDialog(context, android.R.style.Theme_Material_Light_NoActionBar, listener);
            }
            customAdDialog.show();
        } catch (Exception e) {
            writeFirebaseCrashlytics(e);
        }
    }

    /**
     * Only writes a debug log here; nothing is shown.
     */
    public void showCustomAdInformationDialog(final Context context, Object listener) {
        try {
            CommonUtils.logDebug("===>BaseDialog", "Base");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the custom toast layout and places it at the given gravity, shifted 100 px on the y
     * axis.
     */
    public void showCustomToast(Context context, int gravity, String text) {
        try {
            Toast toast = new Toast(context);
            View view = LayoutInflater.from(context).inflate(R.layout.custom_toast_view, null);
            toast.setView(view);//setting the view of custom toast layout
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(gravity, 0, 100);
            TextView tv_message = view.findViewById(R.id.tv_message);
            tv_message.setText(text);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null anchor view returns without showing anything, since a snackbar needs a view to attach
     * to.
     */
    public void showSnackBar(View view, Context context, String msg) {
        if (view == null) {
            return;
        }
        try {
            Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the current ChunkReader only while its thread is still alive; otherwise it does
     * nothing.
     */
    public void stopGlobalTTS(Context context) {
        if (customThread != null && customThread.isAlive()) {
            customThread.stopReader();
        }
    }

    /**
     * Writes the flag under register_customers/<uid>/userOnline; it is set true when the activity
     * is created or started and false on destroy, and skipped when no one is signed in.
     */
    public void updateUserActiveStatus(boolean isActive) {
        try {
            if (currentUser != null) {
                FirebaseDatabase.getInstance().getReference().child("register_customers")
                        .child(currentUser.getUid())
                        .child("userOnline")
                        .setValue(isActive);
            }
        } catch (Exception e) {
            writeFirebaseCrashlytics(e);
        }
    }

    /**
     * Stores the device id next to the online flag in the same user record, and only when someone
     * is signed in.
     */
    public void updateUserDeviceId(String deviceId) {
        try {
            if (currentUser != null) {

                FirebaseDatabase.getInstance().getReference().child("register_customers")
                        .child(currentUser.getUid())
                        .child("deviceId")
                        .setValue(deviceId);

            }
        } catch (Exception e) {
            writeFirebaseCrashlytics(e);
        }
    }

    /**
     * Records the exception in Crashlytics as a non-fatal report; the app keeps running.
     */
    public void writeFirebaseCrashlytics(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * Adds no overrides, so the web view gets the default WebChromeClient behaviour; the context
     * argument isn't stored.
     */
    private class BaseWebChromeClient extends WebChromeClient {
        private BaseWebChromeClient(Context context) {

        }
    }

    /**
     * Ties the optional progress bar to page loads and keeps all navigation inside the web view.
     */
    private class ProgressWebViewClient extends WebViewClient {
        ProgressBar progressBar;

        private ProgressWebViewClient(Context context, ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);

            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                // Starts the bar at a small value so it shows up right away; nothing here updates
                // it further before onPageFinished hides it.
                progressBar.setProgress(5);
            }
        }

        /**
         * On a failed host lookup the page is swapped for a short offline message and a toast;
         * other errors go to the default handling and hide the bar.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.stopLoading();
            if (errorCode == ERROR_HOST_LOOKUP) {
                view.loadData("No internet connection", "text/html", null);
                Toast.makeText(BaseActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();

            } else {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the web view load every link itself instead of handing it to
            // another app.
            return false;
        }
    }
}
