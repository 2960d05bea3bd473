// Stand-in: the outside gov-DingTalk (浙政钉) open-platform gateway client. It sends plain HTTP
// requests with hutool to {protocal}://{domainName}{path}, with the access key in the "apiKey" header
// (no HMAC request signing).
// The outside code is served by no registry; only the members this project's callers use.
package com.alibaba.xxpt.gateway.shared.client.http;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExecutableClient {
    private static final ExecutableClient INSTANCE = new ExecutableClient();

    private String accessKey;
    private String secretKey;
    private String domainName;
    /** "http" or "https" (the outside name is spelt so) */
    private String protocal;

    /** Base URL, set by {@link #init()}. */
    private String baseUrl;

    /** The one shared client. */
    public static ExecutableClient getInstance() {
        return INSTANCE;
    }

    /** Takes the settings made by the setters into use. */
    public void init() {
        this.baseUrl = protocal + "://" + domainName;
    }

    public GetClient newGetClient(String path) {
        return new GetClient(baseUrl + path, accessKey);
    }

    public PostClient newPostClient(String path) {
        return new PostClient(baseUrl + path, accessKey);
    }
}
