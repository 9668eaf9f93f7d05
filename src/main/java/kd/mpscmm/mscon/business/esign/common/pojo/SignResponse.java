/*
 * Holds one signing-service reply: a status code, a message and a single string payload such as a
 * contract number or a URL.
 */
package kd.mpscmm.mscon.business.esign.common.pojo;

/**
 * 电子签章响应
 */
public class SignResponse {

  private int code;
  private String msg;
  private String data;

  public SignResponse() {
  }

  /**
   * Leaves data null; for replies where only a status and message are known.
   */
  public SignResponse(int code, String msg) {
    this.code = code;
    this.msg = msg;
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }

  @Override
  public String toString() {
    // Prints all three fields so that a whole reply shows up in log or console output.
    return "SignResponse{code=" + code + ", msg=" + msg + ", data=" + data + "}";
  }
}
