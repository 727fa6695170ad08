// Stand-in for androidx.core's PackageInfoCompat (androidx.core is not served here): the called member only,
// done through the platform API.
package androidx.core.content.pm;

import android.content.pm.PackageInfo;

public final class PackageInfoCompat {
    private PackageInfoCompat() {
    }

    public static long getLongVersionCode(PackageInfo info) {
        return info.getLongVersionCode();
    }
}
