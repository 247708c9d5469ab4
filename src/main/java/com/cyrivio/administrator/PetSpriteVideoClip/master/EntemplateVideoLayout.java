/*
 * Plain holder grouping the views of one template cell: a RelativeLayout container, an ImageView,
 * a VideoView and a TextView. It has no constructor or methods, so every field is null until
 * caller code assigns it.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.master;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class EntemplateVideoLayout {
    public RelativeLayout temp_view;
    public ImageView temp_image;
    public VideoView temp_video;
    public TextView temp_txt;
}
