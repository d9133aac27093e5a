// Stand-in for the ad SDK's install check: the installed package names, and whether a code is one.
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

class AdValidator {
    static List<String> collect(Context context) {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    static boolean matches(List<String> names, String code) {
        return names.contains(code);
    }
}
