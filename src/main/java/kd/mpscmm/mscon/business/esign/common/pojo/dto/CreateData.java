/*
 * Request payload for creating a contract; the contract name is its only field, and validMustInput
 * fails when it is empty.
 */
package kd.mpscmm.mscon.business.esign.common.pojo.dto;

import kd.bos.util.StringUtils;

/**
 * 创建合同数据
 */
public class CreateData implements MustInput {

  private final String contractName;

  public CreateData(String contractName) {
    this.contractName = contractName;
  }

  public String getContractName() {
    return contractName;
  }

  @Override
  public boolean validMustInput() {
    return StringUtils.isNotEmpty(contractName);
  }
}
