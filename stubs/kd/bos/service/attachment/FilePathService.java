// Stand-in for the host platform's file path service: paths are stored as they are given.
package kd.bos.service.attachment;

public class FilePathService {

  public String getRealPath(String path) {
    return path;
  }
}
