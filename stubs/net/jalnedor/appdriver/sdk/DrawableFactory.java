// Stand-in for the ad SDK's button background maker: a selector of the normal, pressed and focused
// images.
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

class DrawableFactory {
    DrawableFactory(Context context) {
    }

    Drawable createSelector(Bitmap normal, Bitmap pressed, Bitmap focused) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(pressed));
        selector.addState(new int[] {android.R.attr.state_focused}, new BitmapDrawable(focused));
        selector.addState(new int[0], new BitmapDrawable(normal));
        return selector;
    }
}
