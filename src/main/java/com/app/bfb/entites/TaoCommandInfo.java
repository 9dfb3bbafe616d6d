package com.app.bfb.entites;

import java.io.Serializable;

/**
 * A goods' Taobao command: the code, its link, how to open it and the share texts.
 */
public class TaoCommandInfo implements Serializable {
    public String kl = "";
    public String url = "";
    /**
     * 1 opens the Taobao app with the command.
     */
    public int tkljump;
    public String shareUrl = "";
    public String command_word_text = "";
}
