package com.edit.imageeditlibrary.editimage.FilterShop;

import standin.StandInActivity;

/**
 * Stand-in for the maker's filter shop screen (not in this project): shows its name and returns.
 */
public class FilterShopActivity extends StandInActivity {
}
