// Part of the backend stand-in (see Backend): the member's own eKYC. Ekyc_GetData hands the member's
// details on file and a token; ekyc_initiate opens an eKYC request for that token; ekyc_submit takes
// the fingerprint (PID XML) for it and marks the member's eKYC as done (login then reports ipe "1").
package backend;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Ekyc {
    static void register(Backend backend) {
        Data data = backend.data;
        // the details each member registered with, by member id
        Map<String, JSONObject> onFile = new HashMap<>();
        Map<String, Data.Member> tokens = new HashMap<>();
        // open eKYC requests by pkid: {agentid, fptxnid, aadhar, token}
        Map<String, JSONObject> requests = new HashMap<>();
        int[] lastPkid = {0};
        try {
            onFile.put("RT1001", new JSONObject().put("aadhar", "456789012341").put("pan", "ABCPS1234K")
                    .put("state", "Rajasthan").put("stateid", "29").put("Address", "12 Station Road")
                    .put("zip", "302001").put("District", "Jaipur").put("Locak_Kyc", "1")
                    .put("bankaccountnumber", "10012345678").put("ifsccode", "SBIN0000001"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        backend.on("Ekyc_GetData", request -> {
            Data.Member member = request.member;
            if (member == null) return Backend.reply("Ekyc_GetData", Backend.row("0", "Your account not active"));
            if (member.ekyc) return Backend.reply("Ekyc_GetData", Backend.row("0", "eKYC Already Completed"));
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, member);
            JSONObject row = Backend.row("1", "Proceed for eKYC").put("Name", member.name).put("Mobile", member.mobile)
                    .put("email", member.email).put("Token", token);
            JSONObject details = onFile.getOrDefault(member.memberid, new JSONObject());
            for (String key : new String[]{"aadhar", "pan", "state", "stateid", "Address", "zip", "District", "Locak_Kyc", "bankaccountnumber", "ifsccode"})
                row.put(key, details.optString(key));
            return Backend.reply("Ekyc_GetData", row);
        });
        backend.on("ekyc_initiate", request -> {
            Data.Member member = tokens.get(request.get("token"));
            if (member == null) return Backend.reply("ekyc_initiate", Backend.row("0", "Invalid Token"));
            if (!request.get("aadhar").matches("\\d{12}")) return Backend.reply("ekyc_initiate", Backend.row("0", "Invalid Aadhaar Number"));
            String pkid = String.valueOf(++lastPkid[0]);
            String fptxnid = "FPEKYC" + System.currentTimeMillis();
            requests.put(pkid, new JSONObject().put("agentid", member.memberid).put("fptxnid", fptxnid)
                    .put("aadhar", request.get("aadhar")).put("token", request.get("token")));
            return Backend.reply("ekyc_initiate", Backend.row("1", "eKYC Initiated").put("agentid", member.memberid)
                    .put("pkid", pkid).put("fptxnid", fptxnid));
        });
        backend.on("ekyc_submit", request -> {
            Data.Member member = tokens.get(request.get("token"));
            JSONObject open = requests.get(request.get("pkid"));
            if (member == null || open == null || !open.getString("token").equals(request.get("token"))
                    || !open.getString("fptxnid").equals(request.get("fptxnid")))
                return Backend.reply("ekyc_submit", Backend.row("0", "Invalid eKYC Request"));
            Matcher resp = Pattern.compile("<Resp[^>]*errCode=\"([^\"]*)\"").matcher(request.get("pidData"));
            if (!resp.find() || !resp.group(1).equals("0"))
                return Backend.reply("ekyc_submit", Backend.row("0", "Biometric Data Not Valid"));
            member.ekyc = true;
            requests.remove(request.get("pkid"));
            data.record("ekyc_submit", member, new JSONObject().put("aadhar", open.getString("aadhar"))
                    .put("pkid", request.get("pkid")).put("fptxnid", open.getString("fptxnid"))
                    .put("device", request.get("devicename")).put("lat", request.get("lat")).put("lon", request.get("lon")));
            return Backend.reply("ekyc_submit", Backend.row("1", "eKYC Completed Successfully"));
        });
    }
}
