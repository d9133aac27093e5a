// Stand-in for the ad SDK's row holder of AltListAdapter: the same holder, without countView and
// arrowAltView in use.
package net.jalnedor.appdriver.sdk;

class AltItemViewHolder extends ItemViewHolder {
    AltItemViewHolder(AltListAdapter adapter) {
        super(adapter);
    }
}
