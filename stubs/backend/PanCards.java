// Part of the backend stand-in (see Backend): PAN card services: the NSDL PAN agent's
// subscription, new and change requests (handed to the NSDL assisted eKYC app as JsonData), their
// report, the PSA checks (PanCard's and the UTI PAN tile's), the UTI PSA registration and coupon purchase.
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
            data.wallet("nsdl_subscribe", member, -ACTIVATION_FEE, "NSDL PAN service activation").put("Amount", Data.money(ACTIVATION_FEE));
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
                String txnid = "PAN" + System.currentTimeMillis();
                String name = (request.get("firstname") + " " + request.get("middlename") + " " + request.get("lastname")).trim().replaceAll(" +", " ");
                data.wallet("nsdl_pan", member, -fee, "PAN application " + txnid).put("TransactionID", txnid)
                        .put("Member Info", member.memberid + " " + member.name).put("Customer Name", name).put("AckNo", "")
                        .put("PanStatus", "Initiated").put("Amount", Data.money(fee)).put("Status", "Pending")
                        .put("Pan Type", (operation.equals("nsdl_new") ? "New" : "Change") + (digital ? " Digital" : " Physical"));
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
        // PSA (UTI PAN agency) registrations are sent by UTIPSARegistration ("Pending") and reviewed
        // by the back office: the member's latest "psa" record, as it files it, carries psaid, PersonName, ShopName, Address, State, District, Town, ZipCode, EmailID,
        // Mobile, PANNo, aadhar, RefIdno, Status (Approved, Rejected…), Remark and ApproveDate.
        backend.on("psacheck", request -> {
            JSONObject psa = psa(data, request.member);
            if (psa == null) return Backend.reply("psacheck", Backend.row("2", "PSA Not Registered")
                    .put("Mobile", request.member.mobile).put("Email", request.member.email).put("StateName", "")
                    .put("CityName", "").put("ZIP", "").put("MemberName", request.member.name));
            if (!psa.optString("Status").equals("Approved"))
                return Backend.reply("psacheck", Backend.row("0", "PSA " + psa.optString("Status") + " " + psa.optString("Remark")));
            return Backend.reply("psacheck", Backend.row("1", "PSA Approved").put("PSAName", psa.optString("psaid"))
                    .put("mobile1", psa.optString("Mobile")).put("email", psa.optString("EmailID")).put("pan", psa.optString("PANNo"))
                    .put("aadhar", psa.optString("aadhar")).put("msg", psa.optString("Remark")).put("PersonName", psa.optString("PersonName")));
        });
        // Dashboard's UTI PAN tile (JSON to path "utipan", step "checkagent"; Home answers its NSDL tile): the PSA, the coupon
        // rates and the coupons the member has (records of service "utipan").
        backend.on("checkagent", request -> {
            Data.Member member = request.member;
            JSONObject psa = psa(data, member), info;
            if (psa == null) info = Backend.row("2", "PSA Not Registered").put("PersonName", member.name)
                    .put("Mobile", member.mobile).put("EmailID", member.email);
            else {
                info = new JSONObject(psa.toString()).put("ResponseCode", psa.optString("Status").equals("Approved") ? "1" : "99")
                        .put("ResponseStatus", "PSA " + psa.optString("Status"));
            }
            int coupons = 0;
            String last = "";
            for (JSONObject record : data.records) {
                if (!record.optString("service").equals("utipan") || !record.getString("Memberid").equals(member.memberid)) continue;
                coupons += record.optInt("CouponCount");
                last = record.getString("Date");
            }
            return Backend.reply("checkagent", Backend.row("1", "Success").put("psainfo", new JSONArray().put(info))
                    .put("chargeinfo", new JSONArray().put(new JSONObject().put("Physical_Rate", Data.money(PHYSICAL_FEE)).put("Digital_Rate", Data.money(DIGITAL_FEE))))
                    .put("recenttxn", new JSONArray().put(new JSONObject().put("Date", last).put("CouponCount", String.valueOf(coupons)))));
        });
        // UTIPSARegistration (step "psaregistration"): the form's fields, filed as the member's "psa" record, "Pending".
        backend.on("psaregistration", request -> {
            JSONObject psa = new JSONObject().put("psaid", request.get("psaid").isEmpty() ? "PSA" + request.member.msrno : request.get("psaid"))
                    .put("PersonName", request.get("fullname")).put("Status", "Pending").put("Remark", "");
            for (String field : new String[]{"ShopName", "Mobile", "EmailID", "Address", "State", "District", "Town", "ZipCode", "PANNo", "RefIdno"})
                psa.put(field, request.get(field));
            data.record("psa", request.member, psa);
            return Backend.reply("psaregistration", Backend.row("1", "PSA Registration Submitted"));
        });
        // UTICouponPurchase (step "couponpurchase"): coupons of a type at this stand-in's rate, from the wallet; the
        // record (service "utipan") adds them to the PSA's coupons that checkagent counts.
        backend.on("couponpurchase", request -> {
            Data.Member member = request.member;
            JSONObject psa = psa(data, member);
            int count = (int) request.amount("CouponCount");
            boolean digital = request.get("CouponType").equalsIgnoreCase("Digital");
            double amount = count * (digital ? DIGITAL_FEE : PHYSICAL_FEE);
            if (psa == null || !psa.optString("Status").equals("Approved")) return Backend.reply("couponpurchase", Backend.row("0", "PSA Not Approved"));
            if (count <= 0) return Backend.reply("couponpurchase", Backend.row("0", "Please Enter Number Of Coupons"));
            if (member.balance < amount) return Backend.reply("couponpurchase", Backend.row("0", "Insufficient Balance"));
            String txnid = "UTI" + System.currentTimeMillis();
            data.wallet("uti_coupon", member, -amount, "UTI PAN coupons " + txnid).put("service", "utipan").put("TransactionId", txnid)
                    .put("psaid", psa.optString("psaid")).put("CouponType", digital ? "Digital" : "Physical")
                    .put("CouponCount", String.valueOf(count)).put("Amount", Data.money(amount)).put("Status", "Success");
            return Backend.reply("couponpurchase", Backend.row("1", count + " Coupons Purchased"));
        });
    }

    static JSONObject psa(Data data, Data.Member member) throws Exception {
        JSONObject psa = null;
        for (JSONObject record : data.records)
            if (record.getString("operation").equals("psa") && record.getString("Memberid").equals(member.memberid)) psa = record;
        return psa;
    }

    static boolean subscribed(Data data, Data.Member member) throws Exception {
        for (JSONObject record : data.records) {
            if (record.getString("operation").equals("nsdl_subscribe") && record.getString("Memberid").equals(member.memberid)) return true;
        }
        return false;
    }
}
