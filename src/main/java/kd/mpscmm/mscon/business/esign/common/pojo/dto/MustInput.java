package kd.mpscmm.mscon.business.esign.common.pojo.dto;

/**
 * 必填校验
 */
public interface MustInput {

  /**
   * 必填字段都有值时返回 true
   */
  boolean validMustInput();
}
