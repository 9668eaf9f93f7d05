/*
 * Tests FileHelper's upload, delete and Word-to-PDF conversion, and UrlServiceHelper's full-path
 * building. It uses a temporary directory as the file root and a fixed tenant and account on the
 * request context.
 */
package kd.mpscmm.mscon.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.TempFileCache;
import kd.bos.context.RequestContext;
import kd.bos.exception.KDBizException;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.url.UrlService;

class FileHelperTest {

  private static Path root;

  @BeforeAll
  static void setUp() throws IOException {
    root = Files.createTempDirectory("mscon-files");
    // Set before any upload so that stored files land under this directory, which the cache test
    // later walks.
    System.setProperty("mscon.file.root", root.toString());
    RequestContext.get().setTenantCode("tenant");
    RequestContext.get().setAccountId("account");
  }

  private static InputStream in(String text) {
    return new ByteArrayInputStream(text.getBytes());
  }

  private static String read(InputStream in) throws IOException {
    try (in) {
      return new String(in.readAllBytes());
    }
  }

  @Test
  void uploadThenDelete() {
    String path = FileHelper.upload(in("a"), "a.txt", "/t/a.txt", false);
    // The same name and target with the last argument true give a different stored path, so both
    // files coexist.
    String second = FileHelper.upload(in("b"), "a.txt", "/t/a.txt", true);
    assertNotEquals(path, second);
    FileHelper.delete(path);
    assertFalse(FileServiceFactory.getAttachmentFileService().exists(path));
    assertTrue(FileServiceFactory.getAttachmentFileService().exists(second));
  }

  @Test
  void wordToPdf() throws IOException {
    String path = FileHelper.upload(in("word"), "w.docx", "/t/w.docx", false);
    // Counts this process's open file descriptors through the Linux /proc view, to check that
    // conversion closes the streams it opens.
    int open = new File("/proc/self/fd").list().length;
    assertEquals("word", read(FileHelper.wordToPdf(path, "w.docx")));
    assertEquals(open, new File("/proc/self/fd").list().length);
    // A non-Word name still returns the content, while an empty name throws KDBizException.
    assertEquals("word", read(FileHelper.wordToPdf(path, "w.txt")));
    assertThrows(KDBizException.class, () -> FileHelper.wordToPdf(path, ""));
  }

  @Test
  void wordToPdfFormCache() throws IOException {
    TempFileCache cache = CacheFactory.getCommonCacheFactory().getTempFileCache();
    String cached = cache.saveAsFullUrl("w", in("cached word"), 1000);
    String url = FileHelper.wordToPdfFormCache(cached, "w.docx");
    // A cached Word file yields a new cache URL for the result.
    assertNotEquals(cached, url);
    assertEquals("cached word", read(cache.getInputStream(url)));
    try (Stream<Path> files = Files.walk(root.resolve("tenant"))) {
      assertFalse(files.anyMatch(Files::isRegularFile));
    }
    // A plain path that is not a cache URL and names a PDF comes back unchanged.
    assertEquals("/t/x.pdf", FileHelper.wordToPdfFormCache("/t/x.pdf", "x.pdf"));
  }

  @Test
  void fullPath() {
    String domain = UrlService.getDomainContextUrl();
    // A relative path becomes a download.do link with the path URL-encoded: '/' as %2F and a space
    // as '+'.
    assertEquals(domain + "/attachment/download.do?path=%2Ft%2Fa+b.pdf",
        UrlServiceHelper.getFullPath("/t/a b.pdf"));
    // A URL that already starts with the domain is returned as it is.
    assertEquals(domain + "/t/a.pdf", UrlServiceHelper.getFullPath(domain + "/t/a.pdf"));
  }
}
