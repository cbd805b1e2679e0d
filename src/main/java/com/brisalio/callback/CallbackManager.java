/*
 * Keeps one eagerly created instance that maps keys to IGlobalCallback objects by equals, so a
 * CallbackType constant and a string never match each other. addCallback returns the manager for
 * chaining; getCallback returns null for a key never added.
 */
package com.brisalio.callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局回调管理，键为CallbackType或字符串
 */
public class CallbackManager {

    private static final CallbackManager INSTANCE = new CallbackManager();
    private final Map<Object, IGlobalCallback> callbacks = new HashMap<>();

    private CallbackManager() {
    }

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    /**
     * 同一个键再次添加时替换之前的回调
     */
    public CallbackManager addCallback(Object key, IGlobalCallback callback) {
        callbacks.put(key, callback);
        return this;
    }

    public IGlobalCallback getCallback(Object key) {
        return callbacks.get(key);
    }
}
