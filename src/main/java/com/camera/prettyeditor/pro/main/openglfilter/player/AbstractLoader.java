/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.camera.prettyeditor.pro.main.openglfilter.player;

public abstract class AbstractLoader
{
}
