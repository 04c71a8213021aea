/*
 * Declares an empty final class with no fields or methods, so its instances carry no state.
 */
package com.camera.prettyeditor.pro.main.openglfilter.common;

public final class EffectDefaults {
}
