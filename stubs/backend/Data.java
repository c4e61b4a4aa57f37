// Part of the backend stand-in (see Backend): its state, in memory, from a small seed.
package backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Data {
    public static class Member {
        public String userid, password, memberid, name, type, mobile, email, msrno;
        public double balance;
        public boolean ekyc;
        /** the session: its code and the device it is bound to */
        public String mcode = "", deviceid = "";
        /** what the login reply tells the Dashboard: service flags ("0" = not active), the news line, and the codes of account opening and IRCTC */
        public String dmr = "1", rc = "1", tr = "1", ap = "1", apbAePS = "1", newsName = "Welcome", newsDesc = "Services are open";
        public String accountopen = "2", irctc = "1", irctcFee = "1000";
        /** the Fino AePS service fino_getdata opens (its MT): "1" AePS (withdrawal, balance enquiry, mini statement);
         *  "2" Aadhaar Pay, which FinoAEPSDashboard then offers alone, in place of those three */
        public String finoMT = "1";
    }

    /** a bank customer known by Aadhaar number, for the AePS services of every bank partner */
    public static class Customer {
        public String aadhaar, name, mobile, accountno;
        public double balance;
        /** the customer's account entries, newest last: {"date","narration","txnType":"D"/"C" (debit / credit),"amount"} */
        public final List<JSONObject> entries = new ArrayList<>();
    }

    /** members by sign-in id */
    public final Map<String, Member> members = new LinkedHashMap<>();
    /** bank customers by Aadhaar number */
    public final Map<String, Customer> customers = new LinkedHashMap<>();
    /** the banks AePS serves: name and IIN */
    public final Map<String, String> banks = new LinkedHashMap<>();
    /** the members (by member id) that are Airtel AePS agents (the seeded retailer); any other member registers through AgentRegistration */
    public final java.util.Set<String> airtelAgents = new java.util.HashSet<>(List.of("RT1001"));
    /** what every operation did, newest last */
    public final List<JSONObject> records = new ArrayList<>();

    public Data() {
        Member retailer = new Member();
        retailer.userid = "9876543210";
        retailer.password = "retailer123";
        retailer.memberid = "RT1001";
        retailer.name = "Asha Stores";
        retailer.type = "Retailer";
        retailer.mobile = "9876543210";
        retailer.email = "asha.stores@example.com";
        retailer.msrno = "1001";
        retailer.balance = 5000;
        members.put(retailer.userid, retailer);
        customer("234567890124", "Ravi Kumar", "9123456780", 12000).accountno = "30012345678";
        customer("345678901238", "Meena Devi", "9123456781", 800).accountno = "40012345678";
        banks.put("State Bank of India", "607094");
        banks.put("Punjab National Bank", "607027");
        banks.put("Bank of Baroda", "606985");
    }

    private Customer customer(String aadhaar, String name, String mobile, double balance) {
        Customer customer = new Customer();
        customer.aadhaar = aadhaar;
        customer.name = name;
        customer.mobile = mobile;
        customer.balance = balance;
        customers.put(aadhaar, customer);
        return customer;
    }

    public Member signIn(String userid, String password, String deviceid) {
        Member member = members.get(userid);
        if (member == null || !member.password.equals(password)) return null;
        member.mcode = UUID.randomUUID().toString().replace("-", "");
        member.deviceid = deviceid;
        return member;
    }

    /** The member whose session this is, or null when another device signed in since. */
    public Member session(String mcode, String deviceid) {
        for (Member member : members.values()) {
            if (member.mcode.equals(mcode)) return member.deviceid.equals(deviceid) ? member : null;
        }
        return null;
    }

    public JSONObject record(String operation, Member member, JSONObject details) throws JSONException {
        details.put("operation", operation).put("Memberid", member == null ? "" : member.memberid)
                .put("Date", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
        records.add(details);
        return details;
    }

    /** Moves the member's wallet by amount (a debit is negative) and records it for the wallet statement (ewtran). */
    public JSONObject wallet(String operation, Member member, double amount, String narration) throws JSONException {
        member.balance += amount;
        return record(operation, member, new JSONObject().put("amount", money(Math.abs(amount))).put("Factor", amount < 0 ? "Dr" : "Cr")
                .put("Balance", money(member.balance)).put("narration", narration));
    }

    public static String money(double amount) {
        return String.format("%.2f", amount);
    }
}
