/*
 * Prepares a native ad item in a RecyclerView, in the same way as the action variant but without
 * the action row. The constructor registers each asset view with the UnifiedNativeAdView, then
 * sizes the top and bottom layouts and the card margins. largeLayout takes priority; showTopAd,
 * showBottomAd or showFooter lead to the same sizing. With none of these set, the inflated sizes
 * stay. Callers fill the ad through getNativeAdView.
 */
package com.bravivo.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.bravivo.R;
import com.bravivo.utils.CommonUtils;
import com.bravivo.utils.ScreenUtils;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {

	public CardView cardView;

	private UnifiedNativeAdView adView;
	private LinearLayout topAdLayout, bottomAdLayout;
	private MediaView mediaView;
	private TextView headlineView;

	private Context context;
	private boolean largeLayout, showTopAd, showBottomAd, showFooter;
	private int margin;

	/**
	 * Returns the ad view whose registered subviews the caller fills with ad content.
	 */
	public UnifiedNativeAdView getNativeAdView() {
		return adView;
	}

	public NativeAdViewHolder(Context context, @NonNull View itemView, boolean largeLayout, boolean showTopAd, boolean showBottomAd, boolean showFooter, boolean showFirstAds) {
		super (itemView);
		// Retrieve all relevant UI components from the inflated view. In this case that means the
		// UnifiedNativeAdView and subviews of that.
		this.context = context;
		this.largeLayout = largeLayout;
		this.showTopAd = showTopAd;
		this.showBottomAd = showBottomAd;
		this.showFooter = showFooter;

		cardView = itemView.findViewById(R.id.cardView);

		adView =  itemView.findViewById(R.id.ad_view);
		topAdLayout =  itemView.findViewById(R.id.ll_top_ad_view);
		bottomAdLayout =  itemView.findViewById(R.id.ll_bottom_ad_view);

		// The MediaView will display a video asset if one is present in the ad, and the
		// first image asset otherwise.
		mediaView = adView.findViewById(R.id.ad_media);
		adView.setMediaView(mediaView);

		// Register the view used for each individual asset.
		headlineView = adView.findViewById(R.id.ad_headline);
		adView.setHeadlineView(headlineView);
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_icon));
		adView.setPriceView(adView.findViewById(R.id.ad_price));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
		adView.setStoreView(adView.findViewById(R.id.ad_store));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

		// FIT_XY stretches the image to the media view's bounds and does not keep its aspect
		// ratio.
		mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);

		margin = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_15));
		ScreenUtils.scale90 ( (ScreenUtils.getScreenWidth(context) - margin * 4)/2);

		// The card must sit directly in the RecyclerView for this cast to succeed.
		RecyclerView.LayoutParams cardViewParams = (RecyclerView.LayoutParams) cardView.getLayoutParams();
		ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.zero_dp));

		LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topAdLayout.getLayoutParams();
		LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomAdLayout.getLayoutParams();
		LinearLayout.LayoutParams mediaParams = (LinearLayout.LayoutParams) mediaView.getLayoutParams();

		// marginSide is computed before the branches because both of them use it as the left and
		// right margin of the top layout.
		int marginSide = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_18));


		// Both branches set the same values, and neither changes the media view's own height.
		if (largeLayout) {
			try {
				CommonUtils.randomInt(1, 2);

				margin = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_12));
				int mediaHeight = ScreenUtils.percentOfIntAlt(ScreenUtils.getScreenHeight(context), 24.1);
				ScreenUtils.percentOfIntAlt(ScreenUtils.getScreenHeight(context), 13.1);
				// The width is at least 1040: a 720-pixel-wide screen gives 1040, and a 1200-pixel
				// one gives 1160.
				topParams.width = Math.max(ScreenUtils.getScreenWidth(context) - 40, 1040);
				// The height is at least 544: if the 24.1 percent result is 400, it becomes 544.
				topParams.height = Math.max(mediaHeight, 544);
				topParams.setMargins(marginSide, margin, marginSide, 0);
				topAdLayout.setLayoutParams(topParams);
				bottomParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				bottomAdLayout.setLayoutParams(bottomParams);

				cardViewParams.setMargins(margin, margin, margin, margin);

			}
			catch (Exception e) {
				e.printStackTrace();
			}
		} else if (showTopAd || showBottomAd || showFooter) {
			try {

				margin = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_12));
				int mediaHeight = ScreenUtils.percentOfIntAlt(ScreenUtils.getScreenHeight(context), 24.1);
				ScreenUtils.percentOfIntAlt(ScreenUtils.getScreenHeight(context), 13.1);
				topParams.setMargins(marginSide, margin, marginSide, 0);
				topParams.width = Math.max(ScreenUtils.getScreenWidth(context) - 40, 1040);
				topParams.height = Math.max(mediaHeight, 544);

				topAdLayout.setLayoutParams(topParams);
				bottomParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				bottomAdLayout.setLayoutParams(bottomParams);

				cardViewParams.setMargins(margin, margin, margin, margin);

			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
