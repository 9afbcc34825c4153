package com.ixdedex.kfupm.restaurant.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdedex.kfupm.restaurant.R;
import com.ixdedex.kfupm.restaurant.StandIns;
import com.ixdedex.kfupm.restaurant.views.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

public class HomeTest extends StandIns {
    private Home openList(int status) {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("status", status)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (Home) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheOrder() throws Exception {
        Home home = openList(400);
        waitFor(() -> home.itemsList.size() == 5);
        shadowOf(Looper.getMainLooper()).idle();
        View row = home.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Omar Saleh", text(row, R.id.txt_name));
        assertEquals("0551000101", text(row, R.id.txt_number));
        assertEquals("101", text(row, R.id.txt_order_id));
        assertEquals("48.00 SAR", text(row, R.id.txt_price));
        assertEquals("Accepted", text(row, R.id.txt_status));
        assertEquals(app.getColor(R.color.blue_color), ((TextView) row.findViewById(R.id.txt_status)).getCurrentTextColor());
        Date created = new Date(1797499800L * 1000);
        assertEquals(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(created), text(row, R.id.txt_time));
        assertEquals(new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(created), text(row, R.id.txt_date));
        assertEquals(R.drawable.ic_neworder, shadowOf(((ImageView) row.findViewById(R.id.tick_img)).getDrawable()).getCreatedFromResId());
        row = home.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(R.drawable.missing_tick, shadowOf(((ImageView) row.findViewById(R.id.tick_img)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageWhilePagesRemain() throws Exception {
        Home home = openList(400);
        waitFor(() -> home.itemsList.size() == 5);
        home.recyclerView.scrollToPosition(4);
        waitFor(() -> home.itemsList.size() == 6 && !home.isLoading);
        assertEquals(106, home.itemsList.get(5).getId());
        home.recyclerView.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, home.paginationModel.getCurrentpage());
        assertEquals(6, home.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void tabsLoadTheirStatusAndAnEmptyListShowsNoRecord() throws Exception {
        Home home = openList(400);
        int[][] tabs = {{R.id.btnCompleted, 200, 2}, {R.id.btnMissing, 300, 2}, {R.id.btnCancel, 100, 0}};
        for (int[] tab : tabs) {
            home.getView().findViewById(tab[0]).performClick();
            waitFor(() -> home.myOrdersAdapter != null && home.myOrdersAdapter.getItemCount() == tab[2]
                    && (int) home.status == tab[1] && home.noRecordV.getVisibility() == (tab[2] == 0 ? View.VISIBLE : View.GONE));
        }
    }

    @Test
    public void kitchenEventReloadsThatList() throws Exception {
        Home home = openList(100);
        waitFor(() -> home.noRecordV.getVisibility() == View.VISIBLE && pusher.getConnections().stream()
                .anyMatch(c -> ((Set<?>) c.getAttachment()).contains("kfupm-kitchen-channel")));
        HttpURLConnection trigger = (HttpURLConnection) new URL(pusher.triggerUrl()).openConnection();
        trigger.setDoOutput(true);
        try (OutputStream out = trigger.getOutputStream()) {
            out.write(("{\"name\":\"kfupm-kitchen-event\",\"channels\":[\"kfupm-kitchen-channel\"],"
                    + "\"data\":\"{\\\"message\\\":\\\"refresh-completed-api\\\"}\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, trigger.getResponseCode());
        waitFor(() -> home.status == 200 && home.itemsList.size() == 2);
        assertEquals(107, home.itemsList.get(0).getId());
    }
}
