/*
 * Names the three places a document writer can put a document: the attachment panel, an attachment
 * field, or the user's machine.
 */
package kd.mpscmm.mscon.business.document.consts;

/**
 * 文档位置：附件面板、附件字段、本地
 */
public enum PositionType {
  PANEL, FIELD, LOCAL
}
