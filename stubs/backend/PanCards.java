// Part of the backend stand-in (see Backend): PAN card services: the NSDL PAN agent's
// subscription, new and change requests (handed to the NSDL assisted eKYC app as JsonData), their
// report, and the PSA check.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

class PanCards {
    /** charges of the NSDL PAN service: the agent's activation, a physical card, an e-PAN */
    static final double ACTIVATION_FEE = 99, PHYSICAL_FEE = 107, DIGITAL_FEE = 72;

    static void register(Backend backend) {
        Data data = backend.data;
        backend.on("nsdl_subscribe", request -> {
            Data.Member member = request.member;
            if (subscribed(data, member)) return Backend.reply("nsdl_subscribe", Backend.row("0", "Service Already Activated"));
            if (member.balance < ACTIVATION_FEE) return Backend.reply("nsdl_subscribe", Backend.row("0", "Insufficient Balance"));
            member.balance -= ACTIVATION_FEE;
            data.record("nsdl_subscribe", member, new JSONObject().put("Amount", Data.money(ACTIVATION_FEE)));
            return Backend.reply("nsdl_subscribe", Backend.row("1", "PAN Service Activated Successfully"));
        });
        for (String operation : new String[]{"nsdl_new", "nsdl_cr"}) {
            backend.on(operation, request -> {
                Data.Member member = request.member;
                boolean digital = request.get("mode").equalsIgnoreCase("digital") || request.get("mode").equalsIgnoreCase("E");
                double fee = digital ? DIGITAL_FEE : PHYSICAL_FEE;
                if (!subscribed(data, member)) return Backend.reply(operation, Backend.row("0", "Please Activate PAN Service"));
                if (operation.equals("nsdl_new") && (request.get("firstname").trim().isEmpty() || request.get("lastname").trim().isEmpty()))
                    return Backend.reply(operation, Backend.row("0", "Please Enter Applicant Name"));
                if (member.balance < fee) return Backend.reply(operation, Backend.row("0", "Insufficient Balance"));
                member.balance -= fee;
                String txnid = "PAN" + System.currentTimeMillis();
                String name = (request.get("firstname") + " " + request.get("middlename") + " " + request.get("lastname")).trim().replaceAll(" +", " ");
                data.record("nsdl_pan", member, new JSONObject().put("TransactionID", txnid)
                        .put("Member Info", member.memberid + " " + member.name).put("Customer Name", name).put("AckNo", "")
                        .put("PanStatus", "Initiated").put("Amount", Data.money(fee)).put("Status", "Pending")
                        .put("Pan Type", (operation.equals("nsdl_new") ? "New" : "Change") + (digital ? " Digital" : " Physical")));
                JSONObject application = new JSONObject().put("transactionID", txnid).put("agentID", member.memberid)
                        .put("applicationType", operation.equals("nsdl_new") ? "NEW" : "CR").put("title", request.get("title"))
                        .put("firstName", request.get("firstname")).put("middleName", request.get("middlename"))
                        .put("lastName", request.get("lastname")).put("mode", digital ? "E" : "P").put("email", request.get("email"))
                        .put("totalFee", Data.money(fee));
                return Backend.reply(operation, Backend.row("1", "Request Initiated").put("JsonData", application.toString()));
            });
        }
        backend.on("nsdl_report", request -> {
            JSONArray rows = new JSONArray();
            for (JSONObject record : BillPay.records(data, "nsdl_pan", request)) {
                if (!request.get("status").isEmpty() && !record.getString("Status").equalsIgnoreCase(request.get("status"))) continue;
                rows.put(new JSONObject(record.toString()).put("Sno", String.valueOf(rows.length() + 1)).put("Txn Date", record.getString("Date")));
            }
            if (rows.length() == 0) return Backend.reply("nsdl_report", Backend.row("0", "No Record Found"));
            return new JSONObject().put("nsdl_report", rows);
        });
        // No PSA registration is kept here, so the member is sent to the registration form with
        // the details on record.
        backend.on("psacheck", request -> Backend.reply("psacheck", Backend.row("2", "PSA Not Registered")
                .put("Mobile", request.member.mobile).put("Email", request.member.email).put("StateName", "")
                .put("CityName", "").put("ZIP", "").put("MemberName", request.member.name)));
    }

    static boolean subscribed(Data data, Data.Member member) throws Exception {
        for (JSONObject record : data.records) {
            if (record.getString("operation").equals("nsdl_subscribe") && record.getString("Memberid").equals(member.memberid)) return true;
        }
        return false;
    }
}
