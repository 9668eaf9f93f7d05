/*
 * Builds the signing-service URL for a path name as base + "/" + name, taking the base from the
 * mscon.esign.url system property.
 */
package kd.mpscmm.mscon.business.esign.config;

import kd.bos.util.StringUtils;

/**
 * 电子签章服务地址，来自系统参数 mscon.esign.url
 */
public class DefaultSignConfig {

  /**
   * 未设置时返回空串
   */
  public String getUrl(String name) {
    String baseUrl = System.getProperty("mscon.esign.url");
    return StringUtils.isEmpty(baseUrl) ? "" : baseUrl + "/" + name;
  }
}
