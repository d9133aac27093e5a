// Stand-in for the ad SDK's main-thread handler that moves PromotionView through its stages on the
// messages its tasks send (the values of PromotionView's private msg constants).
package net.jalnedor.appdriver.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PromotionHandler extends Handler {
    private final PromotionView view;

    PromotionHandler(PromotionView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0: // loading
            view.progressDialog.show();
            break;
        case 88888832: // msgShow: the theme is loaded
            view.buildBottomLayout(view.context);
            break;
        case 88888833: // msgBanners: tabs and list are built
            view.showList(view.context);
            break;
        case 88888823: // msgLoaded: a list arrived
            view.selectSource(view.dataSource);
            view.refreshLabels();
            view.setStage(PromotionView.STAGE_LIST);
            view.progressDialog.dismiss();
            break;
        case -88888823: // msgFailed
            view.progressDialog.dismiss();
            break;
        case 88888825: // msgDetail
            view.onItemClick(null, null, view.detailPosition, 0);
            break;
        }
    }
}
