/*
 * Game entry activity: after the engine's own onCreate it sets up preferences, audio, purchases
 * handled by EgamePurchaseHandler, deploy settings from EgameDeployHandler, and ads with the
 * default helper.
 */
package com.game.cn.derived.mhswz.egame;

import android.os.Bundle;

import com.game.audio.AudioClient;
import com.game.billing.PurchaseHelper;
import com.game.deploy.DeployManager;
import com.game.pop.PreferencesHelper;
import com.game.pop.ads.AdsManager;
import com.game.pop.ads.DefaultAdsHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 作用：游戏入口，为 Lua 桥接各模块
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferencesHelper.init(this);
        AudioClient.init(this);
        PurchaseHelper.init(this, new EgamePurchaseHandler(this));
        DeployManager.init(this, new EgameDeployHandler(this));
        AdsManager.init(this, new DefaultAdsHelper());
    }
}
