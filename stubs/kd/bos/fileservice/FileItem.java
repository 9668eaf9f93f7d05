// Stand-in for the host platform's file item: a stream to store at a path.
package kd.bos.fileservice;

import java.io.InputStream;

public class FileItem {

  final String fileName;
  final String path;
  final InputStream inputStream;
  boolean createNewFileWhenExists;

  public FileItem(String fileName, String path, InputStream inputStream) {
    this.fileName = fileName;
    this.path = path;
    this.inputStream = inputStream;
  }

  public void setCreateNewFileWhenExists(boolean createNewFileWhenExists) {
    this.createNewFileWhenExists = createNewFileWhenExists;
  }
}
