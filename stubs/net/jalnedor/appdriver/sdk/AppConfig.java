// Stand-in for the ad SDK's shared settings: the screen width and the campaign list on show.
package net.jalnedor.appdriver.sdk;

class AppConfig {
    static int screenWidth;

    static AdCache currentCache;
}
