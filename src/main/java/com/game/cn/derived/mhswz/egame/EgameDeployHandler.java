/*
 * Supplies this channel's fixed prices, pack contents and UI switches to the deploy module, and
 * carries out three UI actions: an about dialog, a quit confirmation and a link to more games.
 * Each pack array lists item counts first and the price in yuan last. The getters return the
 * shared static arrays themselves, so a caller that writes into one changes it for every later
 * call. Both dialogs are built inside runOnUiThread, so callers may invoke them from any thread.
 */
package com.game.cn.derived.mhswz.egame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.game.deploy.IDeployHandler;

/**
 * 作用：本渠道的价格、礼包内容与开关
 */
public class EgameDeployHandler implements IDeployHandler {
    // 价格单位：元
    private static final int FULL_FILL_LIFE_PRICE = 2;
    private static final int UNLOCK_CLOUD_PRICE = 4;
    // 水晶, 价格
    private static final int[] PASS_LEVEL_PACK = {30, 6};
    // 线条, 炸弹球, 万能球, 价格
    private static final int[] LEVEL_PACK = {3, 3, 3, 6};
    // 水晶, 炸弹球, 万能球, 价格
    private static final int[] VIP_PACK = {200, 10, 10, 29};
    /**
     * Same layout as VIP_PACK: 10 crystals, 2 bomb balls and 2 wild balls for 1 yuan.
     */
    private static final int[] NEWBIE_PACK = {10, 2, 2, 1};
    // 水晶, 加送水晶, 价格
    private static final int[] STATS_CRYSTAL = {60, 20, 6};
    /**
     * These three arrays each have four entries, and one index picks a matching price, bonus and
     * count; for example, index 1 gives 4 yuan, 4 extra and 40 crystals.
     */
    private static final int[] CRYSTAL_PRICES = {2, 4, 6, 10};
    private static final int[] CRYSTAL_PLUS_NUMS = {0, 4, 10, 20};
    private static final int[] CRYSTAL_NUMS = {20, 40, 60, 100};
    // 水晶, 价格
    private static final int[] CRYSTAL_PACK = {100, 10};
    // 奖励, 价格
    private static final int[] NEVERLAND_REBORN = {5, 2};
    private static final String SPECIAL_INFO = "channel:egame";

    /**
     * Serves as the target of runOnUiThread and as the context for dialogs, string lookups and the
     * browser intent.
     */
    private final Activity activity;

    public EgameDeployHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getFullFillLifePrice() {
        return FULL_FILL_LIFE_PRICE;
    }

    @Override
    public int getUnlockCloudPrice() {
        return UNLOCK_CLOUD_PRICE;
    }

    @Override
    public int[] getPassLevelPackInfo() {
        return PASS_LEVEL_PACK;
    }

    @Override
    public int[] getLevelPackInfo() {
        return LEVEL_PACK;
    }

    @Override
    public int[] getVipPackInfo() {
        return VIP_PACK;
    }

    @Override
    public int[] getNewbiePackInfo() {
        return NEWBIE_PACK;
    }

    @Override
    public int[] getStatsCrystalInfo() {
        return STATS_CRYSTAL;
    }

    @Override
    public boolean isBlackPackage() {
        return false;
    }

    @Override
    public int[] getCrystalPrices() {
        return CRYSTAL_PRICES;
    }

    @Override
    public int[] getCrystalPlusNums() {
        return CRYSTAL_PLUS_NUMS;
    }

    @Override
    public int[] getCrystalNums() {
        return CRYSTAL_NUMS;
    }

    @Override
    public int[] getCrystalPackInfo() {
        return CRYSTAL_PACK;
    }

    @Override
    public int[] getNeverlandRebornInfo() {
        return NEVERLAND_REBORN;
    }

    @Override
    public String getSpecialInfo() {
        return SPECIAL_INFO;
    }

    @Override
    public void showAboutDialog() {
        // An AlertDialog has to be built and shown on the UI thread, so the work is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String about = activity.getString(R.string.about_app_type) + "\n"
                        + activity.getString(R.string.about_app_version) + "\n"
                        + activity.getString(R.string.about_company_name) + "\n"
                        + activity.getString(R.string.about_company_phone) + "\n"
                        + activity.getString(R.string.about_company_disclaimer);
                // The OK button has a null listener, so pressing it only closes the dialog.
                new AlertDialog.Builder(activity).setTitle("关于").setMessage(about)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    @Override
    public boolean getShouldShowAboutDialog() {
        return true;
    }

    @Override
    public boolean getShouldShowQuitBtn() {
        return true;
    }

    @Override
    public boolean getShouldShowMoreGameBtn() {
        return true;
    }

    // 本渠道用自己的退出确认
    @Override
    public boolean isDefaultQuitEnabled() {
        return false;
    }

    @Override
    public void customQuitGame() {
        // Only OK finishes the activity; cancel has a null listener, so it only closes the dialog
        // and the game keeps running.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定要退出游戏吗？")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null).show();
            }
        });
    }

    @Override
    public void onClickMoreGameBtn() {
        // Opens more_game_url in whichever app handles ACTION_VIEW; when no app does,
        // startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.more_game_url))));
    }
}
