/*
 * Holds the app start-up response: a start image, the server timestamp, a live level, a nested
 * switch object and version info. The snake_case field names match the JSON keys directly, except
 * aSwitch, whose key is renamed. VersionInfo and Switch are inner classes extending EmptyHolder,
 * while StartImage is a static nested class.
 */
package com.fc.facechat.data.model_new;

import com.fc.facechat.core.base.a.BaseEntity;
import com.fc.facechat.core.base.a.EmptyHolder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 应用初始化的数据模型
 */
public class AppInitialEntity extends BaseEntity {

    private StartImage start_image;
    /**
     * A plain long taken as sent; because the field is not a Date, the DateDeserializer
     * seconds-to-milliseconds step never touches it.
     */
    private long system_timestamp;
    /**
     * Top-level value, separate from the live_level inside Switch; the two come from different
     * places in the JSON and can differ.
     */
    private int live_level;
    /**
     * switch is a Java keyword, so the field cannot take that name and the annotation binds the
     * key instead.
     */
    @SerializedName("switch")
    private Switch aSwitch;
    private VersionInfo version_info;

    // 更新的信息
    public class VersionInfo extends EmptyHolder implements Serializable {

        /**
         * Fixed so that Java serialization still accepts stored or passed copies after the class
         * changes.
         */
        private static final long serialVersionUID = 6916511904558128283L;

        private String version;
        /**
         * A String here, not UpdateInfo.UpdateType, so UpdateTypeDeserializer does not apply and
         * the raw value is kept.
         */
        private String upgrade_type;
        private String download_url;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUpgrade_type() {
            return upgrade_type;
        }

        public void setUpgrade_type(String upgrade_type) {
            this.upgrade_type = upgrade_type;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }
    }

    // Serializable: VersionInfo is an inner class, so putting it in an Intent writes this whole
    // entity, start_image included.
    public static class StartImage implements Serializable {
        private String imageUrl;
        private String imagePath;
        private String imageLink;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImageLink() {
            return imageLink;
        }

        public void setImageLink(String imageLink) {
            this.imageLink = imageLink;
        }
    }

    public class Switch extends EmptyHolder {
        /**
         * Read from the live_level key inside the switch object.
         */
        private int live_level;

        public int getLive_level() {
            return live_level;
        }

        public void setLive_level(int live_level) {
            this.live_level = live_level;
        }
    }

    public StartImage getStart_image() {
        return start_image;
    }

    public void setStart_image(StartImage start_image) {
        this.start_image = start_image;
    }

    public long getSystem_timestamp() {
        return system_timestamp;
    }

    public void setSystem_timestamp(long system_timestamp) {
        this.system_timestamp = system_timestamp;
    }

    public int getLive_level() {
        return live_level;
    }

    public void setLive_level(int live_level) {
        this.live_level = live_level;
    }

    public Switch getaSwitch() {
        return aSwitch;
    }

    public void setaSwitch(Switch aSwitch) {
        this.aSwitch = aSwitch;
    }

    public VersionInfo getVersion_info() {
        return version_info;
    }

    public void setVersion_info(VersionInfo version_info) {
        this.version_info = version_info;
    }
}
