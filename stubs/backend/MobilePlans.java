// Part of the backend stand-in (see Backend): the mobile plans MobilePlansAdapter lists, by
// operator, circle and plan type ("mobileplans"), from a small seed. No recharge is sent.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

class MobilePlans {
    /** operator id, circle id, plan type, amount, validity, description (ids as Mobile's spinners give them: 1 Airtel, 2 Jio; 1 Delhi NCR, 2 Mumbai) */
    static final List<String[]> PLANS = List.of(
            new String[]{"1", "1", "TOPUP", "100", "NA", "Talktime Rs. 81.75"},
            new String[]{"1", "1", "DATA", "299", "28 Days", "1.5 GB/day, unlimited calls"},
            new String[]{"1", "1", "DATA", "479", "56 Days", "1.5 GB/day, unlimited calls"},
            new String[]{"1", "2", "DATA", "265", "28 Days", "1 GB/day, unlimited calls"},
            new String[]{"2", "1", "DATA", "239", "28 Days", "1.5 GB/day, unlimited calls"},
            new String[]{"2", "1", "FULL TALKTIME", "500", "NA", "Talktime Rs. 500"});

    static void register(Backend backend) {
        backend.on("mobileplans", request -> {
            JSONArray rows = new JSONArray();
            for (String[] p : PLANS)
                if (p[0].equals(request.get("operator")) && p[1].equals(request.get("circleid")) && p[2].equals(request.get("planid")))
                    rows.put(Backend.row("1", "Success").put("amount", p[3]).put("validity", p[4]).put("description", p[5]));
            return rows.length() == 0 ? Backend.reply("mobileplans", Backend.row("0", "No Plans Found")) : new JSONObject().put("mobileplans", rows);
        });
    }
}
