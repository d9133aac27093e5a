// Stand-in for the ad SDK's reporter of a campaign's action to the server. The ad service is not
// rebuilt, so it reports nothing.
package net.jalnedor.appdriver.sdk;

import android.content.Context;

class RequestHandler {
    RequestHandler(Context context, AdEventListener events, ItemSelectListener selects) {
    }

    void send(String key, String id, String type) {
    }
}
