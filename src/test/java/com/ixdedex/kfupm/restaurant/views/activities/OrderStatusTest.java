/*
 * Covers OrderStatus, the screen for one order, both when it is reached by tapping a list row and
 * when it is built directly from an OrderModel with openOrder. The status extra carried in with
 * the order decides the label, which buttons show, and which list a later return lands on;
 * assertBackOnList checks that return as a MainActivity intent with the same status. The server
 * behind StandIns treats orders differently: changes to 111 succeed, while an accept for 107 is
 * refused. Network outcomes arrive as SweetAlertDialog alerts read through alert().
 */
package com.ixdedex.kfupm.restaurant.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixdedex.kfupm.restaurant.R;
import com.ixdedex.kfupm.restaurant.StandIns;
import com.ixdedex.kfupm.restaurant.models.GlobalData;
import com.ixdedex.kfupm.restaurant.models.OrderModel;
import com.ixdedex.kfupm.restaurant.networks.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class OrderStatusTest extends StandIns {
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** OrderStatus as a row of the list opens it, for an order of the stand-in's data. */
    private OrderStatus openOrder(int id, int status) {
        // Built with the app's own Gson setup, so fields map the same way as in real replies; the
        // JSON leaves out area and notes, which the hidden-notes test depends on.
        OrderModel model = ApiClient.getGSONBuilder().fromJson("{\"id\":" + id + ",\"created_at\":\"1797501600\","
                + "\"delivery_fee\":\"10.00\",\"sub_total\":\"12.00\",\"total\":\"22.00\"}", OrderModel.class);
        Intent intent = new Intent(app, OrderStatus.class).putExtra("model", model).putExtra("status", status);
        return Robolectric.buildActivity(OrderStatus.class, intent).setup().get();
    }

    private void assertBackOnList(int status) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // A missing extra reads as 0, which matches none of the statuses used here, so a return
        // without the status fails.
        assertEquals(status, intent.getIntExtra("status", 0));
    }

    @Test
    public void tappingARowFetchesItsItemsAndShowsTheOrder() throws Exception {
        signIn();
        // Status 400 opens the accepted list, the same list the dashboard's accepted tile opens.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("status", 400)).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Tapping a row first fetches the order's items into GlobalData.SelectedmenuList, two of
        // them here, and only then starts OrderStatus.
        assertEquals(2, GlobalData.SelectedmenuList.size());

        View order = open(OrderStatus.class).getWindow().getDecorView();
        assertEquals("Campus Kitchen", text(order, R.id.txt_resturant_name));
        assertEquals("Order No. 101", text(order, R.id.txt_order_no));
        assertEquals("1797499800", text(order, R.id.txt_date_time));
        // The fields add up as shown: the 38.00 order total plus the 10.00 delivery fee gives the
        // 48.00 total, while the 1.5 VAT figure is shown on its own line.
        assertEquals("38.00 SAR", text(order, R.id.txt_order_total));
        assertEquals("10.00 SAR", text(order, R.id.txt_delivery_fee));
        assertEquals("1.5 SAR", text(order, R.id.txt_vat_fee));
        assertEquals("48.00 SAR", text(order, R.id.txt_total));
        assertEquals("Address: Building 22, Room 104", text(order, R.id.txt_address));
        assertEquals("Area: North Campus", text(order, R.id.txt_area));
        assertEquals("Zone: A", text(order, R.id.txt_zone));
        assertEquals("Building: 22", text(order, R.id.txt_building));
        assertEquals("Building notes: Side door", text(order, R.id.txt_building_notes));
        assertEquals("Order notes: No onions", text(order, R.id.txt_order_notes));
        assertEquals("Accepted", text(order, R.id.txt_status));

        // Idling lets the item list lay out so that its first view holder exists.
        shadowOf(Looper.getMainLooper()).idle();
        View item = ((RecyclerView) order.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Chicken Shawarma", text(item, R.id.tvTitle));
        assertEquals("2 X ", text(item, R.id.noOf));
        assertEquals("Large", text(item, R.id.size));
        assertEquals("Garlic sauce", text(item, R.id.tvOptions));
        // The item price carries two spaces before SAR, unlike the order fields above, and the
        // match is on the exact text.
        assertEquals("30.00  SAR", text(item, R.id.txt_price));
    }

    @Test
    public void emptyNotesAreHiddenAndTheStatusLabelFollowsTheList() {
        View order = openOrder(111, 200).getWindow().getDecorView();
        assertEquals(View.GONE, order.findViewById(R.id.txt_area).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.txt_building_notes).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.txt_order_notes).getVisibility());
        // Status 200 sets the Completed label and shows the delivered button, following the extra
        // rather than anything in the model.
        assertEquals("Completed", text(order, R.id.txt_status));
        assertEquals(View.VISIBLE, order.findViewById(R.id.btnDeliveredOrder).getVisibility());
    }

    @Test
    public void acceptAndCancelPostTheOrderAndReturnToItsList() throws Exception {
        OrderStatus order = openOrder(111, 300);
        order.findViewById(R.id.btnAcceptOrder).performClick();
        SweetAlertDialog success = alert();
        // The success alert comes first, and the return then keeps the status the order was opened
        // with, 300 here and 400 below.
        assertEquals("Order Accepted Successfully", success.getContentText());
        assertBackOnList(300);

        order = openOrder(111, 400);
        order.findViewById(R.id.btnCancelOrder).performClick();
        assertEquals("Order Canceled Successfully", alert().getContentText());
        assertBackOnList(400);
    }

    @Test
    public void refusedChangeStaysOnTheOrder() throws Exception {
        OrderStatus order = openOrder(107, 200);
        order.findViewById(R.id.btnAcceptOrder).performClick();
        // The refused accept closes its progress dialog; only after that does the check that
        // nothing was started mean anything.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(order.isFinishing());
    }

    @Test
    public void offlineShowsNoInternet() throws Exception {
        OrderStatus order = openOrder(111, 400);
        goOffline();
        // Going offline after the screen is already open means only the button's own request meets
        // the missing connection.
        order.findViewById(R.id.btnCancelOrder).performClick();
        assertEquals(order.getString(R.string.no_internet), alert().getTitleText());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backButtonAndSystemBackReturnToTheList() {
        openOrder(111, 100).findViewById(R.id.BtnBack).performClick();
        assertBackOnList(100);
        OrderStatus order = openOrder(111, 300);
        order.onBackPressed();
        assertBackOnList(300);
        // System back also finishes OrderStatus, so it does not stay under the reopened list.
        assertEquals(true, order.isFinishing());
    }
}
