/*
 * Groups a nonce, a version and any payload object into one request body; unlike the other
 * payloads, it has no must-input check.
 */
package kd.mpscmm.mscon.business.esign.common.pojo.dto;

/**
 * 加密前的请求数据
 */
public class SignData {

  private final String nonce;
  private final String version;
  private final Object data;

  public SignData(String nonce, String version, Object data) {
    this.nonce = nonce;
    this.version = version;
    this.data = data;
  }

  public String getNonce() {
    return nonce;
  }

  public String getVersion() {
    return version;
  }

  public Object getData() {
    return data;
  }
}
