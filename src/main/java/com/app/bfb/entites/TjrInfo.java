package com.app.bfb.entites;

/**
 * One referrer found for an invitation code. Callers read only the reply's meta.
 */
public class TjrInfo {
}
