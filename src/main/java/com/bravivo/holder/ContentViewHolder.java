/*
 * Prepares a RecyclerView item that shows a section title, a "more" label and a nested list. The
 * constructor looks up the views and marks the nested list as fixed-size. It then adds padding
 * chosen by the first true flag among five and applies a bold font to both labels. Other code
 * fills the title and the nested list through the public fields.
 */
package com.bravivo.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivo.R;
import com.bravivo.utils.CommonUtils;
import com.bravivo.utils.ScreenUtils;

public class ContentViewHolder extends RecyclerView.ViewHolder {

	private CardView cardView;

	public TextView titleView, moreView;

	public RecyclerView recyclerView;

	private Context context;

	private boolean flagOne, flagTwo, flagThree, flagFour, flagFive;

	public ContentViewHolder(View itemView, Context context, boolean flagOne, boolean flagTwo, boolean flagThree, boolean flagFour, boolean flagFive) {
		super(itemView);

		this.context = context;

		this.flagOne = flagOne;
		this.flagTwo = flagTwo;
		this.flagThree = flagThree;
		this.flagFour = flagFour;
		this.flagFive = flagFive;

		cardView = itemView.findViewById(R.id.cardView);

		titleView = itemView.findViewById(R.id.tv_content_title);
		moreView = itemView.findViewById(R.id.tv_more);
		recyclerView = itemView.findViewById(R.id.recycler_view);
		// setHasFixedSize tells RecyclerView that changes to the adapter's content do not change
		// the list's own size, so those changes can skip a full relayout.
		recyclerView.setHasFixedSize(true);
		// The cast requires the nested list's parent to be a LinearLayout.
		LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();

		// The flags are tested in order, so only the first true one applies. flagOne and flagFive
		// give the same right padding, flagTwo and flagFour give bottom padding, and flagThree
		// leaves the padding as inflated.
		if (flagOne) {

			int padding = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_15));
			recyclerView.setPadding(0, 0, padding, 0);
		} else if (flagTwo) {

			int padding = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_60));
			recyclerView.setPadding(0, 0, 0, padding);
		} else if (flagThree) {
			// no extra padding
		} else if (flagFour) {

			int padding = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_50));
			ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_5));
			recyclerView.setPadding(0, 0, 0, padding);
		} else if (flagFive) {

			int padding = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_15));
			recyclerView.setPadding(0, 0, padding, 0);
		}

		CommonUtils.applyBoldFont(context, titleView);
		CommonUtils.applyBoldFont(context, moreView);
	}
}
