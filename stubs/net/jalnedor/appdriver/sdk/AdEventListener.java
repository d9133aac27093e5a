// Stand-in for the ad SDK's listener for events the server reports by code.
package net.jalnedor.appdriver.sdk;

interface AdEventListener {
    void onEvent(String code);
}
