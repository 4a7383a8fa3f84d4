package com.fc.facechat.core.update.entity;

/**
 * Reply model of the old update check (ApiJsonParser.parseUpdateInfo, unused).
 */
public class UpdateInfo {
    /**
     * Wire codes 0, 1, 2, 3 and anything else, see UpdateTypeDeserializer.
     */
    public enum UpdateType {
        LatestVersion, Remind, Force, Silent, Other
    }
}
