// Stand-in: GET request of the outside gov-DingTalk (浙政钉) gateway client (see ExecutableClient).
// The outside code is served by no registry; only the members this project's callers use.
package com.alibaba.xxpt.gateway.shared.client.http;

import cn.hutool.http.HttpRequest;

public class GetClient {
    private final String url;
    private final String accessKey;

    GetClient(String url, String accessKey) {
        this.url = url;
        this.accessKey = accessKey;
    }

    /** Sends the request and returns the response body. */
    public String get() {
        return HttpRequest.get(url).header("apiKey", accessKey).execute().body();
    }
}
