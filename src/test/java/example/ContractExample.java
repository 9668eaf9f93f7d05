/*
 * Runs the e-signature flow end to end against a local test signing server. It uploads a file,
 * creates a contract from it, fetches the hand-sign and download URLs, and revokes the contract.
 * It then stops the server, sets an application parameter and prints the parameters.
 */
package example;

import java.io.ByteArrayInputStream;

import com.sun.net.httpserver.HttpServer;

import esign.SignServer;
import kd.mpscmm.mscon.business.esign.common.pojo.SignResponse;
import kd.mpscmm.mscon.business.esign.common.pojo.dto.CreateData;
import kd.mpscmm.mscon.business.esign.common.pojo.dto.HandSignData;
import kd.mpscmm.mscon.business.esign.utils.SignClient;
import kd.mpscmm.mscon.common.utils.FileHelper;
import kd.mpscmm.mscon.common.utils.ParamSettingsInfoHelper;

/** What a caller of the module does: a contract through e-sign, then an application parameter. */
public class ContractExample {

  public static void main(String[] args) throws Exception {
    // Port 0 lets the system pick a free port; the app id and uuid given here must match those
    // passed to each SignClient call.
    HttpServer server = SignServer.start(0, "demo-app", "demo-uuid");
    // SignClient calls fail without this property (see SignClientTest), so it is set before the
    // first call.
    System.setProperty("mscon.esign.url", "http://localhost:" + server.getAddress().getPort());
    String path = FileHelper.upload(new ByteArrayInputStream("Contract text".getBytes()),
        "contract.pdf", "/example/contract.pdf", true);
    SignResponse created = SignClient.createContract("demo-app", "demo-uuid", "1",
        new CreateData("Supply contract"), path, "contract.pdf");
    // The create response's data is the new contract number, which every later call uses.
    String contractNo = created.getData();
    System.out.println("create: " + created);
    System.out.println("hand sign: " + SignClient.getHandSignUrl("demo-app", "demo-uuid", "2",
        new HandSignData(contractNo, "ann")));
    System.out.println("download: "
        + SignClient.getDownloadSignUrl("demo-app", "demo-uuid", "3", contractNo));
    System.out.println("revoke: " + SignClient.revokeSign("demo-app", "demo-uuid", "4", contractNo));
    server.stop(0);
    ParamSettingsInfoHelper.setParams("supportpdf", true);
    System.out.println("params: " + ParamSettingsInfoHelper.getParams());
  }
}
