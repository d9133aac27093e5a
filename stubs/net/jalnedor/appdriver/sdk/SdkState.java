// Stand-in for the ad SDK's shared state under the row adapters' names. It is AppConfig: screenWidth
// is AppConfig's field, and campaigns reads the list AppConfig.currentCache holds.
package net.jalnedor.appdriver.sdk;

class SdkState extends AppConfig {
    static final SdkState campaigns = new SdkState();

    int size() {
        return currentCache.rows.size();
    }

    String getType(int pos) {
        return currentCache.typeAt(pos);
    }

    String getStatus(int pos) {
        return currentCache.rows.get(pos)[2];
    }

    String getPoint(int pos) {
        return currentCache.rows.get(pos)[3];
    }

    String getTitle(int pos) {
        return currentCache.titleAt(pos);
    }

    String getDescription(int pos) {
        return currentCache.descriptionAt(pos);
    }

    String getDetail(int pos) {
        return currentCache.subtitleAt(pos);
    }

    String getIconUrl(int pos) {
        return currentCache.iconUrlAt(pos);
    }
}
