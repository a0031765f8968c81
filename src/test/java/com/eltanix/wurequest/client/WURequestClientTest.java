/*
 * Checks that WURequestClient reads server replies into typed response records and that transport
 * failures reach the listener with their message. failureOf makes one GetCPState call through ask
 * and relies on ask raising an AssertionError that carries the failure's message. The second test
 * serves a fixed SOAP fault from a local HttpServer and then stops the shared server to get a
 * refused connection.
 */
package com.eltanix.wurequest.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltanix.ElasTestCase;
import com.fendavel.iriscomodulelib.module.GeneralMethods;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class WURequestClientTest extends ElasTestCase {

    private String failureOf(WURequestClient client) {
        try {
            ask(l -> client.GetCPState(PIN, l));
        } catch (AssertionError e) {
            return e.getMessage();
        }
        // Reached only when the call succeeded, which this helper treats as a test failure.
        throw new AssertionError("The request did not fail");
    }

    @Test
    public void repliesAreReadIntoTheirRecords() {
        GetCPStateResponse state = ask(l -> client().GetCPState(PIN, l));
        assertEquals(TASError.TASErrorCode.ASNoError, state.GetCPStateResult.code);
        assertEquals(6, state.Rep.Zones.size());
        assertEquals("PIR-01", state.Rep.Zones.get(1).PirCam);
        // Zone 0 carries no PirCam value and reads as null rather than as an empty string.
        assertEquals(null, state.Rep.Zones.get(0).PirCam);
        assertEquals(GroupState.GroupStateCode.Ready, state.Rep.Partitions.get(0).Groups.get(1).State.code);

        GetCustomerDetailsExResponse details = ask(l -> client().GetCustomerDetailsEx("en", "gcm:x", null, PIN, l));
        assertEquals("123456789012345", details.details.CPLoginID);
        assertEquals(21, details.details.Cameras.get(1).Type);
        // Camera parameters arrive as key-value pairs; the helper turns them into a map so the
        // port can be looked up by key.
        assertEquals("37777", GeneralMethods.getMapFromArrayOfKVPair(details.details.Cameras.get(1).CameraParameters).get("dahuaTCPPort"));

        // A wrong PIN still yields a parsed reply, carrying a rejection code instead of failing.
        GetCPStateResponse wrongPin = ask(l -> client().GetCPState("0000", l));
        assertEquals(TASError.TASErrorCode.ASCPAuthRejectedRequest, wrongPin.GetCPStateResult.code);
    }

    @Test
    public void failuresReachTheListenerWithTheirMessage() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // base URL.
        HttpServer faulty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        faulty.createContext("/fault", exchange -> {
            byte[] fault = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                    + "<faultcode>soap:Server</faultcode><faultstring>Server was unable to process request</faultstring>"
                    + "</soap:Fault></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            // For this status-500 SOAP fault the client reports the faultstring text as its
            // message.
            exchange.sendResponseHeaders(500, fault.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(fault);
            }
        });
        faulty.start();
        String base = "http://localhost:" + faulty.getAddress().getPort();
        try {
            assertEquals("Server was unable to process request", failureOf(new WURequestClient(USER, PASSWORD, base + "/fault")));
            // No context is registered for /none, so the server answers 404 and the message is
            // built from that status.
            assertEquals("HTTP request failed, HTTP status: 404", failureOf(new WURequestClient(USER, PASSWORD, base + "/none")));
        } finally {
            faulty.stop(0);
        }
        // With the shared server stopped, the connection is refused, and that word appears in the
        // message.
        server.stop();
        assertTrue(failureOf(client()).contains("refused"));
    }
}
