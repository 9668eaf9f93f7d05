/*
 * Immutable pair of an HTTP status code and the body text, returned by HttpClientUtil for any
 * completed exchange, error statuses included.
 */
package kd.mpscmm.mscon.common.pojo;

/**
 * HTTP 响应：状态码与响应内容
 */
public class HttpClientResult {

    private final int code;
    private final String content;

    public HttpClientResult(int code, String content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
