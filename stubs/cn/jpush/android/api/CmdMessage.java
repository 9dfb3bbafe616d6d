// Stand-in for JPush's command result (cn.jpush.android.api.CmdMessage); the app only logs it.
package cn.jpush.android.api;

public class CmdMessage {
}
