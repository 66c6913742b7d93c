/*
 * Gives the game deployment settings from an IDeployHandler as plain values or JSON strings. init
 * must come first, since every method uses the stored handler. Array getters copy fixed positions
 * of the handler's int array into named JSON fields, so each array needs at least as many elements
 * as the indexes read. getSpecialInfo instead parses a "key:value,key:value" string.
 * defaultQuitGame ends the process on the GL thread only when the handler enables default
 * quitting.
 */
package com.game.deploy;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：部署相关
 */
public class DeployManager {
    private static IDeployHandler _handler;
    private static Cocos2dxActivity _activity;

    public static void init(Cocos2dxActivity ac, IDeployHandler handler) {
        _activity = ac;
        _handler = handler;
    }

    public static void defaultQuitGame() {
        // When default quit is disabled nothing happens here; customQuitGame is the separate path
        // that hands quitting to the handler.
        if (_handler.isDefaultQuitEnabled()) {
            _activity.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    // 杀死进程
                    int pid = android.os.Process.myPid();
                    // Ends this app's own process directly rather than finishing the activity.
                    android.os.Process.killProcess(pid);
                }
            });
        }
    }

    public static int getFullFillLifePrice() {
        return _handler.getFullFillLifePrice();
    }

    public static int getUnlockCloudPrice() {
        return _handler.getUnlockCloudPrice();
    }

    public static String getLevelPackInfo() {
        int[] itemPrice = _handler.getLevelPackInfo();
        JSONObject mData = new JSONObject();
        try {
            mData.put("line", itemPrice[0]);
            mData.put("bomb", itemPrice[1]);
            mData.put("universal", itemPrice[2]);
            mData.put("price", itemPrice[3]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mData.toString();
    }

    public static String getPassLevelPackInfo() {
        // Expects at least two elements: the crystal count, then the price.
        int[] itemPrice = _handler.getPassLevelPackInfo();
        JSONObject mData = new JSONObject();
        try {
            mData.put("crystal", itemPrice[0]);
            mData.put("price", itemPrice[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mData.toString();
    }

    public static String getNeverlandRebornInfo() {
        // Same two-element layout, with bonus at index 0 and price at index 1.
        int[] itemPrice = _handler.getNeverlandRebornInfo();
        JSONObject mData = new JSONObject();
        try {
            mData.put("bonus", itemPrice[0]);
            mData.put("price", itemPrice[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mData.toString();
    }

    public static String getCrystalPrices() {
        // The four tiers are keyed "1" to "4", so index 0 becomes key "1". getCrystalNums and
        // getCrystalPlusNums use the same keys, so one tier key looks up price, count and extra
        // count.
        int[] itemPrice = _handler.getCrystalPrices();
        JSONObject mData = new JSONObject();
        try {
            mData.put("1", itemPrice[0]);
            mData.put("2", itemPrice[1]);
            mData.put("3", itemPrice[2]);
            mData.put("4", itemPrice[3]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mData.toString();
    }

    public static String getCrystalNums() {
        int[] itemPrice = _handler.getCrystalNums();
        JSONObject mData = new JSONObject();
        try {
            mData.put("1", itemPrice[0]);
            mData.put("2", itemPrice[1]);
            mData.put("3", itemPrice[2]);
            mData.put("4", itemPrice[3]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mData.toString();
    }

    public static String getCrystalPlusNums() {
        int[] itemPrice = _handler.getCrystalPlusNums();
        JSONObject mData = new JSONObject();
        try {
            mData.put("1", itemPrice[0]);
            mData.put("2", itemPrice[1]);
            mData.put("3", itemPrice[2]);
            mData.put("4", itemPrice[3]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mData.toString();
    }

    public static String getNewbiePackInfo() {
        // Same four-field layout as getVipPackInfo: crystals, bomb balls, universal balls, then
        // price.
        int[] itemPrice = _handler.getNewbiePackInfo();
        JSONObject mData = new JSONObject();
        try {
            mData.put("crystalNum", itemPrice[0]);
            mData.put("bombBallNum", itemPrice[1]);
            mData.put("universalBallNum", itemPrice[2]);
            mData.put("price", itemPrice[3]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mData.toString();
    }

    public static String getVipPackInfo() {
        int[] itemPrice = _handler.getVipPackInfo();
        JSONObject mData = new JSONObject();
        try {
            mData.put("crystalNum", itemPrice[0]);
            mData.put("bombBallNum", itemPrice[1]);
            mData.put("universalBallNum", itemPrice[2]);
            mData.put("price", itemPrice[3]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mData.toString();
    }

    public static String getStatsCrystalInfo() {
        // Three elements: crystal count, extra crystal count, then price.
        int[] crystalInfo = _handler.getStatsCrystalInfo();
        JSONObject mData = new JSONObject();
        try {
            mData.put("crystalNum", crystalInfo[0]);
            mData.put("crystalPlusNum", crystalInfo[1]);
            mData.put("price", crystalInfo[2]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mData.toString();
    }

    public static boolean isBlackPackage() {
        return _handler.isBlackPackage();
    }

    public static String getCrystalPackInfo() {
        // Two elements: crystal count, then price.
        int[] itemPrice = _handler.getCrystalPackInfo();
        JSONObject mData = new JSONObject();
        try {
            mData.put("crystalNum", itemPrice[0]);
            mData.put("price", itemPrice[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mData.toString();
    }

    public static String getSpecialInfo() {
        String infoStr = _handler.getSpecialInfo();
        JSONObject mData = new JSONObject();
        try {
            // Example: "a:1,b:2" splits into "a:1" and "b:2", giving a = "1" and b = "2". Values
            // stay strings, not numbers.
            String[] entryStrArray = infoStr.split(",");
            if (entryStrArray == null) {
                return " ";
            }
            for (int i = 0; i < entryStrArray.length; ++i) {
                String[] pair = entryStrArray[i].split(":");
                if (pair == null) {
                    continue;
                }
                // Empty keys are skipped, so an empty input string, which splits into one empty
                // entry, yields "{}".
                if ("".equals(pair[0])) {
                    continue;
                }
                // An entry without a colon, such as "a", gives a one-element pair, and pair[1]
                // throws ArrayIndexOutOfBoundsException out of this method. Text after a second
                // colon is dropped, and a repeated key keeps its last value.
                mData.put(pair[0], pair[1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mData.toString();
    }

    public static void showAboutDialog() {
        _handler.showAboutDialog();
    }

    public static boolean getShouldShowAboutDialog() {
        return _handler.getShouldShowAboutDialog();
    }

    public static boolean getShouldShowQuitBtn() {
        return _handler.getShouldShowQuitBtn();
    }

    /**
     * Reports the same flag that gates defaultQuitGame, so the game can pick between it and
     * customQuitGame.
     */
    public static boolean getIsDefaultQuitEnabled() {
        return _handler.isDefaultQuitEnabled();
    }

    public static void customQuitGame() {
        _handler.customQuitGame();
    }

    public static void onClickMoreGameBtn() {
        _handler.onClickMoreGameBtn();
    }

    public static boolean getShouldShowMoreGameBtn() {
        // Returns the handler's flag unchanged, as the other show/hide getters do.
        return _handler.getShouldShowMoreGameBtn();
    }
}
