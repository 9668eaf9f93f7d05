// Stand-in for the host platform's request context: one context whose values a caller sets.
package kd.bos.context;

public class RequestContext {

  private static final RequestContext CURRENT = new RequestContext();
  private String userAgent;
  private String tenantCode;
  private String accountId;

  public static RequestContext get() {
    return CURRENT;
  }

  public String getUserAgent() {
    return userAgent;
  }

  public String getTenantCode() {
    return tenantCode;
  }

  public void setTenantCode(String tenantCode) {
    this.tenantCode = tenantCode;
  }

  public String getAccountId() {
    return accountId;
  }

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }
}
