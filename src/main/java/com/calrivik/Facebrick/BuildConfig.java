package com.calrivik.Facebrick;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
