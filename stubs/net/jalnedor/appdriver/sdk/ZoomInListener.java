// Stand-in for the ad SDK's banner zoom-in listener. The ad service is not rebuilt, so a click does
// nothing.
package net.jalnedor.appdriver.sdk;

import android.view.View;

class ZoomInListener implements View.OnClickListener {
    ZoomInListener(PromotionView view) {
    }

    @Override
    public void onClick(View v) {
    }
}
