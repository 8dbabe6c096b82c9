package com.cn21.sdk.util.pool;

import android.support.v4.util.Pools;

/**
 * A thread-safe pool of reusable objects; acquire gives null when it is empty.
 */
public class SimpleObjectPool<T> {

    private final Pools.SynchronizedPool<T> pool;

    public SimpleObjectPool(int maxSize) {
        pool = new Pools.SynchronizedPool<>(maxSize);
    }

    public T acquire() {
        return pool.acquire();
    }

    public boolean release(T instance) {
        return pool.release(instance);
    }
}
