/*
 * Offers two integer states through static getters. The fields are package-private, so only
 * classes in this package can change them.
 */
package com.camera.prettyeditor.pro.main.config;

/**
 * The states of the app's two configuration loads: 1 once a load has finished. No load of them
 * is part of this project, so both stay 0.
 */
public final class ConfigState {
    static int primaryState;
    static int secondaryState;

    public static int getPrimaryState() {
        return primaryState;
    }

    public static int getSecondaryState() {
        return secondaryState;
    }
}
