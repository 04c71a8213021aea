package com.base.common.view;

/**
 * Stand-in for the maker's common library: the same toast as com.base.common.toast.ToastHelper,
 * under the package the gallery imports.
 */
public class ToastHelper extends com.base.common.toast.ToastHelper {
    private ToastHelper() {
        super(null);
    }
}
