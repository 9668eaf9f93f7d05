/*
 * Sends requests to an electronic-signature service. Each public method checks its inputs, wraps
 * the payload with the nonce into an AES-encrypted sign string keyed by the uuid, and builds the
 * endpoint URL for its SignNode. It then issues a JSON post, a multipart file post or a GET.
 * Missing inputs produce a SignResponse with code 500 rather than an exception, while a missing
 * endpoint URL throws KDBizException. Each HTTP reply goes through convertResponse and becomes a
 * SignResponse.
 */
package kd.mpscmm.mscon.business.esign.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.util.StringUtils;
import kd.mpscmm.mscon.business.esign.common.enums.SignNode;
import kd.mpscmm.mscon.business.esign.common.pojo.SignResponse;
import kd.mpscmm.mscon.business.esign.common.pojo.dto.CreateData;
import kd.mpscmm.mscon.business.esign.common.pojo.dto.HandSignData;
import kd.mpscmm.mscon.business.esign.common.pojo.dto.MessageData;
import kd.mpscmm.mscon.business.esign.common.pojo.dto.MustInput;
import kd.mpscmm.mscon.business.esign.common.pojo.dto.SignData;
import kd.mpscmm.mscon.business.esign.common.pojo.dto.UploadData;
import kd.mpscmm.mscon.business.esign.config.DefaultSignConfig;
import kd.mpscmm.mscon.common.pojo.HttpClientResult;
import kd.mpscmm.mscon.common.utils.AESUtil;
import kd.mpscmm.mscon.common.utils.HttpClientUtil;

/**
 * 电子签章请求客户端
 * 
 */
public class SignClient {

  private static Log logger = LogFactory.getLog(SignClient.class);

  /**
   * 创建
   */
  public static SignResponse createContract(String kdAppId, String uuid, String nonce,
      CreateData data, String fileUrl, String fileName) {
    // 合法验证，包括uuid、nonce、createData里面的信息
    if (!validMustInput(kdAppId, uuid, nonce, data) || StringUtils.isEmpty(fileUrl)
        || StringUtils.isEmpty(fileName)) {
      return new SignResponse(500, ResManager.loadKDString("合同创建失败，参数缺失。", "SignClient_0",
          "mpscmm-mscon"));
    }
    // 合法验证，文件是否存在
    FileService service = FileServiceFactory.getAttachmentFileService();
    // The file is looked up in the attachment file service before anything is encrypted or sent,
    // so a bad path fails with 500 without a network call.
    if (!service.exists(fileUrl)) {
      return new SignResponse(500, ResManager.loadKDString("合同创建失败，文件不存在。", "SignClient_1",
          "mpscmm-mscon"));
    }
    // 加密数据
    String signStr = encryptData(uuid, nonce, data);
    // 文件真实字节流
    InputStream is = service.getInputStream(fileUrl);
    // The multipart form carries the encrypted sign, the raw file stream and the file name; the
    // stream is opened here and handed straight to postFile.
    HashMap<String, Object> map = new HashMap<>();
    map.put("sign", signStr);
    map.put("file", is);
    map.put("fileName", fileName);
    // 请求地址
    String url = getFinalUrl(SignNode.CREATE, kdAppId, nonce);
    return postFile(url, map);
  }

  /**
   * 上传
   */
  public static SignResponse uploadContract(String kdAppId, String uuid, String nonce,
      UploadData data) {
    // 合法验证，包括uuid、nonce、uploadData里面的信息
    if (!validMustInput(kdAppId, uuid, nonce, data)) {
      return new SignResponse(500, ResManager.loadKDString("合同上传失败，参数缺失。", "SignClient_2",
          "mpscmm-mscon"));
    }
    // 加密数据
    String signStr = encryptData(uuid, nonce, data);
    // 请求地址
    String url = getFinalUrl(SignNode.UPLOAD, kdAppId, nonce);
    return postJson(url, signStr);
  }

  /**
   * 签署
   */
  public static SignResponse getHandSignUrl(String kdAppId, String uuid, String nonce,
      HandSignData data) {
    // 合法验证，包括uuid、nonce、handSignData里面的信息
    if (!validMustInput(kdAppId, uuid, nonce, data)) {
      return new SignResponse(500, ResManager.loadKDString("获取签章地址失败，参数缺失。", "SignClient_3",
          "mpscmm-mscon"));
    }
    // 加密数据
    String signStr = encryptData(uuid, nonce, data);
    // 请求地址
    String url = getFinalUrl(SignNode.SIGN, kdAppId, nonce);
    return postJson(url, signStr);
  }

  /**
   * 消息
   */
  public static SignResponse sendSignUrlToUser(String kdAppId, String uuid, String nonce,
      MessageData data) {
    // 合法验证，包括uuid、nonce、messageData里面的信息
    if (!validMustInput(kdAppId, uuid, nonce, data)) {
      return new SignResponse(500, ResManager.loadKDString("发送签章链接失败，参数缺失。", "SignClient_4",
          "mpscmm-mscon"));
    }
    // 加密数据
    String signStr = encryptData(uuid, nonce, data);
    // 请求地址
    String url = getFinalUrl(SignNode.MSG, kdAppId, nonce);
    return postJson(url, signStr);
  }

