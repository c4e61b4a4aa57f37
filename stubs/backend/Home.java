// Part of the backend stand-in (see Backend): the home screen (Dashboard): wallet balance, banner,
// the service tiles' onboarding look-ups, the wallet statement, and help and support.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Home {
    static void register(Backend backend) {
        Data data = backend.data;
        String host = "http://127.0.0.1:" + Backend.PORT + "/";
        List<String> banners = List.of("banner/aeps.png", "banner/moneytransfer.png", "banner/billpay.png");
        Map<String, String> supportServices = new LinkedHashMap<>();
        supportServices.put("1", "Money Transfer");
        supportServices.put("2", "AePS");
        supportServices.put("3", "Recharge and Bill Payment");
        supportServices.put("4", "Wallet");
        List<JSONObject> complaints = new ArrayList<>();

        backend.on("balance", request -> Backend.reply("balance", Backend.row("1", "Success")
                .put("Balance", Data.money(request.member.balance))));
        backend.on("banner", request -> {
            JSONArray rows = new JSONArray();
            for (String banner : banners) rows.put(new JSONObject().put("SliderImageNew", host + banner));
            return new JSONObject().put("banner", rows);
        });
        // Services the member is not yet onboarded to: each answers with what its onboarding
        // screen needs, from the member's profile. Account opening answers the member's code
        // (Data.Member.accountopen): 1 the bank's page, 2 the fee due, any other "not available".
        backend.on("getaccountopen", request -> {
            String code = request.member.accountopen, isca = request.get("isca");
            return Backend.reply("getaccountopen", code.equals("1")
                    ? Backend.row("1", "Open the account on the bank's page").put("ResponseURL", host + "accountopen?isca=" + isca)
                    : code.equals("2") ? Backend.row("2", "Account opening fee is due").put("amount", isca.equals("1") ? "500" : "100")
                    : Backend.row(code, "Account opening is not available"));
        });
        // mPOS: a member whose card reader the mPOS onboarding registered (a record "mpos_device" with
        // its serial and the transaction types it offers) gets code 2 and goes to the device screen.
        backend.on("mpos_getdata", request -> {
            Data.Member m = request.member;
            for (JSONObject r : data.records)
                if (r.getString("operation").equals("mpos_device") && r.getString("Memberid").equals(m.memberid))
                    return Backend.reply("mpos_getdata", Backend.row("2", "mPOS device registered")
                            .put("deviceserial", r.getString("deviceserial")).put("options", r.getJSONArray("options")));
            return Backend.reply("mpos_getdata", Backend.row("1", "Register your mPOS device")
                    .put("loginid", m.userid).put("FirstName", m.name).put("mobile", m.mobile).put("Email", m.email)
                    .put("shopName", m.name));
        });
        backend.on("ipe_CMS_info", request -> Backend.reply("ipe_CMS_info", Backend.row("1", "Success")
                .put("howto_cms", "Collect the customer's cash and pay the biller from your wallet")
                .put("cms_comm", "0.5% of every collection").put("cms_banner", host + "banner/cms.png")));
        // "2" with the one-time activation fee until the member activates the PAN service (PanCards).
        backend.on("nsdl_agentinfo", request -> PanCards.subscribed(data, request.member)
                ? Backend.reply("nsdl_agentinfo", Backend.row("1", "Success").put("p_charge", String.format("%.0f", PanCards.PHYSICAL_FEE))
                        .put("d_charge", String.format("%.0f", PanCards.DIGITAL_FEE)))
                : Backend.reply("nsdl_agentinfo", Backend.row("2", "Activate the PAN service").put("p_charge", String.format("%.0f", PanCards.PHYSICAL_FEE))
                        .put("d_charge", String.format("%.0f", PanCards.DIGITAL_FEE)).put("Fee", String.format("%.0f", PanCards.ACTIVATION_FEE))));
        // IRCTC answers the member's code (Data.Member.irctc): 1 onboarding with its fee, 2 agent
        // active, 3 under review, 4 and 5 the onboarding page (encData names the member).
        List<String> irctcStatus = List.of("IRCTC not available", "Complete IRCTC onboarding", "IRCTC agent active",
                "IRCTC onboarding under review", "Continue IRCTC onboarding", "Complete IRCTC KYC");
        backend.on("irctc_getdata", request -> {
            Data.Member m = request.member;
            int code = m.irctc.matches("[1-5]") ? Integer.parseInt(m.irctc) : 0;
            return Backend.reply("irctc_getdata", Backend.row(m.irctc, irctcStatus.get(code))
                    .put("fee", m.irctcFee).put("memberid", m.memberid).put("name", m.name).put("mobile", m.mobile)
                    .put("email", m.email).put("city", "").put("encData", code >= 4 ? m.memberid : ""));
        });
        // The wallet statement: every record of the member that moved the wallet, i.e. that carries
        // amount, Factor (Cr/Dr), Balance (after it) and narration, between the two days asked. A
        // transfer's row carries what was debited: its amount plus its charge.
        backend.on("ewtran", request -> {
            SimpleDateFormat day = new SimpleDateFormat("M/d/yyyy"), stamp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date from = day.parse(request.get("datefrom").trim()), to = day.parse(request.get("dateto").trim());
            JSONArray rows = new JSONArray();
            for (JSONObject r : data.records) {
                if (!r.has("Factor") || !r.getString("Memberid").equals(request.member.memberid)) continue;
                Date date = day.parse(day.format(stamp.parse(r.getString("Date"))));
                if (date.before(from) || date.after(to)) continue;
                rows.put(Backend.row("1", "Success").put("amount", r.has("charge") ? Data.money(r.getDouble("amount") + r.getDouble("charge"))
                        : r.get("amount")).put("Balance", r.get("Balance"))
                        .put("Factor", r.get("Factor")).put("Date", r.get("Date")).put("narration", r.optString("narration")));
            }
            return rows.length() == 0 ? Backend.reply("ewtran", Backend.row("0", "No Record Found")) : new JSONObject().put("ewtran", rows);
        });

        backend.on("getcategory", request -> {
            JSONArray rows = new JSONArray();
            for (Map.Entry<String, String> s : supportServices.entrySet())
                rows.put(Backend.row("1", "Success").put("serviceid", s.getKey()).put("servicename", s.getValue()));
            return new JSONObject().put("getcategory", rows);
        });
        backend.on("submit_supportdata", request -> {
            String service = supportServices.get(request.get("servicetype"));
            if (service == null) return Backend.reply("submit_supportdata", Backend.row("0", "Select Service Type"));
            String complaintno = "CMP" + (1000 + complaints.size() + 1);
            complaints.add(new JSONObject().put("Memberid", request.member.memberid).put("sno", String.valueOf(complaints.size() + 1))
                    .put("servicetype", service).put("status", "Open").put("txndate", request.get("txndate"))
                    .put("taxinfo", request.get("txninfo")).put("remark", request.get("remark")).put("complaintno", complaintno)
                    .put("date", new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
            data.record("submit_supportdata", request.member, new JSONObject().put("complaintno", complaintno).put("servicetype", service));
            return Backend.reply("submit_supportdata", Backend.row("1", "Your complaint " + complaintno + " is registered"));
        });
        backend.on("supporthistory", request -> {
            JSONArray rows = new JSONArray();
            for (JSONObject c : complaints)
                if (c.getString("Memberid").equals(request.member.memberid)) rows.put(c);
            return rows.length() == 0 ? Backend.reply("supporthistory", Backend.row("0", "No Record Found"))
                    : new JSONObject().put("supporthistory", rows);
        });
    }
}
