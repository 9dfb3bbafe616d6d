/*
 * A Serializable set of link and share strings: mobile, schema, short and share URLs, share and
 * invite texts, and a mini-program path and id. All start as "".
 */
package com.app.bfb.entites;

import java.io.Serializable;

public class PTUrlInfo implements Serializable {

    public String mobile_url = "";
    public String schema_url = "";
    public String short_url = "";
    public String shareUrl = "";
    public String shareText = "";
    public String invite_text = "";
    public String share_micro_program_path = "";
    public String share_micro_program_id = "";
}
