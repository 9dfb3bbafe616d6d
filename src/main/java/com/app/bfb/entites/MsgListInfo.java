package com.app.bfb.entites;

/**
 * One message or notice, with the operation that a tap on it runs.
 */
public class MsgListInfo {
    public String msg_id = "";
    public String msg_type = "";
    public String msg_content = "";
    public String msg_list_type_id = "";
    public OperationBaseBean info = new OperationBaseBean();
}
