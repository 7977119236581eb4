package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A logged-in user favourites a film through its player's 更多 panel and finds it under 我的收藏 on the me tab. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        Host.server.setAds(StartTest.SPLASH_ADS);
    }

    @Test
    public void aFavouredFilmIsListedInMyFavourites() {
        MainActivity main = Host.loggedIn("zhangsan", "123456");

        VideoView_Movie movie = Host.openFilm("200001");
        assertTrue(Host.runUntil(() -> movie.favoriteButton != null, 10000));
        movie.moreButton.performClick();
        Fragment[] more = new Fragment[1];
        assertTrue(Host.runUntil(() -> (more[0] = movie.getSupportFragmentManager().findFragmentByTag("1")) != null && more[0].getView() != null, 5000));
        more[0].getView().findViewById(R.id.btn_e).performClick();
        assertTrue(Host.runUntil(() -> movie.isFavorite, 10000));

        Host.settle(main.getWindow().getDecorView(), 5000);
        Host.tapTarget(main.getWindow().getDecorView(), "我的收藏").performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(102, opened.getIntExtra("type", 0));
        MyHomeActivity mine = Robolectric.buildActivity(MyHomeActivity.class, opened).setup().get();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(mine.getWindow().getDecorView()).contains("流浪地球"), 10000));
    }
}
