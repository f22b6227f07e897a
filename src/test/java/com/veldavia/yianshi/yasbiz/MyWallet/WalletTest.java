/*
 * Drives the wallet screens of a logged-in user under Robolectric, with StubServer rows seeded
 * before the app starts. Each test enters through openWallet, finds the point or income page by
 * fragment type with page, reads its labels with text, then follows a tap into a detail activity
 * built from the intent HomeSupport.nextStarted returns. Checks poll with AppDriver.await because
 * the screens fill in from asynchronous server replies, and the bank card test finally reads back
 * the row the app saved to StubServer.
 */
package com.veldavia.yianshi.yasbiz.MyWallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.MainActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.main.HomeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

/** 钱包: 积分, 积分明细, 收入, 周收入明细, 分销提成分页, 绑定银行卡 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Logs in as userId, running seed (null for none) before the main screen starts so seeded rows
     * are already there for its first requests; the wallet is row 0 of the navigation list under
     * the Me tab, and the returned activity is built from the intent that click recorded.
     */
    private static MyWalletActivity openWallet(int userId, Runnable seed) throws Exception {
        MainActivity main = HomeSupport.startLoggedIn(userId, seed);
        main.findViewById(R.id.tab_me).performClick();
        // Lets the tab switch finish so the navigation list exists before its row is clicked.
        AppDriver.settle(100);
        ((ListView) main.findViewById(R.id.navigation_list)).performItemClick(null, 0, 0);
        MyWalletActivity wallet = AppDriver.start(MyWalletActivity.class, HomeSupport.nextStarted());
        // Gives the wallet time to attach its fragments before callers look them up with page.
        AppDriver.settle(500);
        return wallet;
    }

    /**
     * Returns the root view of the first attached fragment that is an instance of cls, and fails
     * with that class's simple name when none is attached.
     */
    private static View page(MyWalletActivity wallet, Class<? extends Fragment> cls) {
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /**
     * The cast fails if the view with this id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pointsBalanceAndGainedPointsDetailRows() throws Exception {
        MyWalletActivity wallet = openWallet(1, null);
        // User 1's point balance is 100; page runs again on every poll, so the check always reads
        // the current fragment's view.
        assertTrue(AppDriver.await(() -> "100".equals(text(page(wallet, PointFragment.class), R.id.balance_textView)), 3000));

        page(wallet, PointFragment.class).findViewById(R.id.accumulative_layout).performClick();
        PointDetailActivity detail = AppDriver.start(PointDetailActivity.class, HomeSupport.nextStarted());
        // The visible texts serve as the failure message; both gained-point entries must appear,
        // one with a dashed order number and one with order 10001, though containsAll does not
        // check their order.
        assertTrue(AppDriver.visibleTexts(detail).toString(), AppDriver.await(() -> AppDriver.visibleTexts(detail).containsAll(Arrays.asList(
                "用户注册返积分", "50", "订单号: ----", "完成首笔订单返积分", "80", "订单号:10001")), 3000));
    }

    @Test
    public void driverIncomeWeekIncludesSundayAndNoPointsClosesDetail() throws Exception {
        // 上周日下午的一单运费
        Calendar sunday = Calendar.getInstance();
        // For a Wednesday, seven days back is last Wednesday; with a Monday-first week, setting
        // Sunday gives the Sunday just before this Monday, and with a Sunday-first week it gives
        // the Sunday ten days back, which the added 7 turns into that same Sunday three days back.
        sunday.add(Calendar.DAY_OF_MONTH, -7);
        sunday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        if (sunday.getFirstDayOfWeek() == Calendar.SUNDAY) sunday.add(Calendar.DAY_OF_MONTH, 7);
        // Only the hour is changed, so minutes and seconds stay at the current time.
        sunday.set(Calendar.HOUR_OF_DAY, 15);
        final JsonObject fee = new JsonObject();
        fee.addProperty("driverId", 3);
        fee.addProperty("type", 1);
        fee.addProperty("amount", 88.0);
        fee.addProperty("shipmentTrackNumber", "000009-109");
        // Formatted with no zone offset, in the JVM's default zone.
        fee.addProperty("shipmentStartTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(sunday.getTime()));
        fee.addProperty("customerReviewRating", 5);
        // Driver 3 logs in with this fee added to the incomes table beside that driver's other
        // rows.
        MyWalletActivity wallet = openWallet(3, () -> StubServer.put("incomes", fee));

        assertTrue(AppDriver.await(() -> "3".equals(text(page(wallet, IncomeFragment.class), R.id.order_num_textView)), 3000));
        View income = page(wallet, IncomeFragment.class);
        assertEquals("203.50", text(income, R.id.balance_textView)); // 120 + 95.5 + 88 - 100
        income.findViewById(R.id.total_layout).performClick();
        IncomeDetailActivity week = AppDriver.start(IncomeDetailActivity.class, HomeSupport.nextStarted());
        // Only the Sunday fee falls in the week the detail shows, so it reports one order worth
        // 88.00.
        assertTrue(AppDriver.await(() -> "单数: 1".equals(text(week.getWindow().getDecorView(), R.id.order_sum_textView)), 3000));
        assertEquals("收入: 88.00", text(week.getWindow().getDecorView(), R.id.income_sum_textView));

        // 司机没有积分: 明细页提示后关闭
        page(wallet, PointFragment.class).findViewById(R.id.total_layout).performClick();
        PointDetailActivity detail = AppDriver.start(PointDetailActivity.class, HomeSupport.nextStarted());
        // Driver 3 has no point rows, so the detail activity finishes itself after a toast.
        assertTrue(AppDriver.await(detail::isFinishing, 3000));
        assertEquals("没有积分数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commissionListPagesUntilAllLoaded() throws Exception {
        MyWalletActivity wallet = openWallet(1, () -> {
            // Adds 53 commission rows for user 1, with creation days cycling through the 1st to
            // the 9th, which is more than the first page of 50 shows.
            for (int i = 0; i < 53; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", 1);
                row.addProperty("subordinateUserId", 2);
                row.addProperty("commission", 1.0);
                row.addProperty("orderNumber", "P" + i);
                row.addProperty("creationTime", "2026-12-0" + (1 + i % 9) + "T10:00:00");
                StubServer.put("distributionCommissions", row);
            }
        });
        assertTrue(AppDriver.await(() -> "101.50".equals(text(page(wallet, IncomeFragment.class), R.id.distribution_balance_textView)), 3000));
        page(wallet, IncomeFragment.class).findViewById(R.id.commission_layout).performClick();
        DistributionCommissionActivity list = AppDriver.start(DistributionCommissionActivity.class, HomeSupport.nextStarted());
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.setting_recycler_view);
        DistributionCommissionAdapter adapter = (DistributionCommissionAdapter) rv.getAdapter();
        assertTrue(AppDriver.await(() -> adapter.getItemCount() == 51, 3000)); // 50 行 + 加载更多

        // 滚到底: 第二页, 然后全部加载完
        rv.scrollToPosition(50);
        // Lets the scroll be laid out before the scroll state changes arrive.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // setScrollState is private, so reflection fires a drag followed by idle, the same state
        // change a finger release produces, and that is what makes the list request its next page.
        Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        state.setAccessible(true);
        state.invoke(rv, RecyclerView.SCROLL_STATE_DRAGGING);
        state.invoke(rv, RecyclerView.SCROLL_STATE_IDLE);
        // A count of 55 together with isAllLoaded shows that the second page was appended and
        // paging has stopped.
        assertTrue(AppDriver.await(() -> adapter.getItemCount() == 55 && adapter.isAllLoaded(), 3000));
    }

    @Test
    public void bindBankCardChecksThenSavesAndPrefills() throws Exception {
        MyWalletActivity wallet = openWallet(3, null);
        // The add-account menu item opens the bind screen; its intent is kept so the screen can be
        // opened again later.
        shadowOf(wallet).clickMenuItem(R.id.action_add_account);
        Intent open = HomeSupport.nextStarted();
        BindBankAccountActivity bind = AppDriver.start(BindBankAccountActivity.class, open);
        AppDriver.settle(300);
        assertEquals("王师傅", ((EditText) bind.findViewById(R.id.name_editText)).getText().toString());

        bind.findViewById(R.id.ok_button).performClick();
        // With the account field empty, OK is refused with a toast and the screen stays open.
        assertEquals("储蓄卡账号不能为空", ShadowToast.getTextOfLatestToast());

        ((Spinner) bind.findViewById(R.id.bank_name_spinner)).setSelection(2);
        AppDriver.settle(100);
        ((EditText) bind.findViewById(R.id.account_editText)).setText("6228480012345678901");
        bind.findViewById(R.id.ok_button).performClick();
        assertTrue(AppDriver.await(bind::isFinishing, 3000));
        assertEquals("银行卡绑定成功", ShadowToast.getTextOfLatestToast());
        // The saved row carries the bank of spinner position 2 and the logged-in driver's id.
        JsonObject card = StubServer.table("bankAccounts").get(0);
        assertEquals("中国农业银行", card.get("bankName").getAsString());
        assertEquals(3, card.get("userId").getAsInt());

        // Reopening with the same intent shows the saved card: the account number is filled in and
        // the spinner is back at position 2.
        BindBankAccountActivity again = AppDriver.start(BindBankAccountActivity.class, open);
        assertTrue(AppDriver.await(() -> "6228480012345678901".equals(((EditText) again.findViewById(R.id.account_editText)).getText().toString()), 3000));
        assertEquals(2, ((Spinner) again.findViewById(R.id.bank_name_spinner)).getSelectedItemPosition());
    }
}
