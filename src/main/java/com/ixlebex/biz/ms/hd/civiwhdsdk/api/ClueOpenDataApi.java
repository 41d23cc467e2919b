/*
 * Calls a remote clue service over HTTP for a user name and password: it fetches an access token,
 * lists clues and confirms clue ids. Both clue calls first go through getUserToken, which serves a
 * cached token per user name or posts the credentials for a new one. They then send that token in
 * the Authorization header. Each instance owns one RestTemplate, by default on a pooled Apache
 * HttpClient, and one token cache, so sharing one instance lets later calls reuse both the pool
 * and the tokens.
 */
package com.ixlebex.biz.ms.hd.civiwhdsdk.api;

import com.ixlebex.biz.ms.hd.civiwhdsdk.entity.ClueResult;
import com.ixlebex.biz.ms.hd.civiwhdsdk.entity.Token;
import com.ixlebex.biz.ms.hd.civiwhdsdk.util.MD5Util;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.SocketConfig;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * @file: ClueOpenDataApi
 * @description: 线索开放接口HTTP客户端实现类
 **/
public class ClueOpenDataApi {

    /**
     * 设置最大连接数
     */
    private int maxTotalConnectionSize = 2000;
    /**
     * 每个路由的最大连接数
     */
    private int defaultMaxPerRoute = 500;
    /**
     * 从连接池获取连接的超时时间，单位为毫秒
     */
    private int requestTimeout = 30 * 1000;
    /**
     * 建立连接的超时时间，单位为毫秒
     */
    private int connectTimeout = 30 * 1000;
    /**
     * 客户端和服务进行数据交互的时间，该时间内无数据交互，则表示发生了问题，单位为毫秒
     */
    private int socketTimeout = 300 * 1000;

    /**
     * The header value is OAUTH2 followed directly by the token, so the trailing space in OAUTH2
     * is what separates the scheme from the token.
     */
    public static final String AUTHORIZATION_HEADER_NAME = "Authorization";
    public static final String OAUTH2 = "oauth2 ";

    /**
     * Read once when the class loads, so setting the ixlebex.hd.baseUrl system property after that
     * has no effect. Each path below is appended by plain string concatenation, so a base ending
     * in a slash yields a double slash.
     */
    private static final String IXLEBEX_HD_BASE_URL = System.getProperty("ixlebex.hd.baseUrl", "https://api.example/hd");
    private static final String IXLEBEX_HD_TOKEN_QUERY_URI = "/clue/open/authentication";
    private static final String IXLEBEX_HD_CLUE_QUERY_URL = "/clue/open";
    private static final String IXLEBEX_HD_CLUE_CONFIRM_URL = "/clue/open/confirm";

    private RestTemplate restTemplate;

    /**
     * Tokens are keyed by user name only, so a different password for the same name still hits the
     * cached token. An entry is dropped 30 minutes after it is written, and at most 10 user names
     * are held. The expiry date inside the token is checked separately in getUserToken.
     */
    private Cache<String, Token> tokenCache = CacheBuilder.newBuilder()
            .expireAfterWrite(30, TimeUnit.MINUTES)
            .maximumSize(10).build();


    /**
     * Field initializers above run before this body, so the pool settings read by
     * getDefaultClientHttpRequestFactory already hold their values.
     */
    public ClueOpenDataApi() {
        restTemplate = new RestTemplate(this.getDefaultClientHttpRequestFactory());
    }

    /**
     * Lets callers supply their own request factory; passing null falls back to the pooled
     * default, so the RestTemplate always gets a factory.
     */
    public ClueOpenDataApi(ClientHttpRequestFactory requestFactory) {
        if (null == requestFactory) {
            requestFactory = this.getDefaultClientHttpRequestFactory();
        }
        restTemplate = new RestTemplate(requestFactory);
    }

