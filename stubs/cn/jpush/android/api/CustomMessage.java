// Stand-in for JPush's pass-through message (cn.jpush.android.api.CustomMessage): its text.
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {
    public String message;
}
