// Part of the backend stand-in (see Backend): the transaction lists of the services whose
// operations record a "service" (fino, yesbank, icici, mpos, fingpaycms, bbps, utipan): each
// row is the record, whose fields carry the names the service's receipt reads.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

class TxnHistory {
    static void register(Backend backend) {
        Data data = backend.data;
        backend.on("txnhistory", request -> {
            JSONArray rows = new JSONArray();
            for (int i = data.records.size() - 1; i >= 0; i--) {
                JSONObject record = data.records.get(i);
                if (record.optString("service").equals(request.get("service")) && record.getString("Memberid").equals(request.member.memberid))
                    rows.put(new JSONObject(record.toString()).put("ResponseCode", "1"));
            }
            if (rows.length() == 0) return Backend.reply("txnhistory", Backend.row("0", "No Record Found"));
            return new JSONObject().put("txnhistory", rows);
        });
    }
}
