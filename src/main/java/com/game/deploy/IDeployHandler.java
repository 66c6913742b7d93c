/*
 * Supplies the prices, pack contents and UI switches that DeployManager reads. Array methods must
 * return values in the index order DeployManager maps to JSON keys, and getSpecialInfo returns
 * comma-separated key:value pairs.
 */
package com.game.deploy;

public interface IDeployHandler {
    // 满血价格
    public int getFullFillLifePrice();

    // 解锁云朵价格
    public int getUnlockCloudPrice();

    // 过关礼包
    public int[] getPassLevelPackInfo();

    // 奖励礼包
    public int[] getLevelPackInfo();

    // vip礼包
    public int[] getVipPackInfo();

    // 新手礼包
    public int[] getNewbiePackInfo();

    // 探险礼包 奖励金币 价格
    public int[] getStatsCrystalInfo();

    /**
     * DeployManager.isBlackPackage returns this value unchanged.
     */
    public boolean isBlackPackage();

    // 水晶对应礼包价格
    public int[] getCrystalPrices();

    // 水晶对应礼包加送数量
    public int[] getCrystalPlusNums();

    // 水晶对应礼包数量
    public int[] getCrystalNums();

    // 水晶礼包
    public int[] getCrystalPackInfo();

    // 逃出幻想乡
    public int[] getNeverlandRebornInfo();

    // 判断是否需要特殊处理
    public String getSpecialInfo();
    
    public void showAboutDialog();
    
    boolean getShouldShowAboutDialog();
    
    boolean getShouldShowQuitBtn();
    
    boolean getShouldShowMoreGameBtn();

    /**
     * Gates both DeployManager.defaultQuitGame and getIsDefaultQuitEnabled.
     */
    public boolean isDefaultQuitEnabled();

    public void customQuitGame();

    public void onClickMoreGameBtn();
}