  /**
   * 文件
   * 
   * @return 文件下载地址
   */
  public static SignResponse getDownloadSignUrl(String kdAppId, String uuid, String nonce,
      String contractNo) {
    // 合法验证
    if (!validMustInput(kdAppId, uuid, nonce, contractNo)) {
      return new SignResponse(500, ResManager.loadKDString("获取文件下载地址失败，参数缺失。", "SignClient_5",
          "mpscmm-mscon"));
    }
    Map<String, Object> downloadSignData = new HashMap<>();
    downloadSignData.put("contractNo", contractNo);
    // 加密数据
    String signStr = encryptData(uuid, nonce, downloadSignData);
    // 请求地址
    String url = getFinalUrl(SignNode.FILE, kdAppId, nonce) + "&sign=" + signStr;
    return get(url);
  }

  /**
   * 合同撤销
   */
  public static SignResponse revokeSign(String kdAppId, String uuid, String nonce,
      String contractNo) {
    // 合法验证
    if (!validMustInput(kdAppId, uuid, nonce, contractNo)) {
      return new SignResponse(500, ResManager.loadKDString("合同撤销失败，参数缺失。", "SignClient_6",
          "mpscmm-mscon"));
    }
    Map<String, Object> revokeSignData = new HashMap<>();
    revokeSignData.put("contractNo", contractNo);
    // 加密数据
    String signStr = encryptData(uuid, nonce, revokeSignData);
    // 请求地址
    String url = getFinalUrl(SignNode.REVOKE, kdAppId, nonce);
    return postJson(url, signStr);
  }

  private static Boolean validMustInput(String kdAppId, String uuid, String nonce, MustInput data) {
    return (validMustInput(kdAppId, uuid, nonce)) && (data != null && data.validMustInput());
  }

  /**
   * Returns false on the first null or empty argument; with no arguments the loop never runs and
   * the result is true.
   */
  private static boolean validMustInput(String... args) {
    for (String arg : args) {
      if (StringUtils.isEmpty(arg)) {
        return false;
      }
    }
    return true;
  }

  private static String encryptData(String uuid, String nonce, Object data) {
    // The payload is wrapped with the nonce and the fixed version 1.0, serialized with fastjson,
    // and AES-encrypted with uuid as the key; the same nonce is also placed in the request URL.
    SignData signData = new SignData(nonce, "1.0", data);
    logger.info("加密数据，nonce：" + nonce);
    return AESUtil.encryptAES(uuid, JSONObject.toJSONString(signData));
  }

  private static String getFinalUrl(SignNode type, String kdAppId, String nonce) {
    // A new DefaultSignConfig is built on each call and looked up by the node's name; for a
    // configured base U, app id A and nonce N the result is U?kdAppId=A&nonce=N&signType=AES, with
    // the values appended as given.
    String url = new DefaultSignConfig().getUrl(type.getName());
    if (StringUtils.isEmpty(url)) {
      throw new KDBizException(ResManager.loadKDString("获取Url失败。", "SignClient_8", "mpscmm-mscon"));
    }
    StringBuilder sb = new StringBuilder(url);
    sb.append("?kdAppId=").append(kdAppId).append("&nonce=").append(nonce).append("&signType=AES");
    return sb.toString();
  }

  private static SignResponse get(String url) {
    if (!validMustInput(url)) {
      return new SignResponse(500, ResManager.loadKDString("请求发送失败，参数异常。", "SignClient_7",
          "mpscmm-mscon"));
    }
    HttpClientResult clientResult = HttpClientUtil.doGet(url);
    return convertResponse(clientResult);
  }

  private static SignResponse postJson(String url, String signStr) {
    if (!validMustInput(url, signStr)) {
      return new SignResponse(500, ResManager.loadKDString("请求发送失败，参数异常。", "SignClient_7",
          "mpscmm-mscon"));
    }
    HashMap<String, String> map = new HashMap<>();
    map.put("sign", signStr);
    String data = JSON.toJSONString(map);
    // The body is a JSON object with the single key sign holding the encrypted string; null is
    // passed as the second argument.
    HttpClientResult clientResult = HttpClientUtil.doPostJson(url, null, data);
    return convertResponse(clientResult);
  }

  private static SignResponse postFile(String url, Map<String, Object> args) {
    if (!validMustInput(url) || args == null) {
      return new SignResponse(500, ResManager.loadKDString("请求发送失败，参数异常。", "SignClient_7",
          "mpscmm-mscon"));
    }
    HttpClientResult clientResult = HttpClientUtil.doPostFile(url, null, args);
    return convertResponse(clientResult);
  }

  private static SignResponse convertResponse(HttpClientResult clientResult) {
    String content = clientResult.getContent();
    int code = clientResult.getCode();
    logger.info("响应：" + content);
    // Only status 200 is parsed from JSON into a SignResponse; any other status keeps the HTTP
    // code and raw body text, so callers see the server's code rather than 500.
    if (200 == code) {
      return JSONObject.parseObject(content, SignResponse.class);
    }
    return new SignResponse(code, content);
  }

}
