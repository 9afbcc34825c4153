/*
 * Drives the singleton's reply parsing and its GET and POST calls against the StubApi server that
 * StandIns starts, and checks both getImage helpers. Each result is captured as a status, message
 * and data triple, so expectations compare with assertArrayEquals.
 */
package com.ixdedex.kfupm.restaurant.networks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ixdedex.kfupm.restaurant.StandIns;
import com.ixdedex.kfupm.restaurant.app.Singleton;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.MultipartBody;

public class NetworkTest extends StandIns {
    private final Singleton singleton = Singleton.getInstance();

    /** What verifyServerResponse hands its callback: status, message, data. */
    private Object[] verify(String response) {
        // A one-slot array lets the lambda store its result; verifyServerResponse is expected to
        // call back before returning.
        Object[][] got = new Object[1][];
        singleton.verifyServerResponse(response, (status, message, data) -> got[0] = new Object[]{status, message, data});
        return got[0];
    }

    @Test
    public void envelopeRules() {
        // With status true, data wins over user_id and a missing message becomes ""; with status
        // false and no data, user_id "7" is reported ahead of code.
        assertArrayEquals(new Object[]{1, "ok", "{\"a\":1}"}, verify("{\"status\":true,\"message\":\"ok\",\"data\":{\"a\":1},\"user_id\":\"7\"}"));
        assertArrayEquals(new Object[]{1, "", "[1,2]"}, verify("{\"status\":true,\"data\":[1,2],\"code\":\"c\"}"));
        assertArrayEquals(new Object[]{0, "no", "7"}, verify("{\"status\":false,\"message\":\"no\",\"user_id\":\"7\",\"code\":\"c\"}"));
        // With no status key, code becomes the data and status is 0, while a dashboard object is
        // used as data only beside status true.
        assertArrayEquals(new Object[]{0, "", "c"}, verify("{\"code\":\"c\",\"dashboard\":{\"d\":1}}"));
        assertArrayEquals(new Object[]{1, "", "{\"d\":1}"}, verify("{\"status\":true,\"dashboard\":{\"d\":1}}"));
        // Pagination is appended to the data text after the separator ":;:;:", so a caller splits
        // on it to get the list and the page.
        assertArrayEquals(new Object[]{1, "", "[]:;:;:{\"current_page\":2}"}, verify("{\"status\":true,\"data\":[],\"pagination\":{\"current_page\":2}}"));
        Object[] notJson = verify("<html>");
        assertEquals(-1, notJson[0]);
        assertNull(notJson[2]);

        // Numbers come back as their text, and a missing key or a reply that is not JSON gives "".
        assertEquals("7", singleton.getValueStrFromJSON("{\"user_id\":7}", "user_id"));
        assertEquals("", singleton.getValueStrFromJSON("{\"user_id\":7}", "branch_id"));
        assertEquals("", singleton.getValueStrFromJSON("<html>", "user_id"));
    }

    private Object[] call(boolean post, String url) throws Exception {
        Object[][] got = new Object[1][];
        ApiInterface apiInterface = singleton.getApiInterface();
        if (post) singleton.makePostCall(apiInterface.postCall(url), (status, message, data) -> got[0] = new Object[]{status, message, data});
        else singleton.makeGetCall(apiInterface.getCall(url), (status, message, data) -> got[0] = new Object[]{status, message, data});
        // Replies arrive on other threads and are posted to the main looper, so waitFor has to
        // idle it before got is filled.
        waitFor(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void callsReportHttpErrorsAndNetworkFailures() throws Exception {
        // An HTTP error gives -1; the POST path passes the reason phrase as message while the GET
        // path passes null.
        assertArrayEquals(new Object[]{-1, "Not Found", null}, call(true, "no/such-endpoint"));
        assertArrayEquals(new Object[]{-1, null, null}, call(false, "no/such-endpoint"));
        // With the server stopped the calls cannot connect, and both paths report status 0.
        api.stop();
        assertEquals(0, call(true, "user/token_update")[0]);
        assertEquals(0, call(false, "user/token_update")[0]);
    }

    @Test
    public void multipartHelpersMakeImageParts() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultipartBody.Part fromBitmap = singleton.getImage(activity, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "logo.jpg");
        assertTrue(fromBitmap.headers().get("Content-Disposition").contains("name=\"image\"; filename=\"logo.jpg\""));
        assertTrue(new File(activity.getCacheDir(), "logo.jpg").length() > 0);

        File file = new File(activity.getCacheDir(), "menu.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        MultipartBody.Part fromPath = singleton.getImage(file.getPath());
        assertEquals(3, fromPath.body().contentLength());
        assertNull(singleton.getImage(null));
        assertNull(singleton.getImage(activity, null, "none.jpg"));
    }
}
