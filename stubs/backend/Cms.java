// Part of the backend stand-in (see Backend): cash collection (CMS2): the billers an agent
// collects for, a new transaction (its id goes to the partner's payment page as encData), the
// partner's page itself (cms2pay: a form, then the payment from the wallet), and the lists.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

class Cms {
    static final String[][] BILLERS = {{"Bharat Microfinance", "0.40"}, {"Sahyog Home Loans", "0.35"}, {"Udaan Gold Loan", "0.30"}};

    static void register(Backend backend) {
        Data data = backend.data;
        backend.on("getagent", request -> {
            JSONArray billers = new JSONArray();
            for (String[] biller : BILLERS) {
                billers.put(new JSONObject().put("Sno", String.valueOf(billers.length() + 1)).put("BillerName", biller[0]).put("Commission", biller[1] + " %"));
            }
            return reply("1", "Success", Backend.row("1", "Success").put("jsondata", billers));
        });
        backend.on("newtransaction", request -> {
            Data.Member member = request.member;
            if (request.get("lat").isEmpty() || request.get("lon").isEmpty())
                return reply("1", "Success", Backend.row("0", "Location Not Found"));
            JSONObject txn = data.record("cms2", member, new JSONObject().put("Transaction ID", "CMS" + System.currentTimeMillis())
                    .put("Agent Name", member.name).put("Agent Mobile", member.mobile).put("Biller Name", "").put("Payer Mobile", "")
                    .put("Amount", "0.00").put("AckNo", "").put("Ref Detail", "").put("Status", "Initiated")
                    .put("lat", request.get("lat")).put("lon", request.get("lon")));
            return reply("1", "Success", Backend.row("1", "Transaction Initiated").put("encdata", txn.getString("Transaction ID"))
                    .put("url", "http://127.0.0.1:" + Backend.PORT + "/cms2pay"));
        });
        // The partner's page, posted by TaxWebView: encData alone shows the form, the form's
        // fields complete the transaction.
        backend.on("cms2pay", request -> {
            JSONObject txn = null;
            for (JSONObject record : data.records) {
                if (record.getString("operation").equals("cms2") && record.getString("Transaction ID").equals(request.get("encData"))) txn = record;
            }
            if (txn == null || !txn.getString("Status").equals("Initiated")) return "<html><body><h3>Invalid Transaction</h3></body></html>";
            if (request.get("BillerName").isEmpty()) {
                StringBuilder options = new StringBuilder();
                for (String[] biller : BILLERS) options.append("<option>").append(biller[0]).append("</option>");
                return "<html><body><form method='post' action='/cms2pay'><input type='hidden' name='encData' value='" + request.get("encData")
                        + "'/>Biller <select name='BillerName'>" + options + "</select><br/>Payer Mobile <input name='PayerMobile'/><br/>"
                        + "Loan / Ref No. <input name='RefDetail'/><br/>Amount <input name='Amount'/><br/><input type='submit' value='Pay'/></form></body></html>";
            }
            Data.Member member = null;
            for (Data.Member each : data.members.values()) if (each.memberid.equals(txn.getString("Memberid"))) member = each;
            double amount = request.amount("Amount");
            if (amount <= 0 || request.get("PayerMobile").length() < 10) return "<html><body><h3>Invalid Amount Or Mobile</h3></body></html>";
            if (member.balance < amount) return "<html><body><h3>Insufficient Balance</h3></body></html>";
            data.wallet("cms2pay", member, -amount, "Cash collection " + txn.getString("Transaction ID"));
            txn.put("Biller Name", request.get("BillerName")).put("Payer Mobile", request.get("PayerMobile")).put("Amount", Data.money(amount))
                    .put("Ref Detail", request.get("RefDetail")).put("AckNo", "ACK" + System.currentTimeMillis()).put("Status", "Success");
            return "<html><body><h3>Transaction Successful</h3>Transaction ID " + txn.getString("Transaction ID") + "<br/>Ack No. "
                    + txn.getString("AckNo") + "</body></html>";
        });
        backend.on("lastten", request -> {
            List<JSONObject> found = BillPay.records(data, "cms2", request);
            return list(found.subList(0, Math.min(10, found.size())));
        });
        backend.on("listtran", request -> list(BillPay.records(data, "cms2", request)));
        for (String op : new String[]{"getagent", "newtransaction", "lastten", "listtran"})
            backend.onLostSession(op, request -> reply("0", "Your account not active", Backend.row("0", "Your account not active")));
    }

    /** {"statusCode", "status", "data":[row]}, the shape the CMS screens parse */
    static JSONObject reply(String statusCode, String status, JSONObject row) throws Exception {
        return new JSONObject().put("statusCode", statusCode).put("status", status).put("ResponseStatus", status).put("data", new JSONArray().put(row));
    }

    static JSONObject list(List<JSONObject> found) throws Exception {
        if (found.isEmpty()) return reply("0", "No Record Found", Backend.row("0", "No Record Found"));
        JSONArray rows = new JSONArray();
        for (JSONObject record : found) rows.put(new JSONObject(record.toString()).put("Sno", String.valueOf(rows.length() + 1)));
        return reply("1", "Success", Backend.row("1", "Success").put("txndata", rows));
    }
}
