/*
 * Lists the e-signature request steps; each constant keeps the lower-case path text the requests
 * use.
 */
package kd.mpscmm.mscon.business.esign.common.enums;

/**
 * 电子签章请求节点，name 为签章服务上的路径
 */
public enum SignNode {
  CREATE("create"), UPLOAD("upload"), SIGN("sign"), MSG("msg"), FILE("file"), REVOKE("revoke");

  private final String name;

  SignNode(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
