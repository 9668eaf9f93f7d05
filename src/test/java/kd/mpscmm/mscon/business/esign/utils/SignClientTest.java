/*
 * Exercises SignClient against an in-process signing server started once for the class. The tests
 * cover create and download, uploading a new version, hand-sign and message URLs, revocation, bad
 * input and a missing base URL. Every call passes the app id and uuid the server was started with,
 * except the one test that checks a wrong uuid.
 */
package kd.mpscmm.mscon.business.esign.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import esign.SignServer;
import kd.bos.exception.KDBizException;
import kd.mpscmm.mscon.business.esign.common.pojo.SignResponse;
import kd.mpscmm.mscon.business.esign.common.pojo.dto.CreateData;
import kd.mpscmm.mscon.business.esign.common.pojo.dto.HandSignData;
import kd.mpscmm.mscon.business.esign.common.pojo.dto.MessageData;
import kd.mpscmm.mscon.business.esign.common.pojo.dto.UploadData;
import kd.mpscmm.mscon.common.utils.FileHelper;
import kd.mpscmm.mscon.common.utils.HttpClientUtil;

class SignClientTest {

  private static HttpServer server;

  @BeforeAll
  static void start() throws IOException {
    server = SignServer.start(0, "app", "uuid");
    // Points the client at the server's real port, which is known only after start.
    System.setProperty("mscon.esign.url", "http://localhost:" + server.getAddress().getPort());
  }

  @AfterAll
  static void stop() {
    server.stop(0);
  }

  private static String create(String content) {
    // The text is uploaded as a file first because createContract takes a file-service path; the
    // helper returns the contract number.
    String path = FileHelper.upload(new ByteArrayInputStream(content.getBytes()), "c.pdf",
        "/esign/c.pdf", true);
    SignResponse created =
        SignClient.createContract("app", "uuid", "n1", new CreateData("c"), path, "c.pdf");
    assertEquals(200, created.getCode());
    return created.getData();
  }

  private static String download(String contractNo) {
    String url = SignClient.getDownloadSignUrl("app", "uuid", "n2", contractNo).getData();
    // Gets the download URL, then reads the file over plain HTTP, so the result is the file's
    // text.
    return HttpClientUtil.doGet(url).getContent();
  }

  @Test
  void createThenDownload() {
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
    // Captures SignClient's log to check that request payloads are not written out as plain JSON.
    Logger.getLogger(SignClient.class.getName()).addHandler(handler);
    assertEquals("first", download(create("first")));
    // StreamHandler buffers its output, so it is flushed before the log text is read.
    handler.flush();
    assertFalse(log.toString().contains("\"contractName\":\"c\""));
  }

  @Test
  void uploadReplacesDocument() {
    String contractNo = create("old");
    String content = Base64.getEncoder().encodeToString("new".getBytes());
    assertEquals(200, SignClient.uploadContract("app", "uuid", "n3",
        new UploadData(contractNo, "c.pdf", content)).getCode());
    assertEquals("new", download(contractNo));
  }

  @Test
  void handSignUrlAndMessage() {
    String contractNo = create("sign");
    String url = SignClient.getHandSignUrl("app", "uuid", "n4", new HandSignData(contractNo, "ann"))
        .getData();
    // The hand-sign URL must carry the contract number and signer as query parameters on the
    // server's port.
    assertTrue(url.endsWith(server.getAddress().getPort() + "/handsign?contractNo=" + contractNo
        + "&signer=ann"));
    // Sending the link to a mobile returns the same URL that getHandSignUrl gave.
    assertEquals(url, SignClient.sendSignUrlToUser("app", "uuid", "n5",
        new MessageData(contractNo, "ann", "13800000000")).getData());
  }

  @Test
  void revokeShutsContractOut() {
    String contractNo = create("revoked");
    assertEquals(200, SignClient.revokeSign("app", "uuid", "n6", contractNo).getCode());
    SignResponse after = SignClient.getHandSignUrl("app", "uuid", "n7",
        new HandSignData(contractNo, "ann"));
    // After revoke, the server answers 404 with "contract revoked", and the client passes both
    // through.
    assertEquals(404, after.getCode());
    assertEquals("contract revoked", after.getMsg());
  }

  @Test
  void badInputAndMissingUrl() {
    // An empty third argument yields a 500 response rather than an exception, as does a path with
    // no uploaded file.
    assertEquals(500, SignClient.revokeSign("app", "uuid", "", "C1").getCode());
    assertEquals(500, SignClient.createContract("app", "uuid", "n", new CreateData("c"),
        "/esign/none.pdf", "c.pdf").getCode());
    // clearProperty returns the old value, so finally can restore it for the other tests.
    String url = System.clearProperty("mscon.esign.url");
    try {
      // Without a base URL, the client throws KDBizException instead of returning a response.
      assertThrows(KDBizException.class, () -> SignClient.revokeSign("app", "uuid", "n", "C1"));
    } finally {
      System.setProperty("mscon.esign.url", url);
    }
  }

  @Test
  void wrongUuidGetsServerStatusAndBody() {
    SignResponse response = SignClient.revokeSign("app", "other", "n", "C1");
    // The server's 400 status and its body text reach the caller as code and msg.
    assertEquals(400, response.getCode());
    assertEquals("bad sign", response.getMsg());
  }
}
