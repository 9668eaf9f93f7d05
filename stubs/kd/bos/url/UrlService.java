// Stand-in for the host platform's URL service: the domain URL is the setting mscon.domain.url.
package kd.bos.url;

public class UrlService {

  public static String getDomainContextUrl() {
    return System.getProperty("mscon.domain.url", "http://localhost:8080/app");
  }

  public static String getAttachmentFullUrl(String path) {
    return getDomainContextUrl() + "/attachment/download.do?path=" + path;
  }
}
