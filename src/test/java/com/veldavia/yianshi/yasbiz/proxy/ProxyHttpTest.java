/*
 * Checks the API proxies end to end through Volley against a JDK HttpServer bound to a loopback
 * address. The server's handler records the method, path and request body in volatile fields. It
 * answers with whatever status and body the test put in replyStatus and replyBody. The proxy's
 * listener then writes outcome, and result on success, and waitFor runs the main looper until that
 * happens. Each test must therefore set the reply fields before it issues a request. setUp points
 * the application's base URL at the server before any test runs.
 */
package com.veldavia.yianshi.yasbiz.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByNumber.TakeShipmentTrackByNumberApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByNumber.TakeShipmentTrackByNumberInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByNumber.TakeShipmentTrackByNumberOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail.GetMyWalletDetailApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail.GetMyWalletDetailInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail.GetMyWalletDetailOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail.PointDto;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * 接口代理层: 真实代理经VolleyHelper (应用所用的IHttpHelper) 请求测试内启动的HTTP服务器,
 * 检查请求路径、Json请求体 (字段名、日期格式) 以及每种结果到达的监听方法。
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyHttpTest {
    /**
     * A new server is started for each test and stopped in stopServer with no grace delay.
     */
    private HttpServer server;
    /**
     * These four fields are written on the server's handler thread and read on the test thread,
     * hence volatile.
     */
    private volatile int replyStatus;
    private volatile String replyBody;
    private volatile String requestPath;
    private volatile String requestBody;
    /**
     * Set by a listener call delivered through the main looper. request() clears it to null so
     * that waitFor can tell when a new answer has arrived.
     */
    private String outcome;
    /**
     * Only filled on Success, so it keeps its previous value after any other outcome.
     */
    private GetMyWalletDetailOutput result;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The "/" context matches every path, so every request reaches this handler and each test
        // asserts the exact path itself.
        server.createContext("/", exchange -> {
            requestPath = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            requestBody = read(exchange.getRequestBody());
            // replyBody has to be set before any request, since its bytes are the reply; every
            // test sets it first.
            byte[] bytes = replyBody.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length passed is the byte count of the UTF-8 body, not its character count,
            // which matters for the Chinese messages.
            exchange.sendResponseHeaders(replyStatus, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        // The proxies' requests reach this server only through this base URL, so it is set before
        // any test body runs.
        YASApplication.getInstance().setBaseUrl("http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void successPostsInputAndParsesResult() {
        GetMyWalletDetailInput input = new GetMyWalletDetailInput();
        input.setPageSize(10);
        input.setIncludePointsDetails(true);
        // Months are zero-based in GregorianCalendar, so 4 is May, and the request body must carry
        // this date as "2016-05-02T08:00:00".
        input.setShipmentFeeStartDate(new GregorianCalendar(2016, 4, 2, 8, 0, 0).getTime());
        request(200, "{\"success\":true,\"result\":{\"pointsDetal\":{\"points\":[{\"source\":1,\"actionType\":-1,"
                + "\"total\":50,\"createDate\":\"2016-05-01T10:20:30.123\",\"orderId\":7}]},"
                + "\"incomeDetail\":{\"weekTotalIncome\":12.5,\"shipmentFeeStartDate\":\"2016-05-02T08:00:00\"}},"
                + "\"error\":null,\"unAuthorizedRequest\":false}", input);

        assertEquals("POST /api/services/app/mobility/user/GetMyWalletDetail", requestPath);
        JsonObject body = JsonParser.parseString(requestBody).getAsJsonObject();
        assertEquals(10, body.get("pageSize").getAsInt());
        assertTrue(body.get("includePointsDetails").getAsBoolean());
        assertEquals("2016-05-02T08:00:00", body.get("shipmentFeeStartDate").getAsString());
        // A date that was never set is left out of the JSON rather than sent as null.
        assertFalse(body.has("shipmentFeeEndDate"));

        assertEquals("Success", outcome);
        PointDto point = result.getPointsDetal().getPoints().get(0);
        // The sign comes from actionType: -1 × 50 = -50.
        assertEquals(-50, point.getActionType() * point.getTotal());
        assertEquals(Integer.valueOf(7), point.getOrderId());
        // The expected Date has zero milliseconds, so this passes only if the ".123" fraction in
        // the reply is dropped while parsing.
        assertEquals(new GregorianCalendar(2016, 4, 1, 10, 20, 30).getTime(), point.getCreateDate());
        assertEquals(12.5, result.getIncomeDetail().getWeekTotalIncome(), 0.001);
        // Round trip: the date sent in the request and the one parsed back from the reply must be
        // the same instant.
        assertEquals(input.getShipmentFeeStartDate(), result.getIncomeDetail().getShipmentFeeStartDate());
    }

    @Test
    public void serviceErrorPassesCodeAndMessage() {
        request(200, "{\"success\":false,\"error\":{\"code\":1001,\"message\":\"暂无权限\"}}", new GetMyWalletDetailInput());
        assertEquals("ServiceError 1001 暂无权限", outcome);

        // Without an error object the proxy still reports ServiceError, with code -1 and a fixed
        // message.
        request(200, "{\"success\":false}", new GetMyWalletDetailInput());
        assertEquals("ServiceError -1 success is false and error object is null.", outcome);
    }

    @Test
    public void unparsableResultIsServiceErrorMinusOne() {
        // The text "十" cannot be read as a number for pageSize, so parsing fails. Only the -1
        // prefix is checked, because the rest of the message is not fixed by this test.
        request(200, "{\"success\":true,\"result\":{\"pageSize\":\"十\"}}", new GetMyWalletDetailInput());
        assertTrue(outcome, outcome.startsWith("ServiceError -1 "));
    }

    @Test
    public void httpErrorIsNetErrorWithStatusAndMessage() {
        // A 500 status goes to NetError with the HTTP status as its code, while the message is
        // still taken from the body's error object.
        request(500, "{\"success\":false,\"error\":{\"code\":0,\"message\":\"服务器内部错误\"}}", new GetMyWalletDetailInput());
        assertEquals("NetError 500 服务器内部错误", outcome);
    }

    /** 驾驶员界面所用的方式: getApiUrl() 的简写与IOnProxyDoneListener, 错误类型与done() */
    @Test
    public void doneListenerGetsErrorTypeThenDone() {
        final StringBuilder calls = new StringBuilder();
        IOnProxyDoneListener<TakeShipmentTrackByNumberOutput> listener = new IOnProxyDoneListener<TakeShipmentTrackByNumberOutput>() {
            @Override public void error(int code, String msg, int typ) { calls.append("error ").append(code).append(' ').append(typ).append(';'); }
            @Override public void success(TakeShipmentTrackByNumberOutput response, ArrayList<String> cookies) { calls.append("success;"); }
            @Override public void done() { calls.append("done;"); }
        };
        TakeShipmentTrackByNumberInput input = new TakeShipmentTrackByNumberInput();
        input.setShipmentTrackNumber("T001");
        replyStatus = 200;
        replyBody = "{\"success\":false,\"error\":{\"code\":404,\"message\":\"单号不存在\"}}";
        // This proxy is called without a URL argument, and the path asserted below shows which
        // endpoint it uses on its own.
        new TakeShipmentTrackByNumberApiProxy().doRequest(VolleyHelper.sharedRequestQueue(), input, listener);
        waitFor(() -> calls.indexOf("done;") >= 0);
        assertEquals("POST /api/services/app/mobility/shipment/TakeShipmentTrackByNumber", requestPath);
        // A service error arrives with type 1, and done() follows the error call.
        assertEquals("error 404 1;done;", calls.toString());

        // The body still carries code 404, but the reported code becomes 503 with type 0, so for
        // an HTTP failure the status takes precedence over the body.
        replyStatus = 503;
        // The log is cleared so that the wait and the assertion below see only the second request.
        calls.setLength(0);
        new TakeShipmentTrackByNumberApiProxy().doRequest(VolleyHelper.sharedRequestQueue(), input, listener);
        waitFor(() -> calls.indexOf("done;") >= 0);
        assertEquals("error 503 0;done;", calls.toString());
    }

    private void request(int status, String reply, GetMyWalletDetailInput input) {
        replyStatus = status;
        replyBody = reply;
        outcome = null;
        GetMyWalletDetailApiProxy proxy = new GetMyWalletDetailApiProxy();
        proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<GetMyWalletDetailOutput>() {
            @Override public void ServiceError(int errCode, String errMsg) { outcome = "ServiceError " + errCode + " " + errMsg; }
            @Override public void NetError(int errCode, String errMsg) { outcome = "NetError " + errCode + " " + errMsg; }
            @Override public void Success(GetMyWalletDetailOutput response, ArrayList<String> cookies) {
                outcome = "Success";
                result = response;
            }
        });
        waitFor(() -> outcome != null);
        // If ten seconds pass without any listener call, the test fails here rather than on a null
        // in the later assertions.
        assertNotNull("no listener call", outcome);
    }

    /** Volley answers on the main looper: run it until the answer arrives (at most 10 s). */
    private static void waitFor(java.util.function.BooleanSupplier arrived) {
        long end = System.currentTimeMillis() + 10000;
        while (!arrived.getAsBoolean() && System.currentTimeMillis() < end) {
            // Robolectric does not run the main looper by itself, so it is idled on each pass. The
            // short sleep gives the network and server threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the caller's own check then decides
                // whether the test fails.
                return;
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop; the 4 KiB buffer is
        // reused on each pass.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        // The body is decoded as UTF-8 so the test can parse it as JSON and compare its text.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
