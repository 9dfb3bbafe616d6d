/*
 * Wraps a typed results payload together with a MetaBean. The constructor creates meta, while
 * results stays null until it is assigned.
 */
package com.app.bfb.entites;

import java.io.Serializable;

/**
 * 返回完整数据模型
 *
 * @param <T> 数据模型
 */
public class BasicResult<T> implements Serializable {

    public T results;
    public MetaBean meta;

    public BasicResult() {
        meta = new MetaBean();
    }
}
