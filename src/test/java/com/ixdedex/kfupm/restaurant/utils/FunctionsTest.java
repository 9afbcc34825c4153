/*
 * Checks the singleton's helpers inside a plain FragmentActivity started fresh for each test: card
 * and email checks, date labels, the view animation, screen starts and their flags, dialogs,
 * permissions, the device token, preferences, the tab font, and this package's list decoration and
 * swipe callback. The expectations pin down argument units, seconds for getFormattedDate and
 * milliseconds for getFormattedDateTime.
 */
package com.ixdedex.kfupm.restaurant.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixdedex.kfupm.restaurant.R;
import com.ixdedex.kfupm.restaurant.app.Singleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FunctionsTest {
    /**
     * The same Singleton serves every test, so a field such as deviceToken keeps what an earlier
     * test set unless a test resets it.
     */
    private final Singleton singleton = Singleton.getInstance();
    private FragmentActivity activity;

    @Before
    public void openActivity() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void cardNumbersMatchTheirBrandsPatternsAfterDashesGo() {
        // Dashes are removed before matching: 4111111111111111 is a 16-digit Visa,
        // 5500000000000004 starts within 51-55, 2221000000000009 starts at 2221, and
        // 378282246310005 is 15 digits after 37.
        assertTrue(singleton.isCardNumberValid("4111-1111-1111-1111"));
        assertTrue(singleton.isCardNumberValid("5500-0000-0000-0004"));
        assertTrue(singleton.isCardNumberValid("2221000000000009"));
        assertTrue(singleton.isCardNumberValid("3782-822463-10005"));
        assertFalse(singleton.isCardNumberValid("1234"));
        // 4111-1111-1111-111 leaves 15 digits, neither 13 nor 16 after a leading 4; 6011 fits no
        // pattern; spaces are not removed, so the spaced number fails.
        assertFalse(singleton.isCardNumberValid("4111-1111-1111-111"));
        assertFalse(singleton.isCardNumberValid("6011-1111-1111-1117"));
        assertFalse(singleton.isCardNumberValid("4111 1111 1111 1111"));
    }

    @Test
    public void emailsAndDates() {
        assertTrue(singleton.isValidEmail("kitchen@kfupm.edu.sa"));
        assertFalse(singleton.isValidEmail("kitchen"));
        assertFalse(singleton.isValidEmail(null));
        // getFormattedDate takes seconds, hence the division by 1000.
        assertEquals("Today", singleton.getFormattedDate(System.currentTimeMillis() / 1000));
        long parsed = singleton.dateToTimeStamp("2026-12-17T09:30:00+03:00");
        // The time is expected as written in the server string, 09:30, in both the 24-hour and the
        // AM/PM forms.
        assertEquals("09:30", singleton.getFormatted24HTime(parsed));
        assertEquals("09:30 AM", singleton.getServerFormattedTime("2026-12-17T09:30:00+03:00"));
        long before = System.currentTimeMillis();
        // Text that cannot be parsed yields a time no earlier than the start of this check, so it
        // falls back to the present.
        assertTrue(singleton.dateToTimeStamp("not a date") >= before);
    }

    @Test
    public void todayAndYesterdayNeedTheWholeDate() {
        Calendar now = Calendar.getInstance();
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        String server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(monthAgo.getTime()) + "+03:00";
        // A day a month back in the current year gets weekday, month name and day; in January that
        // day falls in the prior year and gets numeric month, day and year instead.
        String label = monthAgo.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? "EE, MMMM d" : "MM dd yyyy";
        assertEquals(DateFormat.format(label, monthAgo).toString(), singleton.getServerFormattedDate(server));
        // A day a month back shares today's day of the month, so only a whole-date comparison
        // keeps it from being labelled Today.
        assertFalse(singleton.getFormattedDateTime(monthAgo.getTimeInMillis()).startsWith("Today"));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Yesterday is checked in seconds for getFormattedDate, and in milliseconds for
        // getFormattedDateTime, whose label continues after a space.
        assertEquals("Yesterday", singleton.getFormattedDate(yesterday.getTimeInMillis() / 1000));
        assertTrue(singleton.getFormattedDateTime(yesterday.getTimeInMillis()).startsWith("Yesterday "));
    }

    @Test
    public void animateViewToShowLeavesTheViewShown() {
        View view = new View(activity);
        view.setVisibility(View.GONE);
        activity.setContentView(view);
        singleton.animateViewToShow(view, true);
        // Two seconds of main-looper time let the animation run out before visibility and alpha
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(1f, view.getAlpha(), 0f);
    }

    @Test
    public void startModesSetTheirFlagsAndFinish() {
        // A mode of 9 starts nothing.
        singleton.startActivity(activity, FragmentActivity.class, 9);
        assertNull(shadowOf(activity).getNextStartedActivity());
        singleton.startActivity(activity, FragmentActivity.class, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Mode 2 clears the whole task behind the new screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        Bundle bundle = new Bundle();
        bundle.putInt("status", 300);
        singleton.startActivity(activity, FragmentActivity.class, bundle, 3);
        intent = shadowOf(activity).getNextStartedActivity();
        // Mode 3 sets only CLEAR_TOP, carries the bundle as extras and leaves the current activity
        // running.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        assertEquals(300, intent.getIntExtra("status", 0));
        assertFalse(activity.isFinishing());
        singleton.startActivity(activity, FragmentActivity.class, bundle, 1);
        // Mode 1 finishes the current activity with the trans_left_in animation, while
        // finishActivity uses trans_right_in.
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.trans_left_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        singleton.finishActivity(activity);
        assertEquals(R.anim.trans_right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void dialogButtonsReportTheirAnswerAndProgressCloses() {
        List<Boolean> answers = new ArrayList<>();
        // With mode 2 and both labels, confirm reports true and cancel reports false through the
        // same callback, in click order.
        singleton.showDialog(activity, answers::add, "Title", "Text", "No", "Yes", 2);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        singleton.showDialog(activity, answers::add, "Title", "Text", "No", "Yes", 2);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertEquals(List.of(true, false), answers);

        singleton.showProgressDialog(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // dismissProgressDialog takes no activity, yet closes the dialog showProgressDialog
        // opened.
        singleton.dismissProgressDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void permissionsTokenAndPrefs() {
        // Without the grant the method returns false and requests the permission with the given
        // request code; once granted it returns true.
        assertFalse(singleton.isPermissionGiven(activity, Manifest.permission.CAMERA, 5));
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(singleton.isPermissionGiven(activity, Manifest.permission.CAMERA, 5));

        // The token is cleared first, so receiveToken must produce and store a non-empty one.
        singleton.deviceToken = "";
        assertNotEquals("", singleton.receiveToken());
        assertNotEquals("", singleton.deviceToken);

        singleton.setMyIntPref(activity, "n", 3);
        singleton.setMyLongPref(activity, "l", 4L);
        singleton.setMyObjectPref(activity, "o", List.of("a"));
        assertEquals(3, singleton.getMyIntPref(activity, "n", 0));
        assertEquals(4L, singleton.getMyLongPref(activity, "l", 0));
        // Objects are stored as JSON text, so a list of one string reads back as ["a"].
        assertEquals("[\"a\"]", singleton.getMyObjectPref(activity, "o"));
        singleton.removePref(activity, "n");
        assertEquals(-1, singleton.getMyIntPref(activity, "n", -1));
    }

    @Test
    public void tabsGetTheFontAssets() {
        activity.setTheme(R.style.AppTheme);
        TabLayout tabs = new TabLayout(activity);
        tabs.addTab(tabs.newTab().setText("Orders"));
        // Walks from the tab strip to the first tab's view and then to its second child, the text
        // label.
        TextView label = (TextView) ((ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getChildAt(1);
        Typeface before = label.getTypeface();
        singleton.changeTabsFont(activity, tabs);
        assertNotEquals(before, label.getTypeface());
    }

    @Test
    public void listDecorationAndSwipeCallback() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<MyViewHolder>() {
            @Override
            public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MyViewHolder(new FrameLayout(activity));
            }

            @Override
            public void onBindViewHolder(MyViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
        list.addItemDecoration(new ItemOffsetDecoration(activity, android.R.dimen.app_icon_size));
        // Measuring and laying out by hand makes the list create its one row and apply the
        // decoration without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
        View row = list.getChildAt(0);
        int size = activity.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        // The decoration is expected to use the resource's pixel size as both the left and the
        // bottom offset.
        assertEquals(size, list.getLayoutManager().getLeftDecorationWidth(row));
        assertEquals(size, list.getLayoutManager().getBottomDecorationHeight(row));

        ItemTouchHelperCallBack callBack = new ItemTouchHelperCallBack();
        MyViewHolder holder = (MyViewHolder) list.getChildViewHolder(row);
        // The callback allows swipes toward START only and no drags, and onMove refuses the move.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.START), callBack.getMovementFlags(list, holder));
        assertFalse(callBack.onMove(list, holder, holder));
        // The first draw runs before container is replaced and must not throw; after a view is
        // set, a swipe offset dX of -40 moves it by exactly -40.
        callBack.onChildDraw(new Canvas(), list, holder, -40f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        holder.container = new View(activity);
        callBack.onChildDraw(new Canvas(), list, holder, -40f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        assertEquals(-40f, holder.container.getTranslationX(), 0f);
        new ItemTouchHelper(callBack).attachToRecyclerView(list);
    }
}
