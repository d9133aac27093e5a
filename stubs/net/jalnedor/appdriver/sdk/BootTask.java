// Stand-in for the ad SDK's start-up report, sent once the lists are loaded. The ad service is not
// rebuilt, so it reports nothing.
package net.jalnedor.appdriver.sdk;

class BootTask {
    BootTask(PromotionView view) {
    }

    void launch() {
    }
}
