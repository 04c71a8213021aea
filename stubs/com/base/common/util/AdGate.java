package com.base.common.util;

/**
 * Stand-in for the maker's ad and flavour gate: the same checks as com.base.common.utils.AdGate,
 * under the package the viewer imports.
 */
public class AdGate extends com.base.common.utils.AdGate {
}
