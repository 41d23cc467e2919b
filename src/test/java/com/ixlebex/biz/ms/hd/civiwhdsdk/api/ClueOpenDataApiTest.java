/*
 * Tests ClueOpenDataApi through the bean that a Spring context builds from IxlebexHdSdkConfig,
 * sending requests to a local HTTP server started by ClueOpenApiStandIn. Before each test,
 * startStandInAndHost starts that server, sets the ixlebex.hd.baseUrl system property to its
 * address and only then creates the context, so anything read from the property at startup sees
 * this server. After each test the context is closed and the server stopped.
 */
package com.ixlebex.biz.ms.hd.civiwhdsdk.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clueopenapi.ClueOpenApiStandIn;
import com.ixlebex.biz.ms.hd.civiwhdsdk.IxlebexHdSdkConfig;
import com.ixlebex.biz.ms.hd.civiwhdsdk.entity.ClueResult;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.HttpClientErrorException;

/**
 * @file: ClueOpenDataApiTest
 * @description: 线索开放接口客户端测试，经由Spring容器中的Bean访问本地替身服务
 **/
class ClueOpenDataApiTest {

    /**
     * 首次启动时由系统选择端口，之后每个测试的替身服务都使用同一端口
     */
    private static int port;

    private HttpServer standIn;
    private AnnotationConfigApplicationContext context;
    private ClueOpenDataApi api;

    @BeforeEach
    void start() throws IOException {
        // Tokens stay valid for 30 minutes in the ordinary tests; the caching test restarts with
        // 2.
        startStandInAndHost(30);
    }

    private void startStandInAndHost(final int tokenValidityMinutes) throws IOException {
        // The data file path is relative, so the tests must run with the project root as the
        // working directory.
        standIn = ClueOpenApiStandIn.start(port, "stubs/clue-data.json", tokenValidityMinutes);
        port = standIn.getAddress().getPort();
        System.setProperty("ixlebex.hd.baseUrl", "http://127.0.0.1:" + port + "/hd");
        context = new AnnotationConfigApplicationContext(IxlebexHdSdkConfig.class);
        api = context.getBean(ClueOpenDataApi.class);
    }

    @AfterEach
    void stop() {
        context.close();
        standIn.stop(0);
    }

    @Test
    void tokenIsCachedUntilRefreshOrNearExpiry() throws IOException {
        // Without refresh, the same token must come back from the cache; with true as the third
        // argument, a new one is expected.
        String token = api.getUserToken("alice", "alice-secret", false);
        assertNotNull(token);
        assertEquals(token, api.getUserToken("alice", "alice-secret", false));
        assertNotEquals(token, api.getUserToken("alice", "alice-secret", true));
        // A wrong password makes the server answer 401, which the client is expected to raise as
        // HttpClientErrorException.Unauthorized.
        assertThrows(HttpClientErrorException.Unauthorized.class,
                () -> api.getUserToken("bob", "wrong", false));

        // Tears down this server and context and restarts both with 2-minute tokens; the
        // @AfterEach stop then closes these new ones.
        stop();
        startStandInAndHost(2);
        String shortLived = api.getUserToken("bob", "bob-secret", false);
        // Even though the token is still valid for two minutes, a second call without refresh must
        // give a new token, so the client is expected to treat a token this close to expiry as
        // stale.
        assertNotEquals(shortLived, api.getUserToken("bob", "bob-secret", false));
    }

    @Test
    void unreadCluesAreTheUsersOwnWithNestedPropertiesBound() throws Exception {
        // Only alice's clues come back, in data-file order; clues of other users are never
        // included.
        List<ClueResult> clues = api.queryUnreadClueResult("alice", "alice-secret", false);
        assertEquals(Arrays.asList("c1001", "c1002"), clueIds(clues));
        ClueResult first = clues.get(0);
        assertEquals("liwei_qs", first.getWeChat());
        assertTrue(first.isRepeat());
        // Checks that the nested visit, visitHistory and comment objects are bound from the JSON
        // reply and not left null.
        assertEquals(2, first.getVisit().getVisitHistory().size());
        assertEquals(120, first.getVisit().getVisitHistory().get(0).getVisitDuration());
        assertTrue(first.getComment().get(0).getIsExample());
    }

    @Test
    void confirmedCluesAreNoLongerUnread() throws Exception {
        // The first confirm of c2001 returns true and leaves only c2002 unread. Confirming c2001
        // again, an empty list or null all return false, because no new clue gets confirmed.
        assertTrue(api.confirmClueResult("bob", "bob-secret", false, Collections.singletonList("c2001")));
        assertEquals(Collections.singletonList("c2002"), clueIds(api.queryUnreadClueResult("bob", "bob-secret", false)));
        assertFalse(api.confirmClueResult("bob", "bob-secret", false, Collections.singletonList("c2001")));
        assertFalse(api.confirmClueResult("bob", "bob-secret", false, Collections.<String>emptyList()));
        assertFalse(api.confirmClueResult("bob", "bob-secret", false, null));
    }

    @Test
    void runsOverTheCallersOwnFactoryOrThePooledDefault() throws Exception {
        // Each client is built outside the Spring context, one over a caller-supplied factory and
        // one with null. Both must still return alice's two unread clues.
        ClueOpenDataApi ownFactory = new ClueOpenDataApi(new SimpleClientHttpRequestFactory());
        assertEquals(2, ownFactory.queryUnreadClueResult("alice", "alice-secret", false).size());
        ClueOpenDataApi pooledDefault = new ClueOpenDataApi(null);
        assertEquals(2, pooledDefault.queryUnreadClueResult("alice", "alice-secret", false).size());
    }

    /**
     * Keeps the order of the clues, so comparing with a list also checks their order.
     */
    private static List<String> clueIds(final List<ClueResult> clues) {
        List<String> ids = new ArrayList<>();
        for (ClueResult clue : clues) {
            ids.add(clue.getClueId());
        }
        return ids;
    }
}
