// Part of the backend stand-in (see Backend): sign-in and the member's password.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

class Members {
    static void register(Backend backend) {
        Data data = backend.data;
        backend.on("login", request -> {
            Data.Member member = data.signIn(request.get("userid"), request.get("password"), request.get("deviceid"));
            if (member == null) return Backend.reply("login", Backend.row("0", "Invalid User Id or Password"));
            data.record("login", member, new JSONObject().put("deviceid", member.deviceid).put("loginip", request.get("loginip")));
            return Backend.reply("login", Backend.row("1", "Login Successfully")
                    .put("mcode", member.mcode).put("Memberid", member.memberid).put("MemberName", member.name)
                    .put("MemberType", member.type).put("MemberImage", "http://127.0.0.1:" + Backend.PORT + "/member/" + member.memberid + ".png").put("Email", member.email)
                    .put("Msrno", member.msrno).put("Mobile", member.mobile).put("Balance", Data.money(member.balance))
                    .put("dmr", member.dmr).put("rc", member.rc).put("tr", member.tr).put("ap", member.ap)
                    .put("ipe", member.ekyc ? "1" : "0").put("ipe_kyc", member.ekyc ? "1" : "0").put("apbAePS", member.apbAePS)
                    .put("News", new JSONArray().put(new JSONObject().put("NewsName", member.newsName)
                            .put("NewsDesc", member.newsDesc)))
                    .put("LastSeen", new JSONArray().put(new JSONObject().put("LoginIp", request.get("loginip")))));
        });
        backend.on("cpass", request -> {
            Data.Member member = request.member;
            if (!member.password.equals(request.get("oldpass")))
                return Backend.reply("cpass", Backend.row("0", "Old Password Not Match"));
            member.password = request.get("newpass");
            data.record("cpass", member, new JSONObject());
            return Backend.reply("cpass", Backend.row("1", "Password Changed Successfully"));
        });
    }
}
