/*
 * Sends GET, JSON POST and multipart POST requests with Apache HttpClient. Each public method
 * builds its request and passes it to execute, which applies the headers, runs the request on a
 * client created and closed for that single call, and returns the status with the UTF-8 body. IO
 * failures surface as UncheckedIOException, while HTTP error statuses come back as ordinary
 * results.
 */
package kd.mpscmm.mscon.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import kd.mpscmm.mscon.common.pojo.HttpClientResult;

public class HttpClientUtil {

    public static HttpClientResult doGet(String url) {
        // No headers are passed, so execute skips the header step.
        return execute(new HttpGet(url), null);
    }

    public static HttpClientResult doPostJson(String url, Map<String, String> headers, String json) {
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
        return execute(post, headers);
    }

    /**
     * multipart 提交：InputStream 的值作为文件，其余作为 UTF-8 文本
     */
    public static HttpClientResult doPostFile(String url, Map<String, String> headers, Map<String, Object> params) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        ContentType text = ContentType.create("text/plain", StandardCharsets.UTF_8);
        // Parts follow the map's iteration order; any value that is not an InputStream, null
        // included, is sent as its String.valueOf text, so null becomes "null".
        params.forEach((name, value) -> {
            if (value instanceof InputStream) {
                builder.addBinaryBody(name, (InputStream) value);
            } else {
                builder.addTextBody(name, String.valueOf(value), text);
            }
        });
        HttpPost post = new HttpPost(url);
        post.setEntity(builder.build());
        return execute(post, headers);
    }

    private static HttpClientResult execute(HttpRequestBase request, Map<String, String> headers) {
        if (headers != null) {
            // setHeader replaces any header of the same name already on the request rather than
            // adding a second one.
            headers.forEach(request::setHeader);
        }
        // Both the client and the response close when the block ends, after the body has been read
        // into a string.
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(request)) {
            return new HttpClientResult(response.getStatusLine().getStatusCode(),
                    EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
