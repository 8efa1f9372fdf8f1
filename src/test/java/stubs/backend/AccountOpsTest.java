package stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The home's sale figures (D11) on a store of their own. */
public class AccountOpsTest {
    @Test
    public void anOrderDatedWithoutPaddingCountsOnItsDay() throws Exception {
        Store store = Store.fromSeed();
        Map<String, Op> ops = new HashMap<>();
        AccountOps.register(ops, store);
        store.tenant("tenant-demo-4f7c2a").insert("orders", Json.obj("emp_id", 101, "date", "2026-9-4",
                "order_type", "Primary", "lines", new JSONArray().put(Json.obj("quantity", 32, "amount", 25.0, "total", 800.0))));
        JSONObject day = new JSONArray(new JSONObject(ops.get("GetDailyStatus").call(new Req("GetDailyStatus")
                .put("constr", "tenant-demo-4f7c2a").put("From_Date", "2026-09-04").put("empid", "101")))
                .getString("DATA")).getJSONObject(0);
        assertEquals("800.0", day.getString("self_primary_value"));
    }
}
