/*
 * A title-less dialog in the app's Dialog style whose whole content is a view passed in, sized to
 * a given width and height; its three overrides only pass through to Dialog.
 */
package com.bravivo.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravivo.R;

 public class YouTubePlayerDialog extends Dialog {

    /**
     * Package-private, so it is built from this package, as YouTubePlayerPopup does; outside-touch
     * cancelling is set afterwards through setCanceledOnTouchOutside.
     */
    YouTubePlayerDialog(@NonNull Context context, View customView,
                        int width, int height, boolean isOutsideTouchable) {
        super(context, R.style.Dialog);
        // requestWindowFeature must come before setContentView, because window features cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(customView, new ViewGroup.LayoutParams(width, height));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancelable) {
        super.setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }
}
