// Stand-in for Fetch2's Func callback (not served).
package com.tonyodev.fetch2core;

public interface Func<T> {
    void call(T result);
}
