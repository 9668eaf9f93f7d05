/*
 * Maps a position type to the writer that stores document content for it, creating a new writer on
 * each call; PANEL, FIELD and LOCAL each get their own class, and any other value, including null,
 * yields null, so callers must check.
 */
package kd.mpscmm.mscon.business.document.service.writer;

import kd.mpscmm.mscon.business.document.consts.PositionType;
import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public class DocumentWriterFactory {

  public static IDocumentWriter getWriter(PositionType positionType) {
    if (PositionType.PANEL == positionType) {
      return new PanelDocumentWriter();
    } else if (PositionType.FIELD == positionType) {
      return new BaseDataPropDocumentWriter();
    } else if (PositionType.LOCAL == positionType) {
      return new LocalDocumentWriter();
    }
    return null;
  }
}
