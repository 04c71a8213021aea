package com.google.android.gms.tasks;

/**
 * Stand-in for the Google Play services task that the face detector answers with (the real
 * library's names are obfuscated in the calling code). The task is complete when it is made:
 * each listener is called at once with its result or its failure.
 */
public final class Task<T> {

    private final T result;
    private final Exception failure;

    private Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception failure) {
        return new Task<>(null, failure);
    }

    /** Adds a success listener. */
    public Task<T> a(d<? super T> listener) {
        if (failure == null) {
            listener.a(result);
        }
        return this;
    }

    /** Adds a failure listener. */
    public Task<T> a(c listener) {
        if (failure != null) {
            listener.a(failure);
        }
        return this;
    }
}
