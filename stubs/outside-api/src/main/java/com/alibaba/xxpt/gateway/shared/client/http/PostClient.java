// Stand-in: form POST request of the outside gov-DingTalk (浙政钉) gateway client (see ExecutableClient).
// The outside code is served by no registry; only the members this project's callers use.
package com.alibaba.xxpt.gateway.shared.client.http;

import cn.hutool.http.HttpRequest;

import java.util.LinkedHashMap;
import java.util.Map;

public class PostClient {
    private final String url;
    private final String accessKey;
    private final Map<String, Object> parameters = new LinkedHashMap<>();

    PostClient(String url, String accessKey) {
        this.url = url;
        this.accessKey = accessKey;
    }

    public void addParameter(String name, String value) {
        parameters.put(name, value);
    }

    /** Sends the parameters as a form and returns the response body. */
    public String post() {
        return HttpRequest.post(url).header("apiKey", accessKey).form(parameters).execute().body();
    }
}
