// Stand-in for xUtils 3 (stubs/): RequestParams (URL, query and body parameters, timeout, retries).
package org.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final String uri;
    private final List<String[]> queryParams = new ArrayList<>();
    private final List<String[]> bodyParams = new ArrayList<>();
    private int connectTimeout = 15 * 1000;
    private int maxRetryCount = 2;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    int getConnectTimeout() {
        return connectTimeout;
    }

    int getMaxRetryCount() {
        return maxRetryCount;
    }

    /**
     * The URL with the query parameters appended; for a GET the body parameters go there too.
     */
    String buildUrl(boolean bodyInQuery) {
        List<String[]> params = new ArrayList<>(queryParams);
        if (bodyInQuery) {
            params.addAll(bodyParams);
        }
        String query = encode(params);
        if (query.isEmpty()) {
            return uri;
        }
        if (uri.endsWith("?") || uri.endsWith("&")) {
            return uri + query;
        }
        return uri + (uri.indexOf('?') >= 0 ? "&" : "?") + query;
    }

    /**
     * The form-encoded body of a POST.
     */
    String buildBody() {
        return encode(bodyParams);
    }

    private static String encode(List<String[]> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : params) {
                if (p[0] == null || p[1] == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
