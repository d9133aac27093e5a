// Stand-in for the ad SDK's loader thread behind PromotionView.startCommand: CMD_SHOW_DETAIL shows the
// detail stage; any other command loads the theme and the lists (PromotionView.loadAssets).
package net.jalnedor.appdriver.sdk;

class DataLoadTask extends Thread {
    private final PromotionView view;

    private final int command;

    DataLoadTask(PromotionView view, int command) {
        this.view = view;
        this.command = command;
    }

    void launch() {
        start();
    }

    @Override
    public void run() {
        if (command == PromotionView.CMD_SHOW_DETAIL) {
            view.handler.sendEmptyMessage(88888825);
        } else {
            view.loadAssets(view.context);
        }
    }
}
