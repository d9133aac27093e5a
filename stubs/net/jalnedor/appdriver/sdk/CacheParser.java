// Stand-in for the ad SDK's campaign list parser. One campaign a line, fields split by "|":
// id|type|status|point|title|description|detail|body html|footer html|icon url|banner url
// (fields left off are empty).
package net.jalnedor.appdriver.sdk;

class CacheParser {
    static AdCache parse(String text) {
        AdCache cache = new AdCache();
        for (String line : text.split("\n")) {
            if (!line.isEmpty()) {
                cache.rows.add((line + "||||||||||").split("\\|", -1));
            }
        }
        return cache;
    }
}
