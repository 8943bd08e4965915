package com.zalrelia.justinmind.protocols.more;

import com.zalrelia.justinmind.protocols.BasePacket;

/**
 * Request for the "more" links; each getter returns "" when the server omits its key.
 */
public class MorePacket extends BasePacket {

    public MorePacket() {
        getBody().put("requestid", "more");
    }

    public String getAbout_software_url() {
        return getBody().containsKey("about_software_url") ? (String) getBody().get("about_software_url").toString() : "";
    }

    public String getAbout_help_url() {
        return getBody().containsKey("about_help_url") ? (String) getBody().get("about_help_url").toString() : "";
    }

    /**
     * Reads the "about_justinmind_url" key, not one matching the method name.
     */
    public String getAbout_mysteel_url() {
        return getBody().containsKey("about_justinmind_url") ? (String) getBody().get("about_justinmind_url").toString() : "";
    }
}
