package com.game.cn.derived.mhswz.egame;

/**
 * 作用：编译配置
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
