/*
 * Runs the console program ProxyTest on a plain JVM against a reseeded StubServer and checks both
 * what it prints and what it wrote to the server. run passes the token as its only argument and
 * captures standard output as UTF-8. With a token from a real login, the chain creates the
 * shipment track for order 10448; with a token the server does not accept, it stops at the
 * not-logged-in error and the order is left as it was.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.yasbiz.driverLogistics.test.ProxyTest;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

/**
 * The console program ProxyTest on a plain JVM against the stand-in server: its shipment-creation case
 * (payment category, shipment, permission, truck) with a logged-in site service user's session token.
 */
public class ProxyTestMainTest {

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        StubServer.reset();
    }

    @Test
    public void createShipmentCaseRunsItsChain() throws Exception {
        // Logs in as a site service user and passes only the cookie value, without its name.
        String output = run(token(StubServer.login("13800000002")));

        assertTrue(output, output.contains("========CreateShipmentTrack") && output.contains("{\"shipmentTrackId\":"));
        // The chain sets order 10448's payment category to 2, appends a track for that order and
        // adds exactly one shipment permission.
        assertEquals(2, StubServer.find("orders", 10448).get("paymentCategoryId").getAsInt());
        List<JsonObject> tracks = StubServer.table("shipmentTracks");
        assertEquals(10448, tracks.get(tracks.size() - 1).get("orderId").getAsInt());
        assertEquals(1, StubServer.table("shipmentPermissions").size());
    }

    @Test
    public void withoutSessionTheChainStops() throws Exception {
        // A cookie-shaped string the server does not accept as a session.
        String output = run("YOUR_SESSION_TOKEN; path=/; HttpOnly");

        assertTrue(output, output.contains("========error:当前用户没有登录到系统！"));
        assertTrue(output, !output.contains("{\"shipmentId\":"));
        // Order 10448 keeps status 10002, so no step of the chain changed it.
        assertEquals(10002, StubServer.find("orders", 10448).get("orderStatus").getAsInt());
    }

    private static String token(String setCookie) {
        // Drops the cookie name and keeps everything after the first '='.
        return setCookie.substring(setCookie.indexOf('=') + 1);
    }

    private static String run(String token) throws Exception {
        // The real stream is kept so the finally block can restore it even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush and UTF-8 keep the captured bytes complete and decodable as the Chinese
        // messages.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            ProxyTest.main(new String[]{token});
        } finally {
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }
}
