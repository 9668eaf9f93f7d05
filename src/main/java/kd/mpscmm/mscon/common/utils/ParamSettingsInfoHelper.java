/*
 * Keeps application parameters as a JSON map in the appparam_tag field of the single
 * mscon_devconfiginfo record. Reading exposes only supportpdf. Writing merges one key into the
 * existing map and saves it, or inserts a fresh row with id 0 when no record exists yet.
 */
package kd.mpscmm.mscon.common.utils;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.SqlParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.util.StringUtils;

public class ParamSettingsInfoHelper {

    private static DynamicObject getInfo() {
        // The always-true filter picks no particular row, so whichever record is loaded serves as
        // the configuration.
        return BusinessDataServiceHelper.loadSingle("mscon_devconfiginfo", new QFilter[]{QFilter.of("1=1")});
    }

    /**
     * Reads the application parameters.
     *
     * @return java.util.Map<java.lang.String, java.lang.Object>
     */
    public static Map<String, Object> getParams() {
        DynamicObject paramObj = getInfo();
        Map<String, Object> map = new HashMap<>();
        if (paramObj != null) {
            String appparam_tag = paramObj.getString("appparam_tag");
            if (StringUtils.isNotEmpty(appparam_tag)) {
                Map<String, Object> params = SerializationUtils.fromJsonString(appparam_tag, Map.class);
                if (params != null) {
                    // Only supportpdf is copied out; if the stored JSON lacks it, the key is still
                    // present with a null value.
                    map.put("supportpdf", params.get("supportpdf"));
                }
            }
        }
        return map;
    }

    /**
     * Stores an application parameter.
     *
     * @param key
     * @param value
     */
    public static void setParams(String key, Object value) {
        DynamicObject paramObj = getInfo();
        Map<String, Object> paramInfo = new HashMap<>();
        if (paramObj != null) {
            String appparam_tag = paramObj.getString("appparam_tag");
            if (StringUtils.isNotEmpty(appparam_tag)) {
                Map<String, Object> params = SerializationUtils.fromJsonString(appparam_tag, Map.class);
                if (params != null) {
                    // Existing keys are copied in first, so the put below keeps every other
                    // parameter and overwrites only an equal key.
                    paramInfo.putAll(params);
                }
            }
            paramInfo.put(key, value);
            paramObj.set("appparam_tag", SerializationUtils.toJsonString(paramInfo));
            SaveServiceHelper.save(new DynamicObject[]{paramObj});
        } else {
            // Without a record, a row is inserted directly on the scm route with FID 0, and its
            // JSON holds only this one key.
            String sql = "INSERT INTO t_mscon_devconfiginfo (FID, fappparam_tag) VALUES (0, ?)";
            paramInfo.put(key, value);
            SqlParameter sqlParameter = new SqlParameter(":fappparam_tag", Types.VARCHAR, SerializationUtils.toJsonString(paramInfo));
            DB.execute(new DBRoute("scm"), sql, new SqlParameter[]{sqlParameter});
        }
    }
}
