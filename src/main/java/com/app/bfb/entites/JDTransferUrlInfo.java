/*
 * Carries a converted URL, a share URL, share and invite texts, and a micro program path and id,
 * all empty by default.
 */
package com.app.bfb.entites;

public class JDTransferUrlInfo {
    public String url = "";
    public String share_url = "";
    public String share_text = "";
    public String invite_text = "";

    public String share_micro_program_path = "";
    public String share_micro_program_id = "";
}
