// Stand-in for the ad SDK's left tab listener: it shows the primary list.
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.view.View;

class LeftTabClickListener implements View.OnClickListener {
    private final PromotionView view;

    private final Context context;

    LeftTabClickListener(PromotionView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        view.switchTab(PromotionView.SOURCE_PRIMARY, context);
    }
}
