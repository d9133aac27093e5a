// Stand-in for the ad SDK's point counter: the balance AppDriverDeveloper keeps.
package net.jalnedor.appdriver.sdk;

import android.content.Context;

class AdCounter {
    static int count(Context context) {
        return AppDriverDeveloper.getPoint(context);
    }
}
