// Stand-in for the ad SDK's report that an installed app met its campaign's code. The ad service is
// not rebuilt, so it reports nothing.
package net.jalnedor.appdriver.sdk;

class SelectTask implements Runnable {
    SelectTask(PromotionView view, String code) {
    }

    @Override
    public void run() {
    }
}
