/*
 * Holds invite and register URLs, a kl_text string and a share background list, all starting
 * non-null.
 */
package com.app.bfb.entites;

import java.util.ArrayList;
import java.util.List;

public class InviteRegisterUrlInfo {
    public String h5_register_url = "";
    public String kl_text = "";
    public String gzh_register_url = "";

    public List<String> share_bg = new ArrayList<>();
}
