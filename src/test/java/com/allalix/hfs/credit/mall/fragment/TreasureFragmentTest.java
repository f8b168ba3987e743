/*
 * Adds TreasureFragment to a bare FragmentActivity while a RoutedScreenServer answers the draw
 * activity and the ads. One test serves eight prizes and the other six, and both check the
 * broadcast text. The six-prize test also checks which prize lands in the grid's bottom-left cell.
 */
package com.allalix.hfs.credit.mall.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.credit.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The credit mall's lucky-draw tab: with a draw and a broadcast ad (slot 403) from the server, the
 * broadcast bar shows the ad's text over the eight prizes.
 */
@RunWith(RobolectricTestRunner.class)
public class TreasureFragmentTest {

    /**
     * Started for each test; its answers are set per test before the fragment is added.
     */
    private final RoutedScreenServer server = new RoutedScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Clears stored preferences before the server stops.
        HfsCommonPref.clear();
        server.stop();
    }

    @Test
    public void theBroadcastShowsOverTheDraw() {
        // Builds eight bonus objects, b0 to b7, named 奖品0 to 奖品7, with a comma before every object
        // except the first.
        StringBuilder bonus = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            bonus.append(i == 0 ? "" : ",").append("{\"bonusKey\":\"b").append(i).append("\",\"name\":\"奖品").append(i).append("\"}");
        }
        server.answer("/v2/point-mall/activity", 0, "", "{\"luckyDraw\":{\"id\":\"d1\",\"price\":10,"
                + "\"description\":\"每次10积分\",\"bonus\":[" + bonus + "]}}");
        server.answer("/v2/config/ads", 0, "", "[{\"id\":\"a1\",\"text\":\"恭喜张三抽中奖品1\"}]");
        // A plain host activity, so only the fragment's own layout is on screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow creates the fragment's views synchronously, so they can be found straight
        // after this statement.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TreasureFragment.newInstance()).commitNow();

        // The broadcast bar shows the text of the first ad.
        assertEquals("恭喜张三抽中奖品1", ((TextView) host.findViewById(R.id.broadcastTv)).getText().toString());
    }

    @Test
    public void aDrawOfSixPrizesFillsSixCellsAndStillShowsTheBroadcast() {
        StringBuilder bonus = new StringBuilder();
        // Six prizes this time, b0 to b5.
        for (int i = 0; i < 6; i++) {
            bonus.append(i == 0 ? "" : ",").append("{\"bonusKey\":\"b").append(i).append("\",\"name\":\"奖品").append(i).append("\"}");
        }
        server.answer("/v2/point-mall/activity", 0, "", "{\"luckyDraw\":{\"id\":\"d1\",\"price\":10,"
                + "\"description\":\"每次10积分\",\"bonus\":[" + bonus + "]}}");
        server.answer("/v2/config/ads", 0, "", "[{\"id\":\"a1\",\"text\":\"恭喜张三抽中奖品1\"}]");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TreasureFragment.newInstance()).commitNow();

        TableLayout grid = host.findViewById(R.id.luckyDrawContainerTL);
        // Takes the first cell of the last table row.
        View bottomLeft = ((TableRow) grid.getChildAt(grid.getChildCount() - 1)).getChildAt(0);
        // With six prizes, that bottom-left cell holds 奖品5, the sixth and last.
        assertEquals("奖品5", ((TextView) bottomLeft.findViewById(R.id.goodNameTv)).getText().toString());
        assertEquals("恭喜张三抽中奖品1", ((TextView) host.findViewById(R.id.broadcastTv)).getText().toString());
    }
}
