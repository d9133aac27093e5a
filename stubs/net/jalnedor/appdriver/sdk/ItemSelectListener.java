// Stand-in for the ad SDK's listener told whether a campaign's expected code was met.
package net.jalnedor.appdriver.sdk;

interface ItemSelectListener {
    void onSelect(String expectedEventCode);

    void onNothing(String expectedEventCode);
}
