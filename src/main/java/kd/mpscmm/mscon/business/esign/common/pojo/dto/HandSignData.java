/*
 * Request payload for fetching a signer's hand-sign URL; validMustInput passes only when both the
 * contract number and the signer are non-empty.
 */
package kd.mpscmm.mscon.business.esign.common.pojo.dto;

import kd.bos.util.StringUtils;

/**
 * 获取签章地址数据
 */
public class HandSignData implements MustInput {

  private final String contractNo;
  private final String signer;

  public HandSignData(String contractNo, String signer) {
    this.contractNo = contractNo;
    this.signer = signer;
  }

  public String getContractNo() {
    return contractNo;
  }

  public String getSigner() {
    return signer;
  }

  @Override
  public boolean validMustInput() {
    return StringUtils.isNotEmpty(contractNo) && StringUtils.isNotEmpty(signer);
  }
}
