/*
 * Wraps the platform's attachment file service to upload and delete files and to turn Word
 * documents into PDF content. Both conversion methods take the text after the last dot of the file
 * name as its type; only doc and docx go to the service's preview call, and other files pass
 * through unchanged. wordToPdf reads the source from the attachment service and returns a stream.
 * wordToPdfFormCache reads from the temp file cache, uploads a timestamped temporary copy,
 * converts that copy, stores the PDF in the temp cache and then deletes the copy.
 */
package kd.mpscmm.mscon.common.utils;

import java.io.InputStream;
import java.util.Date;
import java.util.Map;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.TempFileCache;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.fileservice.FileItem;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.fileservice.enums.PreviewParams;
import kd.bos.util.StringUtils;
import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public class FileHelper {

    /**
     * 上传文件
     *
     * @param createNewFileWhenExists 用于指定当已存在相同路径的文件时，是否需要重新创建新文件
     * @return filePath
     */
    public static String upload(InputStream in, String fileName, String path, boolean createNewFileWhenExists) {
        FileItem fileItem = new FileItem(fileName, path, in);
        // The flag sets what the service does when a file already exists at the same path.
        fileItem.setCreateNewFileWhenExists(createNewFileWhenExists);
        FileService service = FileServiceFactory.getAttachmentFileService();
        return service.upload(fileItem);
    }

    /**
     * 删除文件
     */
    public static void delete(String url) {
        FileService fileService = FileServiceFactory.getAttachmentFileService();
        fileService.delete(url);
    }


    /**
     * 将word 转码为 pdf
     *
     * @param path     源文件地址
     * @param filename 源文件名字
     * @return 转换后的文件流
     */
    public static InputStream wordToPdf(String path, String filename) {
        InputStream in = null;
        // An empty name or path skips all work and ends in the exception below. For "a.v2.docx"
        // the type is "docx"; a name with no dot yields the whole name, so it is treated as not
        // Word.
        if (!StringUtils.isEmpty(filename) && !StringUtils.isEmpty(path)) {
            // 文件后缀
            String subfix = filename.substring(filename.lastIndexOf(".") + 1);
            // 文件服务
            FileService service = FileServiceFactory.getAttachmentFileService();
            // For files that are not Word this stream is returned to the caller unclosed, so the
            // caller must close it.
            InputStream doc = service.getInputStream(path);
            if (!"doc".equalsIgnoreCase(subfix) && !"docx".equalsIgnoreCase(subfix)) {
                in = doc;
            } else {
                try {
                    // The raw stream is closed because preview reads the file by its path instead.
                    doc.close();
                    Map<String, Object> preview = service.preview(filename, path, RequestContext.get().getUserAgent());
                    String status = (String) preview.get(PreviewParams.STATUS.getEnumName());
                    // Only PDF_SUCCESS or NOT_NEED_CHANGE yield a result; any other status leaves
                    // in null, which reaches the exception below.
                    if (!PreviewParams.ERROR.getEnumName().equals(status) && !PreviewParams.XLSX_SUCCESS.getEnumName().equals(status)) {
                        if (PreviewParams.PDF_SUCCESS.getEnumName().equals(status) || PreviewParams.NOT_NEED_CHANGE.getEnumName().equals(status)) {
                            in = (InputStream) preview.get(PreviewParams.RESULT.getEnumName());
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including one from close or preview, becomes this message,
                    // and the cause is not attached.
                    throw new KDBizException(
                            ResManager.loadKDString("文件转换失败，请检查转换服务是否可用。",
                                    "FileHelper_0", "mpscmm-mscon"));
                }
            }
        }
        if (in == null) {
            throw new KDBizException(ResManager.loadKDString("文件转换失败，请检查转换服务是否可用。", "FileHelper_0", "mpscmm-mscon"));
        } else {
            return in;
        }
    }

    /**
     * 将word 转码为 pdf
     *
     * @param path     源文件地址
     * @param filename 源文件名字
     * @return 提供用于下载的 url
     */
    public static String wordToPdfFormCache(String path, String filename) {
        String url = null;
        String middleUrl = null;
        // Unlike wordToPdf, empty arguments or a status other than success return null instead of
        // throwing.
        if (!StringUtils.isEmpty(filename) && !StringUtils.isEmpty(path)) {
            // 文件后缀
            String subfix = filename.substring(filename.lastIndexOf(".") + 1);
            if (!"doc".equalsIgnoreCase(subfix) && !"docx".equalsIgnoreCase(subfix)) {
                url = path;
            } else {
                TempFileCache cache = CacheFactory.getCommonCacheFactory().getTempFileCache();
                FileService service = FileServiceFactory.getAttachmentFileService();
                // The cached stream is uploaded to a temporary path with createNewFileWhenExists
                // false, and try-with-resources closes it afterwards.
                try (InputStream in = cache.getInputStream(path)) {
                    // 生成在服务器里面使用的路径
                    middleUrl = upload(in, filename, getTempUrl(filename), false);
                    Map<String, Object> preview = service.preview(filename, middleUrl, RequestContext.get().getUserAgent());
                    String status = (String) preview.get(PreviewParams.STATUS.getEnumName());
                    if (!PreviewParams.ERROR.getEnumName().equals(status) && !PreviewParams.XLSX_SUCCESS.getEnumName().equals(status)) {
                        if (PreviewParams.PDF_SUCCESS.getEnumName().equals(status) || PreviewParams.NOT_NEED_CHANGE.getEnumName().equals(status)) {
                            // 使用缓存
                            String name = filename.substring(0, filename.lastIndexOf("."));
                            // The PDF is saved under the name without its type, so "a.docx"
                            // becomes "a", with 120000 passed as the last argument.
                            url = cache.saveAsFullUrl(name, ((InputStream) preview.get(PreviewParams.RESULT.getEnumName())), 120000);
                        }
                    }
                } catch (Exception e) {
                    throw new KDBizException(
                            ResManager.loadKDString("文件转换失败，请检查转换服务是否可用。",
                                    "FileHelper_0", "mpscmm-mscon"));
                } finally {
                    // The temporary copy is deleted on success and failure alike, but only if the
                    // upload returned a path.
                    if (StringUtils.isNotEmpty(middleUrl)) {
                        service.delete(middleUrl);
                    }
                }
            }
        }
        return url;
    }

    /**
     * Builds "/tenant/account/mpscmm/mscon/temp/<millis>/<fileName>" from the current request, for
     * example "/t1/a1/mpscmm/mscon/temp/12345/a.docx"; the millisecond folder keeps uploads of the
     * same name apart.
     */
    private static String getTempUrl(String fileName) {
        RequestContext requestContext = RequestContext.get();
        String tenantCode = requestContext.getTenantCode();
        String accountId = requestContext.getAccountId();
        return "/" + tenantCode + "/" + accountId + "/mpscmm/mscon/temp/" +
                new Date().getTime() + "/" + fileName;
    }
}
