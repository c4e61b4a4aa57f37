// Part of the backend stand-in (see Backend): the transaction lists of the services whose
// operations record a "service" (fino, yesbank, icici, mpos, fingpaycms, bbps, utipan, dmt, xtransfer, payout): each
// row is the record, whose fields carry the names the service's receipt reads. matmd books
// micro-ATM devices (Amount: Quantity times DEVICE_PRICE; Status Pending); matmdhist lists the
// member's bookings (records of "matmd"), all of them, or those from dtfrom to dtto (no dtto: to today).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;

class TxnHistory {
    static final double DEVICE_PRICE = 2999;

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
        backend.on("matmd", request -> {
            int quantity = (int) request.amount("Quantity");
            if (!request.get("Mobile_No").matches("\\d{10}")) return Backend.reply("matmd", Backend.row("0", "Enter a 10 digit Mobile No."));
            if (request.get("Address").trim().isEmpty() || !request.get("Zip").matches("\\d{6}"))
                return Backend.reply("matmd", Backend.row("0", "Enter the Address and a 6 digit Zip"));
            if (quantity < 1) return Backend.reply("matmd", Backend.row("0", "Enter the Quantity"));
            String amount = Data.money(quantity * DEVICE_PRICE);
            data.record("matmd", request.member, new JSONObject().put("Mobile_No", request.get("Mobile_No")).put("Address", request.get("Address"))
                    .put("Zip", request.get("Zip")).put("Quantity", String.valueOf(quantity)).put("Amount", amount).put("Remark", "").put("Status", "Pending"));
            return Backend.reply("matmd", Backend.row("1", "Booking of " + quantity + " device(s) for Rs. " + amount + " is Pending").put("Amount", amount));
        });
        backend.on("matmdhist", request -> {
            SimpleDateFormat day = new SimpleDateFormat("M/d/yyyy"), stamp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String from = request.get("dtfrom").trim(), to = request.get("dtto").trim();
            JSONArray rows = new JSONArray();
            for (JSONObject r : data.records) {
                if (!r.getString("operation").equals("matmd") || !r.getString("Memberid").equals(request.member.memberid)) continue;
                long date = day.parse(day.format(stamp.parse(r.getString("Date")))).getTime();
                if (!from.isEmpty() && (date < day.parse(from).getTime() || !to.isEmpty() && date > day.parse(to).getTime())) continue;
                rows.put(new JSONObject(r.toString()).put("Sno", String.valueOf(rows.length() + 1)));
            }
            return rows.length() == 0 ? Backend.reply("matmdhist", Backend.row("0", "No Record Found")) : new JSONObject().put("matmdhist", rows);
        });
    }
}
