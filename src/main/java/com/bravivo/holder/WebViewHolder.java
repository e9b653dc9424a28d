/*
 * Prepares a RecyclerView item that holds an ad container frame and a WebView. When hasHeight is
 * set, the WebView gets a height of about 60 percent of the screen height and 8-pixel side
 * margins.
 */
package com.bravivo.holder;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bravivo.R;
import com.bravivo.utils.ScreenUtils;

public class WebViewHolder extends RecyclerView.ViewHolder {

	public FrameLayout adContainer;

	public WebView webView;

	private Context context;

	private boolean hasHeight;

	public WebViewHolder(View itemView, Context context, boolean hasHeight) {
		super(itemView);

		this.context = context;
		this.hasHeight = hasHeight;

		adContainer = itemView.findViewById(R.id.ad_view_container);

		webView = itemView.findViewById(R.id.webview);

		if (hasHeight) {
			ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.dimen_12));
			int height = ScreenUtils.percentOfIntAlt(ScreenUtils.getScreenHeight(context), 60.1);
			// The cast requires the WebView's parent to be a LinearLayout.
			LinearLayout.LayoutParams webParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
			// The params object is the one the WebView already holds, so the new height and
			// margins apply when it is next laid out. setMargins takes pixels.
			webParams.height = height;
			webParams.setMargins(8, 0, 8, 0);
		}
	}
}
