// Stand-in for the host platform's file item: a stream to store at a path (the path names the file).
package kd.bos.fileservice;

import java.io.InputStream;

public class FileItem {

  final String path;
  final InputStream inputStream;
  boolean createNewFileWhenExists;

  public FileItem(String fileName, String path, InputStream inputStream) {
    this.path = path;
    this.inputStream = inputStream;
  }

  public void setCreateNewFileWhenExists(boolean createNewFileWhenExists) {
    this.createNewFileWhenExists = createNewFileWhenExists;
  }
}
