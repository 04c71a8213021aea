package com.camera.prettyeditor.pro.main.openglfilter.util;

import java.util.Stack;

public abstract class ObjectPool<T> {

    protected abstract T create();

    public final Stack<T> stack = new Stack<>();
    int maxSize = 20;

    /**
     * Pops a pooled object if there is one; otherwise create runs outside the lock.
     */
    public final T acquire() {
        T bitmap = null;
        synchronized (stack) {
            if (stack.size() != 0) {
                bitmap = stack.pop();
            }
        }
        if (bitmap == null) {
            bitmap = create();
        }
        return bitmap;
    }
}
