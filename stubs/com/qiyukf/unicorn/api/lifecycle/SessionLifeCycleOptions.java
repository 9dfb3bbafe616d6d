// Stand-in for Qiyu's session options (com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions).
package com.qiyukf.unicorn.api.lifecycle;

/**
 * Fields set by chainable setters that each return this.
 */
public class SessionLifeCycleOptions {
    public boolean canCloseSession;
    public boolean canQuitQueue;
    public String quitQueuePrompt;

    public SessionLifeCycleOptions setCanCloseSession(boolean can) {
        canCloseSession = can;
        return this;
    }

    public SessionLifeCycleOptions setCanQuitQueue(boolean can) {
        canQuitQueue = can;
        return this;
    }

    public SessionLifeCycleOptions setQuitQueuePrompt(String prompt) {
        quitQueuePrompt = prompt;
        return this;
    }
}
