// Stand-in for the host platform's attachment file service: files are kept in a folder on disk,
// the setting mscon.file.root (a temp folder by default). preview does no real conversion: it
// gives back the stored bytes as the PDF, in place of the host's conversion service.
package kd.bos.fileservice;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import kd.bos.fileservice.enums.PreviewParams;

public class FileService {

  private final Path root = Path.of(System.getProperty("mscon.file.root",
      System.getProperty("java.io.tmpdir") + "/mscon-files"));

  private Path file(String path) {
    return root.resolve(path.replaceFirst("^/+", ""));
  }

  public String upload(FileItem item) {
    String path = item.path;
    int nameStart = path.lastIndexOf('/') + 1;
    for (int i = 1; item.createNewFileWhenExists && exists(path); i++) {
      path = item.path.substring(0, nameStart) + i + "_" + item.path.substring(nameStart);
    }
    try {
      Files.createDirectories(file(path).getParent());
      Files.copy(item.inputStream, file(path), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return path;
  }

  public boolean exists(String path) {
    return Files.isRegularFile(file(path));
  }

  public InputStream getInputStream(String path) {
    try {
      return Files.newInputStream(file(path));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public void delete(String path) {
    try {
      Files.deleteIfExists(file(path));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public Map<String, Object> preview(String fileName, String path, String userAgent) {
    Map<String, Object> result = new HashMap<>();
    if (!exists(path)) {
      result.put(PreviewParams.STATUS.getEnumName(), PreviewParams.ERROR.getEnumName());
    } else {
      result.put(PreviewParams.STATUS.getEnumName(), PreviewParams.PDF_SUCCESS.getEnumName());
      result.put(PreviewParams.RESULT.getEnumName(), getInputStream(path));
    }
    return result;
  }
}
