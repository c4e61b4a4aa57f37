// Part of the backend stand-in (see Backend): the commission plans of each member type.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class Commissions {
    static void register(Backend backend) {
        // member type -> plan name -> {"Plan":[rows]}; a row with EndsWith "0" is one transaction type
        Map<String, JSONObject> plans = new HashMap<>();
        try {
            plans.put("Retailer", new JSONObject()
                    .put("AePS", plan(row("AePS", "1", "100", "3000", "0.50", "0", "Cash Withdrawal"),
                            row("AePS", "1", "3001", "10000", "12", "1", "Cash Withdrawal")))
                    .put("Money Transfer", plan(row("DMT", "2", "100", "5000", "1.00", "0", "IMPS")))
                    .put("Recharge", plan(row("Recharge", "1", "0", "0", "2.50", "0", "Mobile Prepaid"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        backend.on("Getplandata", request -> {
            JSONObject memberPlans = request.member == null ? null : plans.get(request.member.type);
            if (memberPlans == null) return new JSONObject().put("Status", "No Plan Found");
            return new JSONObject().put("Status", "Success").put("Getplandata", memberPlans);
        });
    }

    private static JSONObject plan(JSONObject... rows) throws Exception {
        return new JSONObject().put("Plan", new JSONArray(rows));
    }

    private static JSONObject row(String service, String earningType, String from, String to, String margin,
                                  String isFlat, String tranType) throws Exception {
        return new JSONObject().put("servicename", service).put("EarningType", earningType).put("StartFrom", from)
                .put("EndsWith", to).put("MarginDetail", margin).put("IsFlat", isFlat).put("TranType", tranType);
    }
}
