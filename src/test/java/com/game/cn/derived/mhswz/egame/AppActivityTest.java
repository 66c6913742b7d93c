/*
 * Starts AppActivity under Robolectric before each test and checks the Java entry points that the
 * game's Lua scripts call. These are DeployManager's price and flag getters, its special-info
 * parsing, the about, quit and more-game actions, AudioClient's music and sound routing, and
 * AdsManager's banner calls. Results are read from Robolectric shadows: dialogs, started intents,
 * the killed-process record, shared preferences and log lines. A call meant for Lua shows up as a
 * "lua handler N gets V" line under the Cocos2dxLuaJavaBridge tag. Two tests replace
 * DeployManager's handler through init, passing an EgameDeployHandler subclass that overrides one
 * value.
 */
package com.game.cn.derived.mhswz.egame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.game.audio.AudioClient;
import com.game.deploy.DeployManager;
import com.game.pop.ads.AdsManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts the game and calls its Lua bridges as the scripts would. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * A fresh activity is built before every test, so no test depends on the previous test's
     * activity.
     */
    private AppActivity activity;

    @Before
    public void startGame() {
        // setup() runs the activity through create, start and resume. The tests then call
        // DeployManager and AudioClient statics without initialising them, so they rely on this
        // start-up to have wired those classes to the activity.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Collects, in logging order, the messages Robolectric captured for one tag. It returns a new
     * mutable list, which PayTest's polls() relies on when it removes entries.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    /**
     * Keys and values are paired by position, so values[i] must be the number expected under
     * keys[i]. For example, with getCrystalPrices and keys "1" to "4", values[0] is compared with
     * the member "1". The length check fails on any extra member, and getInt throws JSONException
     * on a missing one.
     */
    private static void assertJson(String json, int[] values, String... keys) throws JSONException {
        JSONObject object = new JSONObject(json);
        assertEquals(keys.length, object.length());
        for (int i = 0; i < keys.length; i++) assertEquals(keys[i], values[i], object.getInt(keys[i]));
    }

    @Test
    public void deployGettersGiveTheChannelHandlersValues() throws JSONException {
        // A new handler on the same activity supplies the expected values, so each DeployManager
        // getter must give back exactly what EgameDeployHandler returns.
        EgameDeployHandler channel = new EgameDeployHandler(activity);
        assertEquals(channel.getFullFillLifePrice(), DeployManager.getFullFillLifePrice());
        assertEquals(channel.getUnlockCloudPrice(), DeployManager.getUnlockCloudPrice());
        // Each JSON getter is compared with the handler's int array for the same data, with the
        // keys listed in the order of that array.
        assertJson(DeployManager.getLevelPackInfo(), channel.getLevelPackInfo(), "line", "bomb", "universal", "price");
        assertJson(DeployManager.getPassLevelPackInfo(), channel.getPassLevelPackInfo(), "crystal", "price");
        assertJson(DeployManager.getNeverlandRebornInfo(), channel.getNeverlandRebornInfo(), "bonus", "price");
        assertJson(DeployManager.getCrystalPrices(), channel.getCrystalPrices(), "1", "2", "3", "4");
        assertJson(DeployManager.getCrystalNums(), channel.getCrystalNums(), "1", "2", "3", "4");
        assertJson(DeployManager.getCrystalPlusNums(), channel.getCrystalPlusNums(), "1", "2", "3", "4");
        // The newbie pack and the VIP pack share one layout, so one key list serves both checks.
        String[] packKeys = {"crystalNum", "bombBallNum", "universalBallNum", "price"};
        assertJson(DeployManager.getNewbiePackInfo(), channel.getNewbiePackInfo(), packKeys);
        assertJson(DeployManager.getVipPackInfo(), channel.getVipPackInfo(), packKeys);
        assertJson(DeployManager.getStatsCrystalInfo(), channel.getStatsCrystalInfo(), "crystalNum", "crystalPlusNum", "price");
        assertJson(DeployManager.getCrystalPackInfo(), channel.getCrystalPackInfo(), "crystalNum", "price");
        assertEquals(channel.isBlackPackage(), DeployManager.isBlackPackage());
        assertEquals(channel.getShouldShowAboutDialog(), DeployManager.getShouldShowAboutDialog());
        assertEquals(channel.getShouldShowQuitBtn(), DeployManager.getShouldShowQuitBtn());
        assertEquals(channel.getShouldShowMoreGameBtn(), DeployManager.getShouldShowMoreGameBtn());
        assertEquals(channel.isDefaultQuitEnabled(), DeployManager.getIsDefaultQuitEnabled());
    }

    @Test
    public void specialInfoTurnsPairsIntoJsonSkippingEmptyEntries() throws JSONException {
        // Before any override, the special info is the channel's own value, a one-member object.
        assertEquals("{\"channel\":\"egame\"}", DeployManager.getSpecialInfo());
        DeployManager.init(activity, new EgameDeployHandler(activity) {
            @Override
            public String getSpecialInfo() {
                // The string is split into comma-separated key:value entries, giving "a:1", "",
                // ":x" and "b:2". Only two members may come out, so the empty entry and the entry
                // with an empty key must both be dropped. The values stay strings, as the
                // getString checks show.
                return "a:1,,:x,b:2";
            }
        });
        JSONObject info = new JSONObject(DeployManager.getSpecialInfo());
        assertEquals(2, info.length());
        assertEquals("1", info.getString("a"));
        assertEquals("2", info.getString("b"));
    }

    @Test
    public void aboutDialogShowsTheAboutStrings() {
        DeployManager.showAboutDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        String message = shadowOf(dialog).getMessage().toString();
        // Each of the five about strings only has to appear somewhere in the message; their order
        // is not checked.
        for (int id : new int[] {R.string.about_app_type, R.string.about_app_version, R.string.about_company_name,
                R.string.about_company_phone, R.string.about_company_disclaimer}) {
            assertTrue(message.contains(activity.getString(id)));
        }
    }

    @Test
    public void customQuitAsksAndItsConfirmFinishesTheGame() {
        DeployManager.customQuitGame();
        // customQuitGame only asks the player, so the activity must still be open before the
        // confirm button is pressed.
        assertFalse(activity.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets any work that the click posted to the main looper run before the finish check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void defaultQuitKillsTheProcessOnlyWhenEnabled() {
        // With the channel's default handler, quitting must not kill the process. ShadowProcess
        // records the kill of this pid instead of performing it, which is what makes the second
        // check possible.
        DeployManager.defaultQuitGame();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        DeployManager.init(activity, new EgameDeployHandler(activity) {
            @Override
            public boolean isDefaultQuitEnabled() {
                return true;
            }
        });
        DeployManager.defaultQuitGame();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void moreGameOpensTheMoreGameUrl() {
        DeployManager.onClickMoreGameBtn();
        // The more-game button must start an ACTION_VIEW intent whose data is the more_game_url
        // string resource.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.more_game_url), intent.getDataString());
    }

    @Test
    public void musicGoesToItsLuaHandlerAndSoundWithoutOneToPreferences() {
        // A nonzero music handler id must receive "1" for true and "0" for false, in call order.
        AudioClient.setLuaMusicHandler(7);
        AudioClient.setBackgroudMusic(true);
        AudioClient.setBackgroudMusic(false);
        assertEquals(Arrays.asList("lua handler 7 gets 1", "lua handler 7 gets 0"), logs("Cocos2dxLuaJavaBridge"));

        // With handler id 0 the sound setting must be written to the "sound" key in
        // Cocos2dxPrefsFile instead. The getBoolean default of false means the true read back
        // proves the write.
        AudioClient.setLuaSoundHandler(0);
        AudioClient.setSoundEffect(true);
        assertTrue(activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getBoolean("sound", false));
    }

    @Test
    public void adsReachTheHelperOnTheUiThread() throws InterruptedException {
        // The call comes from a thread other than the main one. After join, no DefaultAdsHelper
        // line may exist yet, so the call must have been posted rather than run at once; idling
        // the main looper then runs it.
        Thread engine = new Thread(new Runnable() {
            @Override
            public void run() {
                AdsManager.showAdBanner("top_left");
            }
        });
        engine.start();
        engine.join();
        assertTrue(logs("DefaultAdsHelper").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // These calls come from the main thread and need no idling, since the expected list holds
        // them right afterwards. "middle" is expected to come out as BOTTOM, while "top_left"
        // comes out as TOP_LEFT.
        AdsManager.showAdBanner("middle");
        AdsManager.hideAdBanner();
        AdsManager.showInterstitial();
        assertEquals(Arrays.asList("showAdBanner TOP_LEFT", "showAdBanner BOTTOM", "hideAdBanner", "showInterstitial"),
                logs("DefaultAdsHelper"));
    }
}
