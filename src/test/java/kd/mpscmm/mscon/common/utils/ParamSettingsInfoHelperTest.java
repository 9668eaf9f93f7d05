/*
 * Checks that a value stored with setParams comes back from getParams, starting from an emptied
 * t_mscon_devconfiginfo table.
 */
package kd.mpscmm.mscon.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.SqlParameter;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;

class ParamSettingsInfoHelperTest {

  @Test
  void setThenGetParams() {
    DB.execute(new DBRoute("scm"), "DELETE FROM t_mscon_devconfiginfo", new SqlParameter[0]);
    assertEquals(Map.of(), ParamSettingsInfoHelper.getParams());
    ParamSettingsInfoHelper.setParams("supportpdf", true);
    assertEquals(Map.of("supportpdf", true), ParamSettingsInfoHelper.getParams());
    // An unrecognised key is expected to be left out, so the map still holds only supportpdf.
    ParamSettingsInfoHelper.setParams("other", "x");
    assertEquals(Map.of("supportpdf", true), ParamSettingsInfoHelper.getParams());
  }
}
