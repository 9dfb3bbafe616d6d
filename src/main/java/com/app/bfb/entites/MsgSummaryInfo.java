package com.app.bfb.entites;

/**
 * One message category of the message centre.
 */
public class MsgSummaryInfo extends OperationBaseBean {
    public boolean msg_have_openPush;
}
