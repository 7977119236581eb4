/*
 * Walks the purchase flow screen by screen under Robolectric, which records the intents a screen
 * starts without opening them, so each test builds the next activity from the intent the previous
 * one started. On the order screen the pay button must finish that screen before the pay screen's
 * intent is read. Both paying tests expect the toast 购买失败9202, and the film still asks for a
 * subscription afterwards. The third test reaches the package list from the launcher with no login
 * step and checks the list itself.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.PriceInfoObject;
import com.melsadex.join.homed.mobile.beifangyun.pay.OrderDetailActivity;
import com.melsadex.join.homed.mobile.beifangyun.pay.OrderVipActivity;
import com.melsadex.join.homed.mobile.beifangyun.pay.PayActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/**
 * Buying the priced film, or the ad-free VIP package offered when the user skips a film's pre-roll ad: an order is created and paid, but without the billing service's
 * confirmation the payment fails and the film stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Before
    public void setUp() throws IOException {
        // Runs before each test and ahead of any activity being built, so every screen created
        // later sees the server and network state these calls arrange.
        Host.pointAppAtServer();
        Host.onWifi();
    }

    @Test
    public void payingUnconfirmedLeavesTheFilmUnpaid() {
        // The login is needed for its effect on the app's account state, since the order, the
        // payment and the film check that follow are all made as this user.
        MainActivity main = Host.loggedIn("zhangsan", "123456");
        // The package the fee list hands on when the user orders the film.
        Intent in = new Intent().putExtra("vodid", "200003").putExtra("series_id", "200003").putExtra("type", 2)
                .putExtra("package_item", new Gson().fromJson("{target_id:'200003',target_name:'film',target_type:2,"
                        + "price:[{amount:500}],usable_duration:{value:1,unit:2}}", PriceInfoObject.PriceTargetItem.class));
        // setup() runs create, start and resume, so the pay button exists and is laid out before
        // it is clicked.
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, in).setup().get();
        order.findViewById(R.id.order_pay_button).performClick();
        // The pay screen's intent is only read after this wait, because the order screen is
        // expected to start it and finish within ten seconds of the click.
        assertTrue(Host.runUntil(order::isFinishing, 10000));
        // getNextStartedActivity removes the intent it returns, so a second call would return the
        // next one or null.
        Intent pay = shadowOf(order).getNextStartedActivity();
        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        payScreen.findViewById(R.id.btn_pay).performClick();
        // Calling equals on the literal keeps the check false rather than throwing while no toast
        // has been shown yet.
        assertTrue(Host.runUntil(() -> "购买失败9202".equals(ShadowToast.getTextOfLatestToast()), 10000));
        VideoView_Movie movie = Host.openFilm("200003");
        // The film is reopened after the failed payment, and its screen must still show the pay
        // prompt.
        assertTrue(Host.settle(movie.getWindow().getDecorView(), 10000).contains("本片为付费视频，订阅后可继续观看"));
    }

    @Test
    public void skippingAFilmsAdOffersTheAdFreePackageWhichIsOrderedButLeftUnpaid() {
        MainActivity main = Host.loggedIn("zhangsan", "123456");
        VideoView_Movie movie = Host.openFilm("200005");
        // The skip control is only tapped once the pre-roll ad is playing, waiting up to fifteen
        // seconds for it.
        assertTrue(Host.runUntil(() -> movie.adPlayer.isPlaying(), 15000));
        movie.findViewById(R.id.ad_countdown_text).performClick();
        assertTrue(Host.settle(movie.getWindow().getDecorView(), 5000).contains("请问是否购买免除广告套餐"));
        // the prompt lies on its own ground over the ad, whose title no longer shows through its words
        View prompt = (View) movie.findViewById(R.id.message).getParent();
        // An opaque colour background (alpha 255) hides the ad behind the prompt.
        assertTrue(prompt.getBackground() instanceof ColorDrawable && ((ColorDrawable) prompt.getBackground()).getAlpha() == 255);
        assertTrue(Host.readable(movie.findViewById(R.id.message)));
        movie.findViewById(R.id.primary_button).performClick();
        // The prompt's primary button is expected to start the package list, which is built from
        // the intent the film screen recorded.
        OrderVipActivity vip = Robolectric.buildActivity(OrderVipActivity.class, shadowOf(movie).getNextStartedActivity()).setup().get();
        List<String> texts = Host.settle(vip.getWindow().getDecorView(), 10000);
        // The screen's texts are passed as the failure message, so a failing run shows everything
        // that was on screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("免广告包月", "(15.0元/月)", "影视VIP季包")));
        ((ListView) vip.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.subscribe).performClick();
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(vip).getNextStartedActivity()).setup().get();
        texts = Host.settle(order.getWindow().getDecorView(), 5000);
        assertTrue(texts.toString(), texts.contains("15.0元"));
        order.findViewById(R.id.order_pay_button).performClick();
        assertTrue(Host.runUntil(order::isFinishing, 10000));
        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        // The 15.0元 price seen on the list must carry through the order screen to the pay button's
        // text.
        assertTrue(Host.settle(payScreen.getWindow().getDecorView(), 5000).contains("立即付款:15.0元"));
        // the pay button's white word stands out, and the way chosen at first, 微信支付, shows its mark in its row
        assertTrue(Host.readable(payScreen.findViewById(R.id.btn_pay)));
        // 返回 and 选择支付方式 stand in one bar
        assertTrue(Host.oneRow(payScreen.findViewById(R.id.text_home), payScreen.findViewById(R.id.title)));
        // The check mark sits in the row that holds item_wxpay, so that row's texts are searched
        // rather than the item's own.
        assertTrue(Host.texts((View) payScreen.findViewById(R.id.item_wxpay).getParent()).contains("☑"));
        payScreen.findViewById(R.id.btn_pay).performClick();
        // Paying by the default method fails with the same toast as in the first test.
        assertTrue(Host.runUntil(() -> "购买失败9202".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // 支付宝 tapped, the mark moves to its row
        payScreen.findViewById(R.id.item_alipay).performClick();
        // After the tap exactly one row carries the mark, so the check on the other row below is
        // needed too.
        assertTrue(Host.texts((View) payScreen.findViewById(R.id.item_alipay).getParent()).contains("☑"));
        assertFalse(Host.texts((View) payScreen.findViewById(R.id.item_wxpay).getParent()).contains("☑"));
    }

    @Test
    public void theHallInMyTabListsThePackagesOnOffer() {
        // Host.follow goes from the launcher to the home screen within thirty seconds, with no
        // account logged in.
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        main.findViewById(R.id.icon_tv_top_right2).performClick();
        Host.settle(main.getWindow().getDecorView(), 3000);
        // tapTarget looks the entry up by its visible text, which only exists once the tab's views
        // have settled.
        Host.tapTarget(main.getWindow().getDecorView(), "掌厅").performClick();
        OrderVipActivity vip = Robolectric.buildActivity(OrderVipActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        List<String> texts = Host.settle(vip.getWindow().getDecorView(), 10000);
        assertTrue(texts.toString(), texts.containsAll(List.of("免广告包月", "(15.0元/月)", "订阅")));
        // 返回 and the title stand in one bar
        assertTrue(Host.oneRow(vip.findViewById(R.id.text_home), vip.findViewById(R.id.title)));
        // a package's details show once its 展开 is tapped
        assertFalse(texts.toString(), texts.contains("描述： 免广告包月，有效期1月"));
        // The search is limited to the first row of the list, so only that package expands.
        Host.tapTarget(((ListView) vip.findViewById(R.id.listview)).getChildAt(0), "展开").performClick();
        texts = Host.settle(vip.getWindow().getDecorView(), 2000);
        assertTrue(texts.toString(), texts.containsAll(List.of("描述： 免广告包月，有效期1月", "收起")));
    }
}
