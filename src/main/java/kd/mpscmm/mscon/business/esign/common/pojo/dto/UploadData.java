/*
 * Request payload for replacing a contract's file with a new version, identified by contract
 * number and file name.
 */
package kd.mpscmm.mscon.business.esign.common.pojo.dto;

import kd.bos.util.StringUtils;

/**
 * 上传合同新版本数据，fileContent 为文件内容的 Base64
 */
public class UploadData implements MustInput {

  private final String contractNo;
  private final String fileName;
  private final String fileContent;

  public UploadData(String contractNo, String fileName, String fileContent) {
    this.contractNo = contractNo;
    this.fileName = fileName;
    this.fileContent = fileContent;
  }

  public String getContractNo() {
    return contractNo;
  }

  public String getFileName() {
    return fileName;
  }

  public String getFileContent() {
    return fileContent;
  }

  @Override
  public boolean validMustInput() {
    // Each of the three fields must be non-empty. For example, the Base64 of "new" is "bmV3",
    // which passes, while an empty content string fails.
    return StringUtils.isNotEmpty(contractNo) && StringUtils.isNotEmpty(fileName) && StringUtils.isNotEmpty(fileContent);
  }
}
