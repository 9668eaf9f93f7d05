/*
 * Request payload for sending a signing link to a signer's mobile; it carries the contract number,
 * signer and mobile number.
 */
package kd.mpscmm.mscon.business.esign.common.pojo.dto;

import kd.bos.util.StringUtils;

/**
 * 发送签章链接数据
 */
public class MessageData implements MustInput {

  private final String contractNo;
  private final String signer;
  private final String mobile;

  public MessageData(String contractNo, String signer, String mobile) {
    this.contractNo = contractNo;
    this.signer = signer;
    this.mobile = mobile;
  }

  public String getContractNo() {
    return contractNo;
  }

  public String getSigner() {
    return signer;
  }

  public String getMobile() {
    return mobile;
  }

  @Override
  public boolean validMustInput() {
    // All three checks must hold, so a single empty field fails the whole payload.
    return StringUtils.isNotEmpty(contractNo) && StringUtils.isNotEmpty(signer)
        && StringUtils.isNotEmpty(mobile);
  }
}
