package com.base.common.util;

/**
 * Stand-in for the maker's common library: the same actions as
 * com.base.common.utils.PackageActions, under the package the viewer imports.
 */
public class PackageActions extends com.base.common.utils.PackageActions {
}
