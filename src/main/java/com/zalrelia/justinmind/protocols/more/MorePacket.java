/*
 * Request packet tagged "more" whose reply carries three URLs. Each getter reads its own key from
 * the body and returns the value's toString, or an empty string when that key is absent.
 */
package com.zalrelia.justinmind.protocols.more;

import com.zalrelia.justinmind.protocols.BasePacket;

public class MorePacket extends BasePacket {

    public MorePacket() {
        getBody().put("requestid", "more");
    }

    public String getAbout_software_url() {
        return getBody().containsKey("about_software_url") ? getBody().get("about_software_url").toString() : "";
    }

    public String getAbout_help_url() {
        return getBody().containsKey("about_help_url") ? getBody().get("about_help_url").toString() : "";
    }

    public String getAbout_justinmind_url() {
        return getBody().containsKey("about_justinmind_url") ? getBody().get("about_justinmind_url").toString() : "";
    }
}
