package org.cocos2dx.moguxiariban;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
