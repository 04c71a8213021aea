package com.google.android.gms.tasks;

/**
 * Stand-in for the Google Play services task that the face detector answers with (the real
 * library's names are obfuscated in the calling code). The task has succeeded when it is made:
 * each success listener is called at once with its result.
 */
public final class Task<T> {

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    /** Adds a success listener. */
    public Task<T> a(d<? super T> listener) {
        listener.a(result);
        return this;
    }

    /** Adds a failure listener. */
    public Task<T> a(c listener) {
        return this;
    }
}
