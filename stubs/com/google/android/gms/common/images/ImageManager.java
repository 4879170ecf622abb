// Stand-in for Google Play services' image loader: it shows the placeholder, as no Play Games
// image can be fetched.
package com.google.android.gms.common.images;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public class ImageManager {
    public static ImageManager create(Context context) {
        return new ImageManager();
    }

    public void loadImage(ImageView imageView, Uri uri, int defaultResId) {
        imageView.setImageResource(defaultResId);
    }
}
