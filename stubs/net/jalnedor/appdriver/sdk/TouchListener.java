// Stand-in for the ad SDK's touch listener on the top bar's point status; it lets every touch through.
package net.jalnedor.appdriver.sdk;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    TouchListener(PromotionView view) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
