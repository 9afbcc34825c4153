/*
 * Tests the Home order-list fragment: row contents, paging on scroll, tab switches, replies that
 * arrive too late, and reloads pushed over Pusher. openList signs in and opens MainActivity with a
 * status extra so Home fills R.id.container, and the tests read itemsList, isLoading,
 * paginationModel and status straight off it. Statuses map to tabs as 400 accepted, 200 completed,
 * 300 missing and 100 canceled; from the server behind StandIns the accepted list has five rows on
 * its first page and a sixth on the next. Kitchen events come through the pusher server held by
 * StandIns, and subscribed reports when the list has joined the kitchen channel.
 */
package com.ixdedex.kfupm.restaurant.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdedex.kfupm.restaurant.R;
import com.ixdedex.kfupm.restaurant.StandIns;
import com.ixdedex.kfupm.restaurant.views.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

public class HomeTest extends StandIns {
    private Home openList(int status) {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("status", status)).setup().get();
        // Idling commits the fragment so findFragmentById returns Home rather than null.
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
        // Idling lays out the rows so that view holders for the first positions exist.
        shadowOf(Looper.getMainLooper()).idle();
        View row = home.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Omar Saleh", text(row, R.id.txt_name));
        assertEquals("0551000101", text(row, R.id.txt_number));
        assertEquals("101", text(row, R.id.txt_order_id));
        assertEquals("48.00 SAR", text(row, R.id.txt_price));
        assertEquals("Accepted", text(row, R.id.txt_status));
        // The accepted status is drawn in blue_color, checked by comparing resolved color values.
        assertEquals(app.getColor(R.color.blue_color), ((TextView) row.findViewById(R.id.txt_status)).getCurrentTextColor());
        // created_at is in seconds, so it is multiplied by 1000 for Date; the expected time and
        // date are formatted with the default locale, matching what the row is expected to show.
        Date created = new Date(1797499800L * 1000);
        assertEquals(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(created), text(row, R.id.txt_time));
        assertEquals(new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(created), text(row, R.id.txt_date));
        // Row 0 is a new order and shows ic_neworder, while row 1 is an order already seen and
        // shows missing_tick.
        assertEquals(R.drawable.ic_neworder, shadowOf(((ImageView) row.findViewById(R.id.tick_img)).getDrawable()).getCreatedFromResId());
        row = home.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(R.drawable.missing_tick, shadowOf(((ImageView) row.findViewById(R.id.tick_img)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageWhilePagesRemain() throws Exception {
        Home home = openList(400);
        waitFor(() -> home.itemsList.size() == 5);
        // Scrolling to position 4, the last of the five rows, triggers the next page request,
        // which brings order 106 as the sixth row.
        home.recyclerView.scrollToPosition(4);
        waitFor(() -> home.itemsList.size() == 6 && !home.isLoading);
        assertEquals(106, home.itemsList.get(5).getId());
        home.recyclerView.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 2 is the last page: reaching its end loads nothing more and the count stays at 6.
        assertEquals(2, home.paginationModel.getCurrentpage());
        assertEquals(6, home.recyclerView.getAdapter().getItemCount());

        // The end of the last page leaves isLoading set; a kitchen event's reload must clear it.
        waitFor(this::subscribed);
        pusher.publish("kfupm-kitchen-channel", "kfupm-kitchen-event", "refresh-accept-api");
        waitFor(() -> home.itemsList.size() == 5 && !home.isLoading);
        home.recyclerView.scrollToPosition(4);
        waitFor(() -> home.itemsList.size() == 6);
    }

    @Test
    public void aReplyWithoutPagingShowsItsRows() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The reply holds one row and no paging fields, so the list must show the row without
            // any pagination data.
            byte[] body = "{\"status\":true,\"data\":[{\"id\":5,\"new_order\":\"0\",\"total\":\"9.00\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The list is expected to read kfupm.api.url when it builds its request, so it has to be
        // set before openList.
        System.setProperty("kfupm.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            Home home = openList(400);
            waitFor(() -> home.recyclerView.getChildCount() == 1);
            // A further second of looper time lets any follow-up work run; the list must still
            // hold exactly one row.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(1, home.itemsList.size());
        } finally {
            // Stopping with no delay frees the port even when an assertion above has failed.
            server.stop(0);
        }
    }

    @Test
    public void aReplyForTheTabLeftIsDropped() throws Exception {
        signIn();
        Home home;
        // Both requests wait on the stand-in's lock, so the first is still out when the tab changes.
        synchronized (api) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(app, MainActivity.class).putExtra("status", 400)).setup().get();
            home = (Home) main.getSupportFragmentManager().findFragmentById(R.id.container);
            home.getView().findViewById(R.id.btnCompleted).performClick();
        }
        // The completed tab has two orders and the accepted list five; after the pause and the
        // idle, the late accepted reply must not have replaced the completed rows, with 107 still
        // first.
        waitFor(() -> home.itemsList.size() == 2);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, home.itemsList.size());
        assertEquals(107, home.itemsList.get(0).getId());
    }

    @Test
    public void openingANewOrderMarksThatOrderSeen() throws Exception {
        Home home = openList(400);
        waitFor(() -> home.itemsList.size() == 5);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking row 0 opens the new order, and the peek waits for that start without taking the
        // intent off the queue.
        home.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Switching to the accepted tab reloads the list, so row 0 reflects the server's state
        // after the order was opened.
        home.getView().findViewById(R.id.btnAccepting).performClick();
        waitFor(() -> home.itemsList.size() == 5);
        shadowOf(Looper.getMainLooper()).idle();
        View row = home.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(R.drawable.missing_tick, shadowOf(((ImageView) row.findViewById(R.id.tick_img)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tabsLoadTheirStatusAndAnEmptyListShowsNoRecord() throws Exception {
        Home home = openList(400);
        // Each triple is a tab button id, the expected status and the expected row count; the
        // canceled tab has no rows, so the no-record view must show there and stay hidden on the
        // others.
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
        waitFor(() -> home.noRecordV.getVisibility() == View.VISIBLE && subscribed());
        // Posts an event to the Pusher server's trigger URL as an HTTP API client would; the data
        // field is itself a JSON string, hence the escaped quotes.
        HttpURLConnection trigger = (HttpURLConnection) new URL(pusher.triggerUrl()).openConnection();
        trigger.setDoOutput(true);
        try (OutputStream out = trigger.getOutputStream()) {
            out.write(("{\"name\":\"kfupm-kitchen-event\",\"channels\":[\"kfupm-kitchen-channel\"],"
                    + "\"data\":\"{\\\"message\\\":\\\"refresh-completed-api\\\"}\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, trigger.getResponseCode());
        // refresh-completed-api switches the list to status 200 and reloads it, giving the two
        // completed orders with 107 first.
        waitFor(() -> home.status == 200 && home.itemsList.size() == 2);
        assertEquals(107, home.itemsList.get(0).getId());

        // Leaving the list closes its Pusher connection.
        ((ListView) home.getActivity().findViewById(R.id.drawer_list)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> pusher.getConnections().isEmpty());
    }

    private boolean subscribed() {
        // Each connection's attachment is taken as the set of channel names that connection has
        // joined.
        return pusher.getConnections().stream().anyMatch(c -> ((Set<?>) c.getAttachment()).contains("kfupm-kitchen-channel"));
    }
}
