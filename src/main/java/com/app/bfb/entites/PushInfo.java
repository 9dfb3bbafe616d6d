/*
 * Adds push_type and show_dot, both 0 by default, to the fields inherited from OperationBaseBean.
 */
package com.app.bfb.entites;

import java.io.Serializable;

public class PushInfo extends OperationBaseBean implements Serializable {

    public int push_type = 0;
    public int show_dot = 0;
}
