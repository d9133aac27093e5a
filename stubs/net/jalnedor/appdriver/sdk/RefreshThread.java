// Stand-in for the ad SDK's thread that loads the secondary list the first time its tab is chosen.
package net.jalnedor.appdriver.sdk;

class RefreshThread extends Thread {
    private final PromotionView view;

    RefreshThread(PromotionView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.secondaryCache = CacheParser.parse(Codec.decode(view.apiClient.requestList("ls", 1)));
        view.handler.sendEmptyMessage(88888823); // msgLoaded
    }
}
