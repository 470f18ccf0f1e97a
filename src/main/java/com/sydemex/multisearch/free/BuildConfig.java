package com.sydemex.multisearch.free;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
