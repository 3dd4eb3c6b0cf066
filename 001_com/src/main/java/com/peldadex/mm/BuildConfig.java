package com.peldadex.mm;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
