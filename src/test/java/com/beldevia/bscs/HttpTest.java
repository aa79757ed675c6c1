/*
 * Starts a local server process, routes https through it as a proxy, and checks the gift-code
 * answers and the city lookup end to end, including the answer the game gets when the server is
 * down.
 */
package com.beldevia.bscs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beldevia.natives.RsgSdk;
import com.calretro.agent.AgentBase;
import com.calretro.location.GetIPLocation;
import com.calretro.location.LocationIPResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** Gift codes and the city, over https to stubs/server/StubServer.java. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private static Process server;
    private static BufferedReader requests;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server runs as a single-file source program from the project root; its first two
        // output lines give its http port and its proxy port.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/StubServer.java").start();
        requests = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
        requests.readLine();
        System.setProperty("https.proxyHost", "127.0.0.1");
        // The proxy port is the text after the last colon of the second line, since the regex is
        // greedy.
        System.setProperty("https.proxyPort", requests.readLine().replaceAll(".*:", ""));
        // The trust store is the key pair file the server writes before it prints its second line,
        // so the file exists by now and the server's certificate is accepted.
        System.setProperty("javax.net.ssl.trustStore", System.getProperty("java.io.tmpdir") + "/stubserver.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", "stubtls");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.destroy();
        // Waits until the process has ended, so a restart inside a test does not overlap the old
        // one.
        server.waitFor();
    }

    private static String redeem(String code) throws InterruptedException {
        // Each redeem sets up a fresh initialised activity and clears the log, so last reads only
        // this answer.
        RsgSdk.rsgSdkInit(Robolectric.buildActivity(MainActivity.class).setup().get());
        ShadowLog.clear();
        RsgSdk.onRewardCode("u42", code);
        // The answer arrives on the main thread after the network round trip, so the test waits
        // for the first Unity message.
        AppLogs.await(() -> !AppLogs.messages("Unity").isEmpty());
        return AppLogs.last("Unity").replace("RsgSdkCallBack.onRewardCodeBack", "");
    }

    @Test
    public void giftCodeAnswersReachTheGame() throws Exception {
        assertEquals("({\"status\":\"0\",\"reward\":\"钻石x100\"})", redeem("VIP2026"));
        String posted;
        while (!(posted = requests.readLine()).contains("VIP2026"));
        // The posted form must hold each of these pairs; imsi and iccid are sent empty.
        for (String param : "cdkey=VIP2026 appid=1001 chanMerchant=2001 os=android gameVersion=3 uid=u42 imsi= iccid=".split(" ")) {
            assertTrue(posted, posted.contains(param));
        }
        // The same code a second time is refused as used, and an empty code gets its own status.
        assertEquals("({\"status\":\"3\",\"msg\":\"cdkey used\"})", redeem("VIP2026"));
        assertEquals("({\"status\":\"2\",\"msg\":\"empty cdkey\"})", redeem(""));
        // With the server stopped the request fails, and the game must still receive status 9.
        stopServer();
        try {
            assertEquals("({\"status\":\"9\"})", redeem("WELCOME88"));
        } finally {
            // Restarted in finally so later tests still have the server even when the assertion
            // fails.
            startServer();
        }
    }

    @Test
    public void cityComesFromThisMachinesAddress() throws Exception {
        List<LocationIPResult> results = new ArrayList<>();
        // The server does not know this address and answers 404, so only an error is logged and
        // the listener gets nothing.
        GetIPLocation.getResult("198.51.100.9", results::add);
        AppLogs.await(() -> AppLogs.messages("calretro").stream().anyMatch(m -> m.startsWith("getIPLocation error")));
        assertEquals(List.of(), results);

        // The test expects this lookup to fill the static city and province fields from the local
        // machine's address.
        AgentBase.getInstance().getCityInfo();
        AppLogs.await(() -> "北京市".equals(AgentBase.mCity));
        assertEquals("110000", AgentBase.mProvinceId);
    }
}
