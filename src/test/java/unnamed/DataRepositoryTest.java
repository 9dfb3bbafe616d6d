/*
 * Runs DataRepository calls against an in-process HTTP server on a free loopback port, with each
 * of the member, order and other base URLs pointing at its own path prefix there. The server
 * records the path and query of each request. It answers a fixed JSON user body with 200 only for
 * the member getInfo path, and an empty object with 500 for any other path. A shared callback
 * writes its outcome into a one-slot array, and await pumps the Robolectric main looper until that
 * slot is filled, so each test can check what was requested and what arrived.
 */
package unnamed;

import android.os.Looper;

import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.OrderListBean;
import com.app.bfb.entites.UsersInfoReal;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Calls through DataRepository to a loopback server, each Domain-Name on its own path prefix.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {
    /**
     * Created and started before each test, and stopped after it.
     */
    private HttpServer server;
    /**
     * One-slot holder written by the callback; null means no outcome yet, which is what await
     * polls for.
     */
    private final Object[] outcome = new Object[1];
    /**
     * Holds "path query" of the latest request; when there is no query, the concatenation yields
     * the text "null".
     */
    private String requested;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back at 55; a backlog of 0 uses
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requested = exchange.getRequestURI().getPath() + " " + exchange.getRequestURI().getQuery();
            // Only this exact path succeeds, so the order-list request gets a 500 with "{}" and
            // reaches onFailure as an HttpException.
            boolean known = exchange.getRequestURI().getPath().equals("/member/app/v1/getInfo");
            byte[] body = (known ? "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":\"7\",\"mobile\":\"13800000000\",\"user_grade\":2,\"specialAuth\":[\"a\",\"b\"]}}"
                    : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(known ? 200 : 500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Each base ends in its domain and a slash, so the API's paths resolve under /member/,
        // /order/ and so on, as the asserts at 97 and 109 expect.
        for (String domain : new String[]{"member", "order", "other"}) {
            BaseUrls.set(domain, base + domain + "/");
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private <T> ApiCallback<T> recorder() {
        return new ApiCallback<T>() {
            @Override
            public void onSuccess(T result) {
                // Stores a marker string instead of the result when delivery happens off the main
                // looper, so the cast at 96 fails in that case.
                outcome[0] = Looper.myLooper() == Looper.getMainLooper() ? result : "off main thread";
            }

            @Override
            public void onFailure(Call<T> call, Throwable throwable) {
                outcome[0] = throwable;
            }
        };
    }

    private Object await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds. Each pass sleeps 10 ms for the network thread, then runs the
        // tasks queued on the main looper, where Robolectric only runs posted callbacks when asked
        // to. Returns null on timeout.
        while (outcome[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return outcome[0];
    }

    @Test
    @SuppressWarnings("unchecked")
    public void userInfoArrivesFromTheMemberBase() throws Exception {
        Map<String, String> params = new TreeMap<>();
        params.put("fields", "id,mobile");
        DataRepository.getInstance().fetchUserDetails(params, this.<BasicInfo<UsersInfoReal>>recorder());

        BasicInfo<UsersInfoReal> info = (BasicInfo<UsersInfoReal>) await();
        // The params map arrives as the query string, after the member prefix from the base URL.
        assertEquals("/member/app/v1/getInfo fields=id,mobile", requested);
        assertEquals(200, info.code);
        assertEquals("13800000000", info.data.mobile);
        assertEquals(2, info.data.user_grade);
        assertEquals(2, info.data.specialAuth.size());
    }

    @Test
    public void serverErrorReachesOnFailure() throws Exception {
        DataRepository.getInstance().getOrderList(new TreeMap<String, String>(), this.<BasicResult<OrderListBean>>recorder());

        Object result = await();
        // An empty map sends no query, so getQuery gives null and the recorded text ends in
        // "null".
        assertEquals("/order/app/v2/orders/list null", requested);
        assertTrue(result instanceof HttpException);
        // The 500 status set by the server is carried on the exception.
        assertEquals(500, ((HttpException) result).code());
    }
}
