/*
 * Stand-in for the clue open API server, which can't be had here: it serves the three paths that
 * ClueOpenDataApi calls, on 127.0.0.1 only, with users, passwords and clues from a JSON data file.
 */
package clueopenapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.util.StreamUtils;

/**
 * @file: ClueOpenApiStandIn
 * @description: 线索开放接口服务端替身，仅供本地运行与测试
 **/
public class ClueOpenApiStandIn {

    private static final String BASE_PATH = "/hd/clue/open";
    private static final String OAUTH2 = "oauth2 ";

    private final ObjectMapper mapper = new ObjectMapper();
    private final JsonNode users;
    private final long tokenValidityMillis;
    private final Map<String, IssuedToken> tokens = new ConcurrentHashMap<>();
    private final Set<String> confirmedClueIds = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private ClueOpenApiStandIn(final File dataFile, final int tokenValidityMinutes) throws IOException {
        this.users = mapper.readTree(dataFile).get("users");
        this.tokenValidityMillis = TimeUnit.MINUTES.toMillis(tokenValidityMinutes);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("usage: ClueOpenApiStandIn <port> <data file> <token validity in minutes>");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[0]), args[1], Integer.parseInt(args[2]));
        System.out.println("clue open API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/hd");
    }

    /**
     * 在127.0.0.1上启动，port为0时由系统选择端口
     */
    public static HttpServer start(final int port, final String dataFile, final int tokenValidityMinutes)
            throws IOException {
        final ClueOpenApiStandIn standIn = new ClueOpenApiStandIn(new File(dataFile), tokenValidityMinutes);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE_PATH, exchange -> {
            try {
                standIn.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private void handle(final HttpExchange exchange) throws IOException {
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        if ("POST /hd/clue/open/authentication".equals(route)) {
            Map<String, String> form = readForm(exchange);
            JsonNode user = findUser(form.get("userName"));
            if (null == user || !DigestUtils.md5Hex(user.get("password").asText()).equals(form.get("password"))) {
                exchange.sendResponseHeaders(401, -1);
                return;
            }
            String accessToken = UUID.randomUUID().toString().replace("-", "");
            long expireDate = System.currentTimeMillis() + tokenValidityMillis;
            tokens.put(accessToken, new IssuedToken(user.get("userName").asText(), expireDate));
            Map<String, Object> reply = new HashMap<>();
            reply.put("accessToken", accessToken);
            reply.put("expireDate", expireDate);
            sendJson(exchange, reply);
            return;
        }
        if (!"GET /hd/clue/open".equals(route) && !"PUT /hd/clue/open/confirm".equals(route)) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        JsonNode user = authorizedUser(exchange);
        if (null == user) {
            exchange.sendResponseHeaders(401, -1);
            return;
        }
        if (route.startsWith("GET")) {
            List<JsonNode> unread = new ArrayList<>();
            for (JsonNode clue : user.get("clues")) {
                if (!confirmedClueIds.contains(clue.get("clueId").asText())) {
                    unread.add(clue);
                }
            }
            sendJson(exchange, unread);
            return;
        }
        Set<String> requested = new HashSet<>();
        String clueIds = readForm(exchange).get("clueIds");
        if (null != clueIds) {
            Collections.addAll(requested, clueIds.split(","));
        }
        boolean confirmed = false;
        for (JsonNode clue : user.get("clues")) {
            String clueId = clue.get("clueId").asText();
            if (requested.contains(clueId) && confirmedClueIds.add(clueId)) {
                confirmed = true;
            }
        }
        sendJson(exchange, confirmed);
    }

    /**
     * 校验Authorization头中的token，返回其用户；token未签发或已过期时返回null
     */
    private JsonNode authorizedUser(final HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (null == header || !header.startsWith(OAUTH2)) {
            return null;
        }
        IssuedToken issued = tokens.get(header.substring(OAUTH2.length()));
        if (null == issued || issued.expireDate <= System.currentTimeMillis()) {
            return null;
        }
        return findUser(issued.userName);
    }

    private JsonNode findUser(final String userName) {
        for (JsonNode user : users) {
            if (user.get("userName").asText().equals(userName)) {
                return user;
            }
        }
        return null;
    }

    private static Map<String, String> readForm(final HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
            }
        }
        return form;
    }

    private void sendJson(final HttpExchange exchange, final Object value) throws IOException {
        byte[] body = mapper.writeValueAsBytes(value);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * 已签发的token：所属用户与过期时间（毫秒时间戳）
     */
    private static final class IssuedToken {
        private final String userName;
        private final long expireDate;

        private IssuedToken(final String userName, final long expireDate) {
            this.userName = userName;
            this.expireDate = expireDate;
        }
    }
}
