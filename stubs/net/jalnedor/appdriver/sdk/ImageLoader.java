// Stand-in for the ad SDK's image loader, under both vocabularies: the adapters' load, loadDrawable and
// display, and PromotionView's loadBitmap, loadWithDefault and loadInto. It reads file:// URLs only;
// any other URL, or a file it cannot decode, gives a plain grey placeholder.
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ImageLoader {
    private final Map<String, Bitmap> cache = new ConcurrentHashMap<>();

    ImageLoader(Context context, View owner) {
    }

    Bitmap loadBitmap(String url) {
        return cache.computeIfAbsent(url, u -> {
            Bitmap bitmap = u.startsWith("file://") ? BitmapFactory.decodeFile(u.substring(7)) : null;
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.LTGRAY);
            }
            return bitmap;
        });
    }

    void loadInto(String url, ImageView view) {
        view.setImageBitmap(loadBitmap(url));
    }

    // Only a file:// image replaces the caller's default.
    void loadWithDefault(String url, ImageView view, Drawable fallback) {
        if (url.startsWith("file://")) {
            loadInto(url, view);
        } else {
            view.setImageDrawable(fallback);
        }
    }

    Bitmap load(String url) {
        return loadBitmap(url);
    }

    Drawable loadDrawable(String url) {
        return new BitmapDrawable(loadBitmap(url));
    }

    void display(String url, ImageView view, Drawable fallback) {
        loadWithDefault(url, view, fallback);
    }

    void display(String url, ImageView view) {
        loadInto(url, view);
    }

    void release() {
        cache.clear();
    }
}
