// Part of the backend stand-in (see Backend): the AePS library (com.studio.eKYC.AePSLibrary) and the
// token the home screen fetches for it (ipe_GetData). The token names the member; the agent's daily
// 2FA and the merchant authentication before a withdrawal / Aadhaar Pay are kept per member; the
// customers' balances and entries are the shared Data.customers. Each transaction's record is a row
// of the AePS History (txnhistory, service "icici"), with the fields its details screen reads.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class AePSLibrary {
    /** the Aadhaar number each agent's daily 2FA is made with, by member id */
    static final Map<String, String> AGENT_AADHAAR = Map.of("RT1001", "456789012341");

    static void register(Backend backend) {
        Data data = backend.data;
        Map<String, Data.Member> tokens = new HashMap<>();
        Map<String, String> twoFactorDay = new HashMap<>();   // memberid + service -> day of the last 2FA
        Map<String, Long> merchantAuth = new HashMap<>();     // memberid + service -> end of the session
        int[] txnNo = {0};

        backend.on("ipe_GetData", request -> {
            if (request.member == null) return Backend.reply("ipe_GetData", Backend.row("0", "Invalid Member"));
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, request.member);
            data.record("ipe_GetData", request.member, new JSONObject());
            return Backend.reply("ipe_GetData", Backend.row("1", "Token Generated Successfully").put("Token", token));
        });
        backend.on("bank_list_2023", request -> {
            Data.Member member = tokens.get(request.get("token"));
            if (member == null) return new JSONArray().put(Backend.row("0", "Invalid Token"));
            JSONArray banks = new JSONArray();
            for (Map.Entry<String, String> bank : data.banks.entrySet())
                banks.put(new JSONObject().put("BankName", bank.getKey()).put("bank_iin", bank.getValue()).put("ftype", "2"));
            String today = day(System.currentTimeMillis());
            return new JSONArray().put(Backend.row("2", "Bank List Fetched").put("ResponseData", banks).put("txn_2fa_status", "1")
                    .put("aeps_2fa", today.equals(twoFactorDay.get(member.memberid + "aeps")) ? "1" : "0")
                    .put("ap_2fa", today.equals(twoFactorDay.get(member.memberid + "ap")) ? "1" : "0")
                    .put("aadhar", AGENT_AADHAAR.getOrDefault(member.memberid, "")));
        });
        backend.on("iname", request -> {
            Data.Customer customer = data.customers.get(request.get("aadhar"));
            if (tokens.get(request.get("token")) == null || customer == null)
                return Backend.reply("iname", Backend.row("0", "Name Not Found"));
            return Backend.reply("iname", Backend.row("1", "Name Found").put("membername", customer.name));
        });
        backend.on("2FA_2023", request -> {
            Data.Member member = tokens.get(request.get("Token"));
            if (member == null) return Backend.row("0", "Invalid Token");
            if (!request.get("pidData").contains("<PidData")) return Backend.row("0", "Invalid Biometric Data");
            twoFactorDay.put(member.memberid + request.get("service"), day(System.currentTimeMillis()));
            data.record("2FA_2023", member, new JSONObject().put("service", request.get("service")).put("isiris", request.get("isiris")));
            return Backend.row("1", "2FA authentication done successfully");
        });
        backend.on("txnfa_2023", request -> {
            Data.Member member = tokens.get(request.get("Token"));
            if (member == null) return Backend.row("0", "Invalid Token");
            if (!request.get("pidData").contains("<PidData"))
                return Backend.row("1", "Merchant Authentication Failed").put("status", "failed");
            long end = System.currentTimeMillis() / 1000 * 1000 + 3 * 60 * 1000;
            merchantAuth.put(member.memberid + request.get("service"), end);
            data.record("txnfa_2023", member, new JSONObject().put("service", request.get("service")).put("isiris", request.get("isiris")));
            return Backend.row("1", "Merchant Authenticated Successfully").put("status", "success")
                    .put("expirytime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(end)));
        });
        backend.on("bank_txn", request -> {
            Data.Member member = tokens.get(request.get("Token"));
            if (member == null) return Backend.row("0", "Invalid Token");
            String type = request.get("servicetype");
            Data.Customer customer = data.customers.get(request.get("aadhar"));
            double amount = request.amount("amount");
            boolean pays = type.equals("CW") || type.equals("MT");
            String fault = !request.get("pidData").contains("<PidData") ? "Invalid Biometric Data"
                    : customer == null ? "Aadhaar Number Not Linked With Bank"
                    : !data.banks.containsValue(request.get("bankiin")) ? "Invalid Bank"
                    : !List.of("CW", "BE", "MS", "MT").contains(type) ? "Invalid Service Type"
                    : pays && amount <= 0 ? "Invalid Amount"
                    : pays && amount > customer.balance ? "Insufficient Balance" : null;
            if (fault == null && pays) {
                Long end = merchantAuth.remove(member.memberid + (type.equals("MT") ? "ap" : "aeps"));
                if (end == null || end < System.currentTimeMillis()) fault = "Merchant Authentication Required";
            }
            if (fault != null) return Backend.row("1", fault).put("Status", "Failed");
            String now = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
            if (pays) {
                customer.balance -= amount;
                data.wallet("bank_txn", member, amount, (type.equals("CW") ? "AePS Cash Withdrawal " : "Aadhaar Pay ") + customer.aadhaar);
                customer.entries.add(new JSONObject().put("date", now.substring(0, 10)).put("txnType", "D").put("amount", Data.money(amount))
                        .put("narration", (type.equals("CW") ? "AePS CW " : "AADHAAR PAY ") + member.memberid));
            }
            String rrn = String.format("%012d", ++txnNo[0] + 400000000000L);
            String txnId = "AEPS" + rrn.substring(6);
            data.record("bank_txn", member, new JSONObject().put("servicetype", type).put("aadhar", customer.aadhaar)
                    .put("bank", request.get("bankname")).put("amount", Data.money(pays ? amount : 0))
                    .put("balance", Data.money(customer.balance)).put("isiris", request.get("isiris")).put("TransactionID", txnId)
                    .put("service", "icici").put("status", "Success").put("status1", "Transaction Successful").put("amounttxn", Data.money(pays ? amount : 0))
                    .put("bankname", request.get("bankname")).put("txn_mode", type).put("bankrrn", rrn).put("datetime", now)
                    .put("account_no", customer.accountno));
            JSONObject reply = Backend.row("1", "Transaction Successful").put("Status", "Success").put("Amount", Data.money(pays ? amount : 0))
                    .put("Aadhar", customer.aadhaar).put("Bank", request.get("bankname")).put("TxType", type).put("RRN", rrn)
                    .put("Balance", Data.money(customer.balance)).put("TxnDate", now).put("TransactionID", txnId)
                    .put("account_no", customer.accountno);
            if (type.equals("MS")) {
                JSONArray statement = new JSONArray();
                List<JSONObject> entries = customer.entries;
                for (JSONObject entry : entries.subList(Math.max(0, entries.size() - 10), entries.size()))
                    statement.put(new JSONObject().put("Date", entry.getString("date")).put("Narr", entry.getString("narration"))
                            .put("Amt", entry.getString("amount")).put("Factor", entry.getString("txnType")));
                reply.put("ResponseStatus", statement);
            }
            return reply;
        });
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
