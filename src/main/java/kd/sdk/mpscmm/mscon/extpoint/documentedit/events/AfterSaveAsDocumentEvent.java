/*
 * Event with no fields, passed to IDocumentPlugin.afterSaveAsDocument.
 */
package kd.sdk.mpscmm.mscon.extpoint.documentedit.events;

public class AfterSaveAsDocumentEvent {
}
