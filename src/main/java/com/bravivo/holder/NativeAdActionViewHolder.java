/*
 * Prepares a native ad item in a RecyclerView. The constructor registers each asset view with the
 * UnifiedNativeAdView, then sizes the media, top and bottom layouts and the card margins in one of
 * three branches. If isLarge, showTopAd or showBottomAd is set, the large branch runs. Otherwise
 * hideMedia hides the media and gives the top layout a fixed share of the screen width. Failing
 * that, showActions applies the large sizing but leaves the media height alone. With none of these
 * flags set, the inflated sizes stay. Callers get the ad view through getNativeAdView to fill it.
 */
package com.bravivo.holder;

import android.content.Context;
import android.view.Gravity;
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

public class NativeAdActionViewHolder extends RecyclerView.ViewHolder {

	public CardView cardView;

	private UnifiedNativeAdView adView;
	private LinearLayout topAdLayout, bottomAdLayout, actionLayout;
	private MediaView mediaView;
	private TextView headlineView;
	private ImageView iconView;

	private Context context;
	private boolean isLarge, showTopAd, showBottomAd, hideMedia, showActions;
	private int margin;

	/**
	 * Returns the ad view whose registered subviews the caller fills with ad content.
	 */
	public UnifiedNativeAdView getNativeAdView() { return adView; }

	public NativeAdActionViewHolder(Context context, @NonNull View itemView, boolean isLarge, boolean showTopAd, boolean showBottomAd, boolean hideMedia, boolean showActions) {
		super (itemView);
		// Retrieve all relevant UI components from the inflated view. In this case that means the
		// UnifiedNativeAdView and subviews of that.
		this.context = context;
		this.isLarge = isLarge;
		this.showTopAd = showTopAd;
		this.showBottomAd = showBottomAd;
		this.hideMedia = hideMedia;
		this.showActions = showActions;

		cardView = itemView.findViewById(R.id.cardView);

		adView =  itemView.findViewById(R.id.ad_view);
		topAdLayout =  itemView.findViewById(R.id.ll_top_ad_view);
		bottomAdLayout =  itemView.findViewById(R.id.ll_bottom_ad_view);
		actionLayout =  itemView.findViewById(R.id.ll_action_view);

		// The MediaView will display a video asset if one is present in the ad, and the
		// first image asset otherwise.
		mediaView = adView.findViewById(R.id.ad_media);
		// Registering each asset view tells the ad view which subview holds which asset of the ad.
		adView.setMediaView(mediaView);

		// Register the view used for each individual asset.
		headlineView = adView.findViewById(R.id.ad_headline);
		adView.setHeadlineView(headlineView);
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		iconView = adView.findViewById(R.id.ad_icon);
		adView.setIconView(iconView);
		adView.setPriceView(adView.findViewById(R.id.ad_price));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
		adView.setStoreView(adView.findViewById(R.id.ad_store));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

		// FIT_XY stretches the image to fill the media view's bounds and does not keep its aspect
		// ratio.
		mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);

		margin = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_15));
		ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.zero_dp));

		ScreenUtils.scale90 ( (ScreenUtils.getScreenWidth(context) - margin * 4)/2);

		// These casts fix the expected parents: the card must sit directly in the RecyclerView,
		// and the top, bottom and media views must sit in LinearLayouts. Any other parent throws
		// ClassCastException.
		RecyclerView.LayoutParams cardViewParams = (RecyclerView.LayoutParams) cardView.getLayoutParams();

		LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topAdLayout.getLayoutParams();
		LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomAdLayout.getLayoutParams();
		LinearLayout.LayoutParams mediaParams = (LinearLayout.LayoutParams) mediaView.getLayoutParams();


		if (isLarge || showTopAd || showBottomAd) {
			// An exception during sizing is caught and printed, so the holder is still created.
			// Any params changed before the failure keep their new values.
			try {
				CommonUtils.randomInt(1, 2);

				margin = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_12));
				int marginSide = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_18));
				ScreenUtils.percentOfIntAlt(ScreenUtils.getScreenHeight(context), 20.1);
				int mediaHeight = ScreenUtils.percentOfIntAlt(ScreenUtils.getScreenHeight(context), 27.1);
				ScreenUtils.percentOfIntAlt(ScreenUtils.getScreenHeight(context), 10.1);
				// The width is capped at 1040: a 1080-pixel-wide screen gives 1040, and a
				// 720-pixel one gives 680.
				topParams.width = Math.min(ScreenUtils.getScreenWidth(context) - 40, 1040);
				// The height is at least 612: if the 27.1 percent result is 500, the media height
				// becomes 612; if it is 700, it stays 700.
				mediaParams.height = Math.max(mediaHeight, 612);
				mediaView.setLayoutParams(mediaParams);

				topParams.width = Math.min(ScreenUtils.getScreenWidth(context) - 40, 1040);
				// The top layout gets the same height floor as the media, so the media fits inside
				// it.
				topParams.height = Math.max(mediaHeight, 612);
				topParams.setMargins(marginSide, margin, marginSide, 0);
				topAdLayout.setLayoutParams(topParams);
				bottomParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				bottomAdLayout.setLayoutParams(bottomParams);

				// margin now holds the converted dimen_12 value, so the card's inset comes from
				// that value and not from the earlier dimen_15 one.
				cardViewParams.setMargins(margin, margin, margin, margin);

			}
			catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			if (hideMedia) {
				mediaView.setVisibility(View.GONE);
				margin = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_12));

				// Both dimensions are percentages of the screen width, not its height, so the box
				// scales with the width alone.
				int topLayoutHeight = ScreenUtils.percentOfInt ( ScreenUtils.getScreenWidth(context), 30.1 );
				int topLayoutWidth = ScreenUtils.percentOfInt ( ScreenUtils.getScreenWidth(context), 32.1 );
				// New params replace the inflated ones, which drops any margins or weight set in
				// the layout file.
				LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(topLayoutWidth, topLayoutHeight);
				LinearLayout.LayoutParams bottomLayouParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				topAdLayout.setLayoutParams(topLayoutParams);
				// The gravity is set on the params object that is already attached, so it applies
				// at the next layout pass.
				topLayoutParams.gravity = Gravity.CENTER;
				bottomLayouParams.setMargins(0, 0, 0 , margin);
				bottomAdLayout.setLayoutParams(bottomLayouParams);

				cardViewParams.setMargins(margin, margin, margin, margin);

			} else {
				// Same sizing as the large branch, except the media view's own height is not
				// changed.
				if (showActions) {

					margin = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_12));
					int marginSide = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_18));
					int mediaHeight = ScreenUtils.percentOfIntAlt(ScreenUtils.getScreenHeight(context), 27.1);
					ScreenUtils.percentOfIntAlt(ScreenUtils.getScreenHeight(context), 10.1);
					topParams.width = Math.min(ScreenUtils.getScreenWidth(context) - 40, 1040);
					topParams.height = Math.max(mediaHeight, 612);
					topParams.setMargins(marginSide, margin, marginSide, 0);
					topAdLayout.setLayoutParams(topParams);
					bottomParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
					bottomAdLayout.setLayoutParams(bottomParams);

					cardViewParams.setMargins(margin, margin, margin, margin);

				}
			}
		}

	}
}
