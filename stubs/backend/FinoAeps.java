// Part of the backend stand-in (see Backend): the Fino AePS service of com.studio.eKYC.FinoAEPS.
// fino_getdata gives the signed-in member a Fino token; the Fino screens send that token (as
// "token" or "Token") with every request. A member registers the biometric device once
// (2FA_reg_2023), authenticates once a day (2FA_2023) and, before each withdrawal, verifies as
// merchant (txnfa_2023), which opens a short withdrawal session (fino_authid). bank_txn moves the
// bank customers' money (Data.customers, by Aadhaar number) and records each transaction as a row
// of the Fino report (txnhistory, service "fino"), with the fields its receipt reads.
// The AePS library (AePSLibrary) sends operations of the same names with its own tokens: a request
// whose token is not a Fino token goes on to the operation registered before (register after it).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class FinoAeps {
    /** minutes a merchant verification stays good for one withdrawal */
    static final int SESSION_MINUTES = 3;

    static void register(Backend backend) {
        Data data = backend.data;
        Map<String, Data.Member> tokens = new HashMap<>();
        Set<String> registered = new HashSet<>();
        Map<String, String> dailyAuth = new HashMap<>();
        Map<String, Object[]> sessions = new HashMap<>();
        int[] serial = {0};

        backend.on("fino_getdata", request -> {
            if (request.member == null) return Backend.reply("fino_getdata", Backend.row("0", "Your account not active"));
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, request.member);
            data.record("fino_getdata", request.member, new JSONObject());
            return Backend.reply("fino_getdata", Backend.row("1", "Fino AePS Service Started").put("Token", token).put("MT", request.member.finoMT));
        });
        fino(backend, "bank_list_2023", tokens, request -> {
            Data.Member member = tokens.get(token(request));
            if (member == null) return new JSONArray().put(Backend.row("0", "Invalid Token"));
            JSONArray banks = new JSONArray();
            for (Map.Entry<String, String> bank : data.banks.entrySet())
                banks.put(new JSONObject().put("BankName", bank.getKey()).put("bank_iin", bank.getValue()).put("ftype", "2"));
            return new JSONArray().put(Backend.row("1", "Bank List Found")
                    .put("fino_reg", registered.contains(member.memberid) ? "1" : "0")
                    .put("fino_2fa", today().equals(dailyAuth.get(member.memberid)) ? "1" : "0")
                    .put("aadhar", AePSLibrary.AGENT_AADHAAR.get(member.memberid)).put("txn_2fa_status", "1").put("ResponseData", banks));
        });
        fino(backend, "2FA_reg_2023", tokens, request -> {
            Data.Member member = tokens.get(token(request));
            if (member == null) return Backend.row("0", "Invalid Token");
            if (!capture(request)) return Backend.row("0", "Invalid Biometric Data");
            registered.add(member.memberid);
            data.record("2FA_reg_2023", member, new JSONObject().put("service", request.get("service")).put("isiris", request.get("isiris")));
            return Backend.row("1", "Merchant Registered Successfully");
        });
        fino(backend, "2FA_2023", tokens, request -> {
            Data.Member member = tokens.get(token(request));
            if (member == null) return Backend.row("0", "Invalid Token");
            if (!registered.contains(member.memberid)) return Backend.row("0", "Merchant Not Registered");
            if (!capture(request)) return Backend.row("0", "Invalid Biometric Data");
            dailyAuth.put(member.memberid, today());
            data.record("2FA_2023", member, new JSONObject().put("service", request.get("service")).put("isiris", request.get("isiris")));
            return Backend.row("1", "Daily Authentication Successful");
        });
        fino(backend, "txnfa_2023", tokens, request -> {
            Data.Member member = tokens.get(token(request));
            if (member == null) return Backend.row("0", "Invalid Token");
            if (!today().equals(dailyAuth.get(member.memberid))) return Backend.row("0", "Daily Authentication Pending");
            if (!capture(request)) return Backend.row("1", "Merchant Verification Failed").put("status", "failed");
            String authid = "FAUTH" + (++serial[0]);
            long expiry = (System.currentTimeMillis() / 1000 + SESSION_MINUTES * 60) * 1000;
            sessions.put(authid, new Object[]{member, expiry});
            data.record("txnfa_2023", member, new JSONObject().put("fino_authid", authid).put("service", request.get("service")));
            return Backend.row("1", "Merchant Verified Successfully").put("status", "success").put("fino_authid", authid)
                    .put("expirytime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(expiry)));
        });
        fino(backend, "bank_txn", tokens, request -> {
            Data.Member member = tokens.get(token(request));
            if (member == null) return Backend.row("0", "Invalid Token");
            if (!today().equals(dailyAuth.get(member.memberid))) return Backend.row("0", "Daily Authentication Pending");
            if (request.fields.containsKey("fino_authid")) {
                Object[] session = sessions.remove(request.get("fino_authid"));
                if (session == null || session[0] != member || (long) session[1] < System.currentTimeMillis())
                    return Backend.row("0", "Merchant Session Expired. Please verify again.");
            }
            String type = request.get("servicetype");
            Data.Customer customer = data.customers.get(request.get("aadhar"));
            double amount = request.amount("amount");
            String rrn = String.valueOf(400000000000L + (++serial[0]));
            String txnid = "FINO" + serial[0];
            String status = "Success", message;
            if (!capture(request)) {
                status = "Failed";
                message = "Invalid Biometric Data";
            } else if (customer == null) {
                status = "Failed";
                message = "Invalid Aadhaar Number";
            } else if ((type.equals("CW") || type.equals("MT")) && (amount <= 0 || amount > customer.balance)) {
                status = "Failed";
                message = amount <= 0 ? "Invalid Amount" : "Insufficient Balance in Customer Account";
            } else if (type.equals("CW") || type.equals("MT")) {
                customer.balance -= amount;
                data.wallet("bank_txn", member, amount, (type.equals("CW") ? "Fino AePS Cash Withdrawal " : "Fino Aadhaar Pay ") + rrn);
                customer.entries.add(new JSONObject().put("date", new SimpleDateFormat("dd/MM/yyyy").format(new Date()))
                        .put("narration", (type.equals("CW") ? "AePS CW " : "Aadhaar Pay ") + rrn).put("txnType", "D").put("amount", Data.money(amount)));
                message = type.equals("CW") ? "Cash Withdrawal Successful" : "Aadhaar Pay Successful";
            } else if (type.equals("BE") || type.equals("MS")) {
                amount = 0;
                message = type.equals("BE") ? "Balance Enquiry Successful" : "Mini Statement Successful";
            } else {
                return Backend.row("0", "Invalid Service Type");
            }
            String aadhaar = request.get("aadhar");
            String masked = "XXXXXXXX" + aadhaar.substring(Math.max(0, aadhaar.length() - 4));
            String balance = customer == null ? "0.00" : Data.money(customer.balance);
            String now = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
            data.record("bank_txn", member, new JSONObject().put("servicetype", type).put("aadhar", aadhaar)
                    .put("bankname", request.get("bankname")).put("amount", Data.money(amount)).put("transstatus", status)
                    .put("ResponseStatus", message).put("rrnno", rrn).put("transid", txnid).put("availbal", balance)
                    .put("service", "fino").put("transtype", "AEPS" + type).put("transdate", now).put("accountno", masked).put("agentcode", member.memberid));
            JSONObject reply = new JSONObject().put("ResponseCode", "1").put("Status", status).put("Aadhar", masked)
                    .put("Balance", balance).put("TxnDate", now).put("RRN", rrn);
            if (type.equals("MS")) {
                JSONArray entries = new JSONArray();
                if (customer != null && status.equals("Success"))
                    for (JSONObject entry : customer.entries.subList(Math.max(0, customer.entries.size() - 10), customer.entries.size()))
                        entries.put(new JSONObject().put("Date", entry.getString("date")).put("Narr", entry.getString("narration"))
                                .put("Amt", entry.getString("amount")).put("Factor", entry.getString("txnType")));
                return reply.put("BankName", request.get("bankname")).put("transactionid", txnid)
                        .put("ResponseStatus", status.equals("Success") ? entries : message);
            }
            return reply.put("Amount", Data.money(amount)).put("Bank", request.get("bankname")).put("TxType", type)
                    .put("account_no", customer == null ? "" : customer.accountno)
                    .put("ResponseStatus", message).put("TransactionID", txnid);
        });
    }

    /** Registers a Fino operation over the one of the same name registered before: requests with a Fino token come here, the others go on there. */
    private static void fino(Backend backend, String name, Map<String, Data.Member> tokens, Backend.Operation operation) {
        Backend.Operation[] before = {null};
        before[0] = backend.on(name, request -> before[0] == null || tokens.containsKey(token(request)) ? operation.answer(request) : before[0].answer(request));
    }

    /** The Fino token: bank_list_2023 sends "token", the other operations "Token". */
    private static String token(Backend.Request request) {
        return request.get("Token").isEmpty() ? request.get("token") : request.get("Token");
    }

    /** A good RD capture carries a PID block whose Resp reports errCode 0. */
    private static boolean capture(Backend.Request request) {
        return request.get("pidData").contains("<PidData") && request.get("pidData").contains("errCode=\"0\"");
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
