// Part of the backend stand-in (see Backend): the AePS BC agent registration (JSON to path
// "aepsbcapply"): the state list and the agent's application.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

class AgentRegistration {
    static final String[][] STATES = {{"RJ", "Rajasthan"}, {"UP", "Uttar Pradesh"}, {"MH", "Maharashtra"}, {"DL", "Delhi"}, {"BR", "Bihar"}};
    static final String[] FIELDS = {"firstname", "middlename", "lastname", "shopname", "shopaddress", "shopzipcode", "shopstate", "shopcity",
            "permanentaddress", "permanentzip", "permanentstate", "permanentcity", "shop_lat", "shop_lon"};

    static void register(Backend backend) {
        Data data = backend.data;
        backend.on("statelist", request -> {
            JSONArray states = new JSONArray();
            for (String[] state : STATES) {
                int id = states.length() + 1;
                states.put(new JSONObject().put("id", String.valueOf(id)).put("StateCode", state[0]).put("StateName", state[1])
                        .put("StateID", String.valueOf(id)).put("isactive", "1"));
            }
            return new JSONObject().put("statelist", states);
        });
        backend.on("registeragent", request -> {
            for (String field : new String[]{"firstname", "shopname", "shopaddress", "shopstate", "shopcity", "permanentaddress", "permanentstate", "permanentcity"}) {
                if (request.get(field).trim().isEmpty()) return Backend.reply("registeragent", Backend.row("0", "Please Enter " + field));
            }
            if (request.get("shopzipcode").length() < 6 || request.get("permanentzip").length() < 6)
                return Backend.reply("registeragent", Backend.row("0", "Invalid Pincode"));
            JSONObject application = new JSONObject().put("status", "Pending").put("adminRemark", "Application Under Review");
            for (String field : FIELDS) application.put(field, request.get(field));
            data.record("registeragent", request.member, application);
            return Backend.reply("registeragent", Backend.row("1", "Agent Registration Submitted Successfully"));
        });
        // these screens (and Dashboard's agent check) open Login when the status says "(login)"
        backend.onLostSession("aepsbcapply", request -> Backend.reply(request.get("operationname"), Backend.row("0", "Your account not active (login)")));
    }
}
