/*
 * Shows a web page inside the app. onCreate reads the ID, PORTAL and NAME extras and may add a
 * banner ad, then initView finds the views, sets the title and calls loadPortal, which hands the
 * PORTAL extra to loadWebView. loadWebView applies the settings and attaches the two inner
 * clients, which share the activity's progressBar: the page client shows it when a page starts and
 * hides it when the page finishes or fails, while the chrome client fills it and hides it at 100.
 * The pause, resume and destroy callbacks pass on to the web view and the ad view when they exist.
 */
package com.bravivo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.MaterialToolbar;
import com.bravivo.R;
import com.bravivo.utils.AdUtil;

/**
 * This class is responsible for provide functionality to load webpage in our app.
 */
@Keep
public class WebViewActivity extends BaseActivity {
    //context of this class
    private Context mContext;

    //Get data from intent
    private String id, portal, name;

    private MaterialToolbar materialToolbar;

    //webview & progress bar
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Stays null unless the ad flags are on in onCreate, so every lifecycle method checks it
     * before use.
     */
    private AdView adView = null;

    private String combinePortal;

    /**
     * This method will be used to load the portal page in the web view.
     */
    private void loadPortal() {
        try {
            // The PORTAL extra is passed as it is, with no check, so a missing extra reaches
            // loadUrl as null.
            loadWebView(portal);
        } catch (Exception exception) {
            writeFirebaseCrashlytics(exception);
        }
    }

    /**
     * This method will be used to initialize different views of this class.
     */
    private void initView() {
        try {
            webView = (WebView) findViewById(R.id.webview);
            progressBar = (ProgressBar) findViewById(R.id.progressbr);
            // The back image button and the toolbar navigation icon both call exitScreen directly,
            // so unlike the system back key they skip the web history.
            ImageButton backButton = findViewById(R.id.ib_back_arror);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitScreen();
                }
            });
            materialToolbar = (MaterialToolbar) findViewById(R.id.material_toolbar);
            setSupportActionBar(materialToolbar);
            materialToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitScreen();
                }
            });
            TextView tvPortalName = (TextView) findViewById(R.id.tv_portal_name);
            // When NAME is null or empty, the text view and action bar title keep whatever they
            // already had.
            if (!TextUtils.isEmpty(name)) {
                tvPortalName.setText(name);
                setActionbarTitle(getSupportActionBar(), name);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.setNestedScrollingEnabled(false);
            }
            // Runs last because loadWebView needs webView and progressBar found above; called
            // earlier, those fields would be null and the failure would only be logged.
            loadPortal();
        } catch (Exception exception) {
            writeFirebaseCrashlytics(exception);
        }
    }

    /**
     * This method will be used to load the webpage in our webview using few important settings.
     * @param url - string
     */
    private void loadWebView(String url) {
        try {
            webView.requestFocus(View.FOCUS_DOWN);
            // Both clients are inner classes, so their callbacks reach this activity's progressBar
            // and mContext.
            webView.setWebChromeClient(new PortalWebChromeClient(mContext));
            webView.setWebViewClient(new PortalWebViewClient(mContext));
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // JavaScript and DOM storage are on, but pop-up windows and file-URL cross access are
            // off.
            WebSettings webSettings = webView.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Blocks http resources inside https pages; before Lollipop the setting is not
                // applied.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setUseWideViewPort(true);
            // Cached copies are preferred over the network, but clearCache(true) below empties the
            // cache before the first load.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setSupportMultipleWindows(false);
            webSettings.setLightTouchEnabled(true);
            webSettings.enableSmoothTransition();
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webView.capturePicture();
            // With wide viewport and overview mode on, a scale of 1 percent makes the page start
            // zoomed out as far as the WebView allows.
            webView.setInitialScale(1);
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearHistory();
            webView.clearMatches();
            webView.clearSslPreferences();
            webView.computeScroll();
            webView.setHorizontalScrollBarEnabled(false);
            // Loads only after the clients and settings are in place, so the first page already
            // uses them.
            webView.loadUrl(url);
        } catch (Exception exception) {
            writeFirebaseCrashlytics(exception);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        // Back steps through the pages visited in this web view first; only at the first page does
        // the screen close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            exitScreen();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is set before super.onCreate and before the layout is inflated.
        changeStatusBarColor(R.color.app_color);
        super.onCreate(savedInstanceState);
        // Hardware acceleration for the window goes with the hardware layer that loadWebView sets
        // on the web view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_web_view);
        mContext = this;
        setActionbarIcon(getSupportActionBar(), R.drawable.ic_close);
        try {
            Intent intent = getIntent();
            id = intent.getStringExtra("ID");
            portal = intent.getStringExtra("PORTAL");
            name = intent.getStringExtra("NAME");
            FrameLayout adContainer = findViewById(R.id.ad_view_container);
            // The ad needs the general ad flag plus either the normal or the adaptive banner flag;
            // otherwise adView stays null.
            if (isGoogleAdEnabled(mContext) && (isGoogleBannerAdEnabled(mContext) || isGoogleAdaptiveBannerAdEnabled(mContext))) {
                MobileAds.initialize(mContext, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
                adView = new AdUtil().populateCommonBannerAd(mContext, adContainer, AdUtil.ABOUT_US_BANNER_AD_UNIT);
            }
            // initView runs after the extras are read, because it uses name and, through
            // loadPortal, portal.
            initView();
        } catch (Exception exception) {
            writeFirebaseCrashlytics(exception);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        // The web view is taken out of its parent before destroy, and it is destroyed and nulled
        // only when it still has a parent.
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                webView = null;
            }
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        // The ad pauses before super.onPause and the web view after it; onResume goes in the
        // reverse order.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Updates the progress bar with the loading percentage of the current page.
     */
    private class PortalWebChromeClient extends WebChromeClient {

        private PortalWebChromeClient(Context context) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100; at 40 the bar shows 40, and at 100 it is hidden
            // until onPageStarted shows it again.
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Web client that shows the progress bar while a page loads.
     */
    private class PortalWebViewClient extends WebViewClient {

        private PortalWebViewClient(Context context) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false keeps every link inside this web view instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Every error stops the load and hides the bar, but the toast appears only for a failed
            // host lookup.
            view.stopLoading();
            progressBar.setVisibility(View.GONE);
            if (errorCode == ERROR_HOST_LOOKUP) {
                Toast.makeText(mContext, "No internet connection", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar even when progress never reached 100 in the chrome client.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
