// Stand-in for the passport (account) SDK: the token SDK: a response.
package com.ss.android;

import java.util.List;

public class TTResponse {
    private final String url;
    private final int status;
    private final List<TTHeader> headers;
    private final String body;

    public TTResponse(String url, int status, List<TTHeader> headers, String body) {
        this.url = url;
        this.status = status;
        this.headers = headers;
        this.body = body;
    }

    public String getUrl() { return url; }
    public int getStatus() { return status; }
    public List<TTHeader> getHeaders() { return headers; }
    public String getBody() { return body; }
}
