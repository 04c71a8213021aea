// Stand-in for the maker's shared logger (com.base.common.utils.Logger), not served by any registry.
// Its callers pass no text, so there is nothing to write.
package com.base.common.utils;

public class Logger {
    public static void log() {
    }
}
