/*
 * Holds one VersionsInfo reference, set in the constructor and exposed only through a getter.
 */
package unnamed;

import com.app.bfb.entites.VersionsInfo;

public class VersionsInfoHolder {
    private VersionsInfo versionsInfo;

    public VersionsInfoHolder(VersionsInfo versionsInfo) {
        this.versionsInfo = versionsInfo;
    }

    public VersionsInfo getVersionsInfo() {
        return versionsInfo;
    }
}
