// Stand-in for the ad SDK's helpers for sizes, numbers, stored values and manifest settings. UiUtil is
// this class under the row adapters' names: dp is dip, sp is scaledTextSize, formatValue is format.
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;

class Dimens {
    static int dip(int value) {
        return (int) (value * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    static int dp(int value) {
        return dip(value);
    }

    static float scaledTextSize(int size) {
        return CustomListView.scaleForScreen(size);
    }

    static float sp(int size) {
        return scaledTextSize(size);
    }

    // The second argument (always 1) is not used: the stand-in shows the number as it is.
    static CharSequence format(Object value, int style) {
        return String.valueOf(value);
    }

    static CharSequence formatValue(Object value, int style) {
        return format(value, style);
    }

    static void save(Context context, String key, String value) {
        context.getSharedPreferences("appdriver", Context.MODE_PRIVATE).edit().putString(key, value)
                .apply();
    }

    static String load(Context context, String key) {
        return context.getSharedPreferences("appdriver", Context.MODE_PRIVATE).getString(key, "");
    }

    // aapt stores numeric and boolean values as such, so the value is read as text whatever its type.
    static String readMetaData(ApplicationInfo info, String key) {
        return String.valueOf(info.metaData.get(key));
    }

    // The stand-in has no live service to switch away from.
    static void setTestMode(boolean on) {
    }
}
