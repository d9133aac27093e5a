// Stand-in for the ad SDK's right tab listener: it shows the secondary list.
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.view.View;

class RightTabClickListener implements View.OnClickListener {
    private final PromotionView view;

    private final Context context;

    RightTabClickListener(PromotionView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        view.switchTab(PromotionView.SOURCE_SECONDARY, context);
    }
}
