/*
 * Hands out pooled objects. acquire pops a stored object while holding the stack's lock, and calls
 * create outside that lock when the stack is empty.
 */
package com.camera.prettyeditor.pro.main.openglfilter.util;

import java.util.Stack;

public abstract class ObjectPool<T> {

    protected abstract T create();

    public final Stack<T> stack = new Stack<>();
    int maxSize = 20;

    public final T acquire() {
        T item = null;
        synchronized (stack) {
            if (stack.size() != 0) {
                item = stack.pop();
            }
        }
        if (item == null) {
            item = create();
        }
        return item;
    }
}
