// Stand-in for the ad SDK's campaign cache: one row per campaign, in the column order CacheParser
// reads.
package net.jalnedor.appdriver.sdk;

import java.util.ArrayList;
import java.util.List;

class AdCache {
    final List<String[]> rows = new ArrayList<>();

    // One id serves as the campaign's key, id and code.
    String keyAt(int pos) {
        return rows.get(pos)[0];
    }

    String idAt(int pos) {
        return keyAt(pos);
    }

    String codeAt(int pos) {
        return keyAt(pos);
    }

    String typeAt(int pos) {
        return rows.get(pos)[1];
    }

    String titleAt(int pos) {
        return rows.get(pos)[4];
    }

    String descriptionAt(int pos) {
        return rows.get(pos)[5];
    }

    String subtitleAt(int pos) {
        return rows.get(pos)[6];
    }

    String bodyHtmlAt(int pos) {
        return rows.get(pos)[7];
    }

    String footerHtmlAt(int pos) {
        return rows.get(pos)[8];
    }

    String iconUrlAt(int pos) {
        return rows.get(pos)[9];
    }

    String bannerUrlAt(int pos) {
        return rows.get(pos)[10];
    }

    boolean contains(String code) {
        for (String[] row : rows) {
            if (row[0].equals(code)) {
                return true;
            }
        }
        return false;
    }

    // Status "2" marks a campaign whose action awaits the server's acceptance.
    String[] pendingIds() {
        List<String> ids = new ArrayList<>();
        for (String[] row : rows) {
            if (row[2].equals("2")) {
                ids.add(row[0]);
            }
        }
        return ids.toArray(new String[0]);
    }

    void setStatus(String id, String status) {
        for (String[] row : rows) {
            if (row[0].equals(id)) {
                row[2] = status;
            }
        }
    }

    // The stand-in keeps nothing derived from the rows, so there is nothing to bring up to date.
    void update() {
    }

    void append(AdCache page) {
        rows.addAll(page.rows);
    }
}
