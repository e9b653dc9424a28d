/*
 * Loads an image URL into an ImageView with Glide, showing the placeholder drawable while loading
 * and when loading fails; exceptions are printed and ignored.
 */
package com.bravivo.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bravivo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImageUtils {

    public static void loadImage(Context context,String url, View view){
        try{
            if(view instanceof ImageView){
                Glide.with(context).load(url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(((ImageView)view));
            }else if(view instanceof CircleImageView){

            }
        }catch (Exception ig){
            ig.printStackTrace();
        }
    }
}
