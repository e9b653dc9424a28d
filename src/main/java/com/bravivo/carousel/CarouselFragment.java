/*
 * Shows one carousel entry as an image with an optional HTML-rendered name, and opens the entry's
 * target when the image is tapped. newInstance puts the model in a field and in the argument
 * Bundle. onCreate reads the model back from the arguments and keeps the hosting activity as
 * context. onCreateView inflates the layout and binds it. A tap routes on the entry's type: "URL"
 * opens a web view through BaseActivity, and "NEWS" starts LatestInfoDetailsActivity. Because of
 * these casts, the host must be a BaseActivity, and for news a HomeActivity.
 */
package com.bravivo.carousel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravivo.R;
import com.bravivo.activity.BaseActivity;
import com.bravivo.activity.HomeActivity;
import com.bravivo.activity.LatestInfoDetailsActivity;
import com.bravivo.model.CarouselModel;
import com.bravivo.utils.CommonUtils;
import com.bravivo.utils.ImageUtils;

public class CarouselFragment extends Fragment {

    private Context context;
    private CarouselModel model;

    /**
     * Types are compared in lower case on both sides, so "url" and "Url" both match "URL". Any
     * other type does nothing. A null type, URL or name throws, and the catch only prints the
     * trace, so the tap has no effect.
     */
    private void handleClick(CarouselModel carouselModel) {
        try {
            CommonUtils.logDebug("====>click", " : " + carouselModel.getCarouselType());
            if (carouselModel.getCarouselType().toLowerCase().equals("URL".toLowerCase())) {
                // An empty URL is skipped, so no web view opens with nothing to load.
                if (carouselModel.getUrl().length() > 0) {
                    ((BaseActivity) context).openWebView(context, carouselModel.getName(), carouselModel.getUrl());
                }
            } else if (carouselModel.getCarouselType().toLowerCase().equals("NEWS".toLowerCase())) {
                // A content id of zero or below is taken as no target. A valid id goes out as
                // text, so 42 is sent as the extra "42".
                if (carouselModel.getContentId() > 0) {
                    Intent intent = new Intent(getActivity(), LatestInfoDetailsActivity.class);
                    intent.putExtra("ID", String.valueOf(carouselModel.getContentId()));
                    intent.putExtra("TITLE", carouselModel.getName());
                    // The details activity has already started when the HomeActivity cast for the
                    // slide animation runs. A host of another type then loses only the animation,
                    // through the catch.
                    startActivity(intent);
                    ((HomeActivity) context).overridePendingTransition(R.anim.left_to_right_swipe, R.anim.right_to_left_swipe);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindItem(View v) {
        try {
            CommonUtils.logDebug("carousel-image==>", " : " + model.getImageUrl());
            ImageView imageView = v.findViewById(R.id.iv_carousel_item);
            TextView txtName = v.findViewById(R.id.tv_carousel_item_name);
            // An empty or missing name hides the label with GONE, so it takes no space and the
            // image fills the layout.
            if (model != null && !TextUtils.isEmpty(model.getName())) {
                txtName.setVisibility(View.VISIBLE);
                txtName.setText(Html.fromHtml(model.getName()));
            } else {
                txtName.setVisibility(View.GONE);
            }
            CommonUtils.applyLinksAndFont(context, txtName);
            ImageUtils.loadImage(context,
                    model.getImageUrl(),
                    imageView);
            // The listener reads the model field when the tap happens, not when the listener is
            // set.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(model);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CarouselFragment newInstance(CarouselModel model) {
        CarouselFragment fragment = new CarouselFragment();
        fragment.model = model;
        // The arguments outlive the fragment, so one the system recreates gets its model back.
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is the activity at creation time. Before onCreate it is null, and bindItem
        // and handleClick depend on it.
        context = getActivity();
        if (getArguments() != null) {
            model = (CarouselModel) getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_carousel, container, false);
        bindItem(rootView);
        return rootView;
    }

}
