package com.edit.imageeditlibrary.editimage.FilterShop;

import com.image.singleselector.PhotoEditorActivity;

/**
 * Stand-in for the filter shop screen of the image editor module, which is not in this project:
 * an empty screen that returns.
 */
public class FilterShopActivity extends PhotoEditorActivity {
}
