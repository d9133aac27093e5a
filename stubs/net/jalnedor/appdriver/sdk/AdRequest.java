// Stand-in for the ad SDK's ad server client. It asks no server for lists: it answers each list name
// ("l", "ls", ...) from the campaign lines its caller put in `lists` (CacheParser's format), a page of
// pageSize lines at a time. Its URLs go to the server the AD_SERVER meta-data names.
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class AdRequest {
    static final Map<String, List<String>> lists = new ConcurrentHashMap<>();

    final int pageSize;

    private final String server;

    AdRequest(Context context, String siteTag, String mediaId, String siteKey, String siteId,
            int sourceIndex, String pageSize) throws PackageManager.NameNotFoundException {
        this.pageSize = Integer.parseInt(pageSize);
        server = Dimens.readMetaData(context.getPackageManager().getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA), "AD_SERVER");
    }

    String buildUrl(String action, String id) {
        return server + action + "?id=" + id;
    }

    String buildDetailUrl(String action, String code) {
        return buildUrl(action, code);
    }

    String request(String name) {
        return requestPage(name, 1, 0);
    }

    String requestList(String name, int page) {
        return requestPage(name, page, 0);
    }

    String requestPage(String name, int page, int cacheKey) {
        List<String> lines = lists.getOrDefault(name, List.of());
        int from = Math.min(lines.size(), (page - 1) * pageSize);
        return String.join("\n", lines.subList(from, Math.min(lines.size(), from + pageSize)));
    }
}
