/*
 * Equality key built from a package name, a uid and an intent hash. The constructor rejects null
 * or empty names, and equals and hashCode delegate entirely to the wrapped PackageKeyImpl.
 */
package app.util3;

import android.text.TextUtils;

public final class PackageKey {

    public final PackageKeyImpl key;

    public PackageKey(String packageName, int uid, int intentHash) {
        // A null name never reaches the key, because this branch ends in a throw.
        if (packageName == null) {
            okhttp3.a_2.t("package shouldn't be null");
            throw null;
        }
        // After the null check, this rejects the empty string.
        if (TextUtils.isEmpty(packageName)) {
            checks.ErrorThrowers.throwIllegalArgument("packageName should be nonempty");
            throw null;
        }
        this.key = new PackageKeyImpl(packageName, uid, intentHash);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PackageKey)) {
            return false;
        }
        PackageKey otherKey = (PackageKey) other;
        return this.key.equals(otherKey.key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
