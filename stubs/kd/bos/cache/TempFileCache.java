// Stand-in for the host platform's temp-file cache: bytes kept in memory under a full URL; the
// stream given is read to its end and closed.
package kd.bos.cache;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.url.UrlService;

public class TempFileCache {

  private final Map<String, byte[]> files = new ConcurrentHashMap<>();

  public String saveAsFullUrl(String name, InputStream in, int timeout) {
    String url = UrlService.getDomainContextUrl() + "/tempfile/download.do?id=" + UUID.randomUUID();
    try (in) {
      files.put(url, in.readAllBytes());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return url;
  }

  public InputStream getInputStream(String url) {
    byte[] bytes = files.get(url);
    return bytes == null ? null : new ByteArrayInputStream(bytes);
  }
}