    /**
     * 默认http客户端请求超时时间设置
     */
    private ClientHttpRequestFactory getDefaultClientHttpRequestFactory() {
        // SoLinger 0 makes a close reset the socket at once instead of lingering. The same 300
        // second socketTimeout applies here to raw socket reads and below to each request.
        SocketConfig socketConfig = SocketConfig.custom().setSoKeepAlive(true).setSoLinger(0)
                .setSoReuseAddress(true)
                .setSoTimeout(socketTimeout)
                .setTcpNoDelay(true)
                .build();
        RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(connectTimeout)
                .setSocketTimeout(socketTimeout)
                .setConnectionRequestTimeout(requestTimeout)
                .build();
        // The manager and the builder get the same limits: up to 2000 connections in all and 500
        // to any one host.
        PoolingHttpClientConnectionManager poolingManager = new PoolingHttpClientConnectionManager();
        poolingManager.setDefaultSocketConfig(socketConfig);
        poolingManager.setMaxTotal(maxTotalConnectionSize);
        poolingManager.setDefaultMaxPerRoute(defaultMaxPerRoute);
        HttpClient httpClient = HttpClientBuilder.create()
                .setConnectionManager(poolingManager)
                .setDefaultSocketConfig(socketConfig)
                .setMaxConnTotal(maxTotalConnectionSize)
                .setMaxConnPerRoute(defaultMaxPerRoute)
                .setDefaultRequestConfig(requestConfig)
                .setKeepAliveStrategy(new ConnectionKeepAliveStrategy() {
                    // HttpClient reads this value in milliseconds, so a pooled connection counts
                    // as reusable for only 50 ms after a response.
                    @Override
                    public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
                        return 50;
                    }
                })
                .setConnectionReuseStrategy(new ConnectionReuseStrategy() {
                    // Returning true marks every connection as reusable whatever the response
                    // headers say, so it goes back to the pool instead of being closed.
                    @Override
                    public boolean keepAlive(HttpResponse response, HttpContext context) {
                        return true;
                    }
                })
                .build();
        return new HttpComponentsClientHttpRequestFactory(httpClient);
    }

    /**
     * 获取用户token
     */
    public String getUserToken(String userName, String password, boolean refresh) {
        // A cached token is returned only when refresh is false and it has more than three minutes
        // left. Otherwise the credentials are posted again and the new token replaces the cached
        // one.
        Token token = tokenCache.getIfPresent(userName);
        if (null != token && this.tokenIsNotExpire(token) && !refresh) { //token未过期且不需要更新
            return token.getAccessToken();
        }
        HttpHeaders headers = new HttpHeaders();
        MultiValueMap<String, String> paramMap = new LinkedMultiValueMap<>(2);
        paramMap.add("userName", userName);
        // The password goes through MD5Util.md5 before it is sent; the two values travel as the
        // form fields userName and password.
        paramMap.add("password", MD5Util.md5(password, 1));
        HttpEntity<Object> entity = new HttpEntity<Object>(paramMap, headers);
        String url = IXLEBEX_HD_BASE_URL + IXLEBEX_HD_TOKEN_QUERY_URI;
        // Under RestTemplate's default error handler, exchange throws on an error status, so a
        // failed login reaches the caller and leaves the cache unchanged.
        ResponseEntity<Token> responseEntity = restTemplate.exchange(url, HttpMethod.POST, entity, new ParameterizedTypeReference<Token>(){});
        // A response without a body is not cached and gives a null token.
        if (null != responseEntity.getBody()) {
            tokenCache.put(userName, responseEntity.getBody());
        }
        return null == responseEntity.getBody() ? null : responseEntity.getBody().getAccessToken();
    }

    /**
     * 验证token有无过期
     */
    private boolean tokenIsNotExpire(Token token) {
        // getExpireDate is compared with currentTimeMillis, so it is read as epoch milliseconds
        // with a three minute margin. For example, a token expiring at now + 2 minutes counts as
        // expired, while one expiring at now + 5 minutes is kept.
        return token.getExpireDate() > System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(3);
    }

    /**
     * 查询用户线索
     */
    public List<ClueResult> queryUnreadClueResult(String userName, String password, boolean refresh) throws Exception {
        String url = IXLEBEX_HD_BASE_URL + IXLEBEX_HD_CLUE_QUERY_URL;
        HttpHeaders headers = new HttpHeaders();
        // The token comes from the cache when possible; refresh true forces a new login before the
        // query.
        String userToken = this.getUserToken(userName, password, refresh);
        headers.add(AUTHORIZATION_HEADER_NAME, OAUTH2 + userToken);

        // GET with no body; only the Authorization header is sent.
        HttpEntity<MultiValueMap<String, String>> httpEntity = new HttpEntity<>(null, headers);
        ResponseEntity<List<ClueResult>> responseEntity = restTemplate.exchange(url, HttpMethod.GET, httpEntity, new ParameterizedTypeReference<List<ClueResult>>(){});
        // An empty body maps to an immutable empty list, so callers never get null here but cannot
        // add to that result.
        if (null == responseEntity.getBody()) {
            return Collections.emptyList();
        }
        return responseEntity.getBody();
    }

    /**
     * 确认已获取的线索
     */
    public Boolean confirmClueResult(String userName, String password, boolean refresh, List<String> clueIds)
            throws Exception{
        // A null or empty id list returns false without logging in or calling the service.
        if (CollectionUtils.isEmpty(clueIds)) {
            return false;
        }
        String url = IXLEBEX_HD_BASE_URL + IXLEBEX_HD_CLUE_CONFIRM_URL;
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        // The ids are joined into one comma-separated form value, e.g. ['a1', 'b2'] becomes
        // 'a1,b2'.
        params.add("clueIds", StringUtils.join(clueIds, ","));
        // 加入token验证
        HttpHeaders headers = new HttpHeaders();
        String userToken = this.getUserToken(userName, password, refresh);
        headers.add(AUTHORIZATION_HEADER_NAME, OAUTH2 + userToken);
        HttpEntity<MultiValueMap<String, String>> httpEntity = new HttpEntity<>(params, headers);
        // The Boolean body is returned as is, so it is null when the service answers with no body.
        ResponseEntity<Boolean> responseEntity = restTemplate.exchange(url, HttpMethod.PUT, httpEntity, new ParameterizedTypeReference<Boolean>(){});
        return responseEntity.getBody();
    }
}
