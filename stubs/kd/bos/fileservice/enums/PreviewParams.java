// Stand-in for the host platform's preview result keys and statuses.
package kd.bos.fileservice.enums;

public enum PreviewParams {
  STATUS, RESULT, ERROR, XLSX_SUCCESS, PDF_SUCCESS, NOT_NEED_CHANGE;

  public String getEnumName() {
    return name();
  }
}
