/*
 * Static Android helpers with no shared state: toasts and an about dialog, clickable links and
 * asset fonts, durations and current dates, random ints and UUIDs, the app version and a bitmap
 * fetched over HTTP. Most methods catch exceptions, print the stack trace and carry on, so a
 * failure shows up as a missing effect or a fallback value rather than a crash.
 */
package com.bravivo.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivo.R;
import com.bravivo.dialogs.AboutUsDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class CommonUtils {
    /**
     * Inflates the custom toast layout, puts the message in its tv_message view and shows it
     * centred, 100 pixels down; any failure, such as a layout without that view, is only printed.
     */
    public static void showCustomToast(Context context, String msg) {
        try {
            Toast toast = new Toast(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.custom_toast_view, null);
            toast.setView(v);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 100);
            TextView tv = (TextView) v.findViewById(R.id.tv_message);
            tv.setText(msg);
            toast.show();
        } catch (Exception ig) {
            ig.printStackTrace();
        }
    }

    /**
     * Splits millis into whole hours, minutes and seconds, zero-padding each below 10 and leaving
     * out hours when they are zero. For example 3,725,000 ms is 3725 s, so 1 h 2 min 5 s and
     * "01:02:05", while 65,000 ms gives "01:05"; leftover milliseconds are dropped.
     */
    public static String formatDuration(long millis) {
        logDebug("format Time", " " + millis);
        String timeStr = "00:00:00";
        try {
            long totalSecs = millis / 1000;
            logDebug("format Time 2", " " + totalSecs);
            long hours = totalSecs / 3600;
            long minutes = (totalSecs % 3600) / 60;
            long seconds = totalSecs % 60;
            timeStr = "";
            if (hours > 0) {
                if (hours < 10)
                    timeStr += "0";
                timeStr += hours + ":";
            }
            if (minutes < 10)
                timeStr += "0";
            timeStr += minutes + ":";
            if (seconds < 10)
                timeStr += "0";
            timeStr += seconds;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    public static int randomInt(final int min, final int max) {
        // Math.random() is in [0, 1), so scaling by max - min + 1 and truncating gives 0 to max -
        // min, making both bounds inclusive; min 3 and max 5 yield 3, 4 or 5.
        return min + (int) (Math.random() * ((max - min) + 1));
    }

    public static Bitmap downloadBitmap(String url) {
        try {
            // The request runs on the calling thread, which must not be the Android main thread; a
            // malformed URL throws an IOException subclass and so also ends in null.
            URL imageUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // This is null when the stream is not a decodable image, and an IOException also ends
            // in null below. The stream is closed and the connection let go either way.
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAppVersion(final Context context) {
        String versionName = null;
        try {
            final PackageManager packageManager = context.getPackageManager();
            final PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            logDebug("versionName-->", versionName);
            e.printStackTrace();
        }
        // Falls back to "1" when the package lookup fails or the manifest gives no version name.
        if (versionName != null)
            return versionName;
        return "1";
    }

    public static String getCurrentDate() {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; it
        // uses the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(new Date());
    }

    public static String getCurrentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return sdf.format(new Date());
    }

    public static String emptyIfNull(String value) {
        // TextUtils.isEmpty treats null and "" alike, so both give "" and any other string comes
        // back unchanged.
        if (TextUtils.isEmpty(value))
            return "";
        else
            return value;
    }

    public static void logDebug(String key, String msg) {
        // Debug logging is disabled.
    }

    public static String generateUuid(){
       return UUID.randomUUID().toString();
    }

    public static void enableLinks(View v) {
        try {
            // Views that are not TextViews are left untouched; Linkify.ALL makes web and email
            // addresses, phone numbers and map addresses clickable.
            if (v instanceof TextView) {
                Linkify.addLinks((TextView) v, Linkify.ALL);
                ((TextView) v).setLinkTextColor(Color.BLUE);
                ((TextView) v).setLinksClickable(true);
            }
        } catch (Exception ig) {
            ig.printStackTrace();
        }
    }

    public static void applyBoldFont(Context context,TextView tv){
        try{
            // Reads from the assets root, unlike applyLinksAndFont which reads from fonts/; a
            // missing asset throws and the text keeps its current typeface.
            tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "quickstand_bold.otf"));
        }catch (Exception ig){
            ig.printStackTrace();
        }
    }
    public static void applyLinksAndFont(Context context,TextView tv){
        try{
            Linkify.addLinks(tv, Linkify.ALL);
            tv.setLinkTextColor(Color.BLUE);
            tv.setLinksClickable(true);
            tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/gothic_regular.TTF"));
        }catch(Exception ig){
            ig.printStackTrace();
        }
    }

    public static FrameLayout showAboutUsDialog(Context context){
        AboutUsDialog aboutUsDialog=null;
        try{
            aboutUsDialog=new AboutUsDialog(context, android.R.style.Widget_Material_ButtonBar_AlertDialog);
            aboutUsDialog.show();
        }catch (Exception ig){
            ig.printStackTrace();
        }
        // Null comes back only if the constructor throws; if just show() throws, the dialog's
        // nativeAdView is still returned.
        return aboutUsDialog!=null?aboutUsDialog.nativeAdView:null;
    }

    public static void showToast(Context context,String value){
        try{
            // Null or empty messages show nothing.
            if(value!=null&&value.length()>0)
                Toast.makeText(context,value, Toast.LENGTH_SHORT).show();
        }catch(Exception e){e.printStackTrace();}
    }
}
