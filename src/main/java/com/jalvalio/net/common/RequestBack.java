package com.jalvalio.net.common;

/**
 * Receives the result of a request: what tells which one and how it ended, obj is its data.
 */
public interface RequestBack<T> {
    void OnBack(int what, Object obj, String msg, String other);
}
