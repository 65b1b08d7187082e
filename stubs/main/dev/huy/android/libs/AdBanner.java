// Stand-in for the house-ad banner: fetches no ad, so the image view is left as it is.
package dev.huy.android.libs;

import android.content.Context;
import android.widget.ImageView;

public class AdBanner {

    public AdBanner(Context context, ImageView imageView) {
    }
}
