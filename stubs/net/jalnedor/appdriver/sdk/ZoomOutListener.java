// Stand-in for the ad SDK's banner zoom-out listener. The ad service is not rebuilt, so a click does
// nothing.
package net.jalnedor.appdriver.sdk;

import android.view.View;

class ZoomOutListener implements View.OnClickListener {
    ZoomOutListener(PromotionView view) {
    }

    @Override
    public void onClick(View v) {
    }
}
