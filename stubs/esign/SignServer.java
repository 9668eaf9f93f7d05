// Local replacement of the e-sign server that SignClient calls: one app (kdAppId with its uuid),
// contracts kept in memory. Each node checks kdAppId, decrypts sign with the uuid (the inverse of
// AESUtil) and checks the nonce inside against the URL's; it answers HTTP 200 with JSON
// {code, msg, data}, or a non-200 status with a plain-text body for a wrong app, sign or nonce.
// Start: SignServer PORT KDAPPID UUID (port 0 takes a free one).
package esign;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SignServer {

  private final String kdAppId;
  private final String uuid;
  private final Map<String, Contract> contracts = new ConcurrentHashMap<>();
  private final AtomicInteger lastNo = new AtomicInteger();

  private static class Contract {
    String fileName;
    byte[] bytes;
    boolean revoked;
    final Map<String, String> sentLinks = new ConcurrentHashMap<>();
  }

  private SignServer(String kdAppId, String uuid) {
    this.kdAppId = kdAppId;
    this.uuid = uuid;
  }

  public static HttpServer start(int port, String kdAppId, String uuid) throws IOException {
    SignServer signServer = new SignServer(kdAppId, uuid);
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    for (String node : List.of("create", "upload", "sign", "msg", "file", "revoke")) {
      server.createContext("/" + node, exchange -> signServer.handle(exchange, node));
    }
    server.createContext("/download", signServer::download);
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
    System.out.println("e-sign server on http://localhost:" + server.getAddress().getPort());
  }

  private void handle(HttpExchange exchange, String node) throws IOException {
    Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
    if (!kdAppId.equals(query.get("kdAppId"))) {
      send(exchange, 403, "unknown kdAppId");
      return;
    }
    Map<String, byte[]> parts = new HashMap<>();
    JSONObject signData;
    try {
      String sign;
      if ("file".equals(node)) {
        sign = query.get("sign");
      } else if ("create".equals(node)) {
        parts = multipart(exchange);
        sign = new String(parts.get("sign"), StandardCharsets.UTF_8);
      } else {
        sign = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(),
            StandardCharsets.UTF_8)).getString("sign");
      }
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256")
          .digest(uuid.getBytes(StandardCharsets.UTF_8)), "AES"));
      signData = JSON.parseObject(new String(cipher.doFinal(HexFormat.of().parseHex(sign)),
          StandardCharsets.UTF_8));
    } catch (Exception e) {
      send(exchange, 400, "bad sign");
      return;
    }
    if (!signData.getString("nonce").equals(query.get("nonce"))) {
      send(exchange, 400, "bad nonce");
      return;
    }
    String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
    send(exchange, 200, answer(node, signData.getJSONObject("data"), parts, base).toJSONString());
  }

  private JSONObject answer(String node, JSONObject data, Map<String, byte[]> parts, String base) {
    if ("create".equals(node)) {
      Contract contract = new Contract();
      contract.fileName = new String(parts.get("fileName"), StandardCharsets.UTF_8);
      contract.bytes = parts.get("file");
      String contractNo = "C" + lastNo.incrementAndGet();
      contracts.put(contractNo, contract);
      return result(200, "created", contractNo);
    }
    String contractNo = data.getString("contractNo");
    Contract contract = contracts.get(contractNo);
    if (contract == null || contract.revoked) {
      return result(404, contract == null ? "contract not found" : "contract revoked", null);
    }
    String signUrl = base + "/handsign?contractNo=" + contractNo + "&signer="
        + URLEncoder.encode(String.valueOf(data.getString("signer")), StandardCharsets.UTF_8);
    switch (node) {
      case "upload":
        contract.fileName = data.getString("fileName");
        contract.bytes = Base64.getDecoder().decode(data.getString("fileContent"));
        return result(200, "uploaded", contractNo);
      case "sign":
        return result(200, "sign url", signUrl);
      case "msg":
        contract.sentLinks.put(data.getString("mobile"), signUrl);
        return result(200, "sent", signUrl);
      case "file":
        return result(200, "download url", base + "/download?contractNo=" + contractNo);
      default:
        contract.revoked = true;
        return result(200, "revoked", contractNo);
    }
  }

  private void download(HttpExchange exchange) throws IOException {
    Contract contract = contracts.get(query(exchange.getRequestURI().getRawQuery()).get("contractNo"));
    if (contract == null || contract.revoked) {
      send(exchange, 404, "contract not found");
    } else {
      send(exchange, 200, contract.bytes);
    }
  }

  private static JSONObject result(int code, String msg, String data) {
    JSONObject result = new JSONObject();
    result.put("code", code);
    result.put("msg", msg);
    result.put("data", data);
    return result;
  }

  private static Map<String, String> query(String rawQuery) {
    Map<String, String> query = new HashMap<>();
    for (String pair : String.valueOf(rawQuery).split("&")) {
      String[] nameValue = pair.split("=", 2);
      query.put(nameValue[0], nameValue.length < 2 ? ""
          : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
    }
    return query;
  }

  /** The parts of a multipart/form-data body by name, each as its raw bytes. */
  private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
    String type = exchange.getRequestHeaders().getFirst("Content-Type");
    String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
    Map<String, byte[]> parts = new HashMap<>();
    for (String part : body.split(Pattern.quote(boundary))) {
      int nameStart = part.indexOf("name=\"") + 6;
      int headerEnd = part.indexOf("\r\n\r\n");
      if (nameStart > 5 && headerEnd > nameStart) {
        parts.put(part.substring(nameStart, part.indexOf('"', nameStart)),
            part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
      }
    }
    return parts;
  }

  private static void send(HttpExchange exchange, int status, String body) throws IOException {
    send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
  }

  private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
    exchange.sendResponseHeaders(status, bytes.length);
    exchange.getResponseBody().write(bytes);
    exchange.close();
  }
}
