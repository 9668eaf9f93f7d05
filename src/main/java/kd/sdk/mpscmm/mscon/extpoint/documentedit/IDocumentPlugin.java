/*
 * Defines five hooks around document editing: opening the document list, replacing variables,
 * opening the save-as form, and before and after saving. Each hook does nothing by default.
 */
package kd.sdk.mpscmm.mscon.extpoint.documentedit;

import kd.sdk.mpscmm.mscon.extpoint.documentedit.events.AfterSaveAsDocumentEvent;
import kd.sdk.mpscmm.mscon.extpoint.documentedit.events.BeforeOpenDocumentListEvent;
import kd.sdk.mpscmm.mscon.extpoint.documentedit.events.BeforeOpenSaveAsFormEvent;
import kd.sdk.mpscmm.mscon.extpoint.documentedit.events.BeforeReplaceVariableEvent;
import kd.sdk.mpscmm.mscon.extpoint.documentedit.events.BeforeSaveAsDocumentEvent;

/**
 * 文档编辑扩展插件，扩展只需实现用到的事件
 */
public interface IDocumentPlugin {

  /**
   * In DocumentServiceTest, the executor calls each listed plugin in order and then the registered
   * extensions.
   */
  default void beforeOpenDocumentList(BeforeOpenDocumentListEvent event) {
  }

  default void beforeReplaceVariable(BeforeReplaceVariableEvent event) {
  }

  default void beforeOpenSaveAsForm(BeforeOpenSaveAsFormEvent event) {
  }

  default void beforeSaveAsDocument(BeforeSaveAsDocumentEvent event) {
  }

  default void afterSaveAsDocument(AfterSaveAsDocumentEvent event) {
  }
}
