package tv.passby.live.result.main;

import java.io.Serializable;

import tv.passby.live.result.Result;

/**
 * The newest version: is_update when it is newer than this app, is_update_force when this app
 * must update.
 */
public class VersionInfo extends Result implements Serializable {
    private String version;
    private String version_desc;
    private String down_url;
    private boolean is_update;
    private boolean is_update_force;

    public String getVersion() {
        return version;
    }

    public String getVersion_desc() {
        return version_desc;
    }

    public String getDown_url() {
        return down_url;
    }

    public boolean is_update() {
        return is_update;
    }

    public boolean isIs_update_force() {
        return is_update_force;
    }
}
