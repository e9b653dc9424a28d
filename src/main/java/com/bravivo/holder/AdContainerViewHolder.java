/*
 * Configures the ad container frame inside a RecyclerView item by giving it one margin layout
 * chosen from six flags. The flags are checked in a fixed order: bottom, edge-to-edge, top, side,
 * then framed or padded. Only the first true flag takes effect. If none is true, the container
 * keeps the margins from its layout file.
 */
package com.bravivo.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivo.R;
import com.bravivo.utils.ScreenUtils;

public class AdContainerViewHolder extends RecyclerView.ViewHolder {

	public FrameLayout adViewContainer;

	private Context context;
	private boolean bottomSpaced, edgeToEdge, topSpaced, sideSpaced, framed, padded;
	private int marginPx = 4;

	public AdContainerViewHolder(Context context, @NonNull View itemView, 
			boolean bottomSpacedAd, boolean edgeToEdgeAd, boolean topSpacedAd, boolean sideSpacedAd, 
			boolean hasTinyFrameAd, boolean hasTinyPaddedAd) {
		super(itemView);

		this.context = context;
		this.bottomSpaced = bottomSpacedAd;
		this.edgeToEdge = edgeToEdgeAd;
		this.topSpaced = topSpacedAd;
		this.sideSpaced = sideSpacedAd;
		this.framed = hasTinyFrameAd;
		this.padded = hasTinyPaddedAd;

		adViewContainer = itemView.findViewById(R.id.ad_view_container);

		// The cast requires the container's parent in the item layout to be a ConstraintLayout;
		// any other parent throws ClassCastException here.
		ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) adViewContainer.getLayoutParams();

		int margin4 = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_4));
		marginPx = margin4;

		if (bottomSpaced) {
			// marginPx records the bottom margin. Example: if the converted dimen_4 value is 4,
			// the bottom margin is 4 + 14 = 18.
			marginPx = margin4+14;
			params.setMargins(0, 0, 0, marginPx);
		} else if (edgeToEdge) {
			params.setMargins(margin4, 0, margin4, 0);
		} else if (topSpaced) {
			params.setMargins(0, margin4, 0, margin4+8);
		} else if (sideSpaced) {
			int margin8 = 8;
			params.setMargins(margin8, 0, margin8, 0);
		} else if (framed || padded) {
			int margin5 = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_5));
			marginPx = margin5;
			params.setMargins(margin5, margin5, margin5, margin5);
		}
		// Setting the params back makes the container apply the changed margins.
		adViewContainer.setLayoutParams(params);
	}
}
