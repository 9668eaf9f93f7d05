// Stand-in for the host platform's file service factory.
package kd.bos.fileservice;

public class FileServiceFactory {

  public static FileService getAttachmentFileService() {
    return new FileService();
  }
}
