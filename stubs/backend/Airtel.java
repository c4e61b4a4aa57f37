// Part of the backend stand-in (see Backend): the Airtel AePS agent and its services. The app
// posts JSON to /airtelaeps and /airtelcashdeposit, naming the operation in "action"; the agent
// record and token come from /aepsbcapply ("operationname", signed in by mcode).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Airtel {
    static final double AEPS_LIMIT = 10000, AADHAARPAY_LIMIT = 10000;

    static void register(Backend backend) {
        Data data = backend.data;
        // Airtel agents by member id (Data.airtelAgents), tokens handed to them, the day
        // each did its daily authentication, and what each has used of its limits.
        Set<String> agents = data.airtelAgents;
        Map<String, Data.Member> tokens = new HashMap<>();
        Map<String, String> dailyAuth = new HashMap<>();
        Map<String, double[]> used = new HashMap<>();
        // banks that take cash deposits, and banks that take face authentication
        Set<String> depositBanks = new HashSet<>(List.of("State Bank of India", "Punjab National Bank"));
        Set<String> faceBanks = new HashSet<>(List.of("State Bank of India"));

        // An agent gets "2"; a member whose registration (AgentRegistration) is under review gets "99" with it (view only),
        // one whose registration came back (e.g. "Rejected" with the admin's remark) "1" with it; others "-1".
        backend.on("getagentdata", request -> {
            Data.Member member = request.member;
            if (agents.contains(member.memberid)) return Backend.reply("getagentdata", Backend.row("2", "Agent Active"));
            JSONObject application = null;
            for (JSONObject record : data.records)
                if (record.optString("operation").equals("registeragent") && record.optString("Memberid").equals(member.memberid)) application = record;
            JSONObject row = application == null ? Backend.row("-1", "Agent not registered. Please register to continue")
                    : Backend.row(application.optString("status").equals("Pending") ? "99" : "1", "Application " + application.optString("status"));
            if (application != null)
                for (String field : AgentRegistration.FIELDS) row.put(field, application.optString(field));
            return Backend.reply("getagentdata", row.put("Msrno", member.msrno).put("mobile", member.mobile).put("email", member.email)
                    .put("status", application == null ? "" : application.optString("status"))
                    .put("adminRemark", application == null ? "" : application.optString("adminRemark")));
        });
        backend.on("getagentToken", request -> {
            if (!agents.contains(request.member.memberid))
                return Backend.reply("getagentToken", Backend.row("-1", "Agent not registered"));
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, request.member);
            return Backend.reply("getagentToken", Backend.row("1", "Token Generated").put("token", token).put("MT", ""));
        });
        backend.on("loadagent", request -> {
            Data.Member member = tokens.get(request.get("token"));
            JSONObject row = member == null ? Backend.row("0", "Invalid Token") : Backend.row("1", "Agent Loaded")
                    .put("aepslimit", Data.money(AEPS_LIMIT - limits(used, member)[0]))
                    .put("aadharpaylimit", Data.money(AADHAARPAY_LIMIT - limits(used, member)[1]))
                    .put("dailyfa", today().equals(dailyAuth.get(member.memberid)) ? "1" : "0");
            return new JSONObject().put("ResponseData", new JSONArray().put(row));
        });
        backend.on("banklist", request -> {
            if (tokens.get(request.get("token")) == null) return Backend.row("0", "Invalid Token");
            JSONArray list = new JSONArray();
            for (Map.Entry<String, String> bank : data.banks.entrySet())
                list.put(new JSONObject().put("id", String.valueOf(list.length() + 1)).put("BankName", bank.getKey())
                        .put("bank_iin", bank.getValue()).put("ftype", "2")
                        .put("isFID", faceBanks.contains(bank.getKey()) ? "1" : "0")
                        .put("isCD", depositBanks.contains(bank.getKey()) ? "1" : "0"));
            return Backend.row("1", "Bank List").put("ResponseData", list);
        });
        backend.on("submitdailyauth", request -> {
            Data.Member member = tokens.get(request.get("token"));
            if (member == null) return Backend.row("0", "Invalid Token");
            if (!request.get("piddata").contains("<PidData")) return Backend.row("0", "Invalid Biometric Data");
            dailyAuth.put(member.memberid, today());
            data.record("submitdailyauth", member, new JSONObject().put("biotype", request.get("biotype"))
                    .put("lat", request.get("lat")).put("lon", request.get("lon")));
            return Backend.row("1", "Daily Authentication Successful");
        });
        backend.on("submitagentauth", request -> {
            Data.Member member = tokens.get(request.get("token"));
            if (member == null) return Backend.row("0", "Invalid Token");
            if (!request.get("piddata").contains("<PidData")) return Backend.row("0", "Invalid Biometric Data").put("status", "Failed");
            data.record("submitagentauth", member, new JSONObject().put("biotype", request.get("biotype")));
            String expiry = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3 * 60 * 1000));
            return Backend.row("1", "Merchant Authenticated").put("status", "Success").put("expirytime", expiry);
        });
        backend.on("getnamebyaadhar", request -> {
            Data.Customer customer = data.customers.get(request.get("aadharno"));
            if (tokens.get(request.get("token")) == null || customer == null)
                return Backend.reply("getnamebyaadhar", Backend.row("0", "Name Not Found"));
            return Backend.reply("getnamebyaadhar", Backend.row("1", "Name Found").put("membername", customer.name));
        });
        backend.on("initiatetransaction", request -> {
            Data.Member member = tokens.get(request.get("token"));
            if (member == null) return Backend.row("0", "Invalid Token");
            String txtype = request.get("txtype");
            double amount = txtype.equals("BE") || txtype.equals("MS") ? 0 : request.amount("amount");
            Data.Customer customer = data.customers.get(request.get("aadharno"));
            String date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
            String failure = null;
            if (!request.get("piddata").contains("<PidData")) failure = "Invalid Biometric Data";
            else if (!data.banks.containsValue(request.get("bankiin"))) failure = "Invalid Bank";
            else if (customer == null) failure = "No account linked with this Aadhaar number";
            else if (txtype.equals("CD") && !request.path.equals("airtelcashdeposit")) failure = "Cash Deposit not allowed here";
            else if (!txtype.matches("CW|BE|MT|MS|CD")) failure = "Invalid Transaction Type";
            else if (amount < 0 || (amount == 0 && txtype.matches("CW|MT|CD"))) failure = "Invalid Amount";
            else if ((txtype.equals("CW") || txtype.equals("MT")) && amount > customer.balance) failure = "Insufficient Balance in Customer Account";
            else if (txtype.equals("CW") && amount > AEPS_LIMIT - limits(used, member)[0]) failure = "AePS Limit Exceeded";
            else if (txtype.equals("MT") && amount > AADHAARPAY_LIMIT - limits(used, member)[1]) failure = "Aadhaar Pay Limit Exceeded";
            else if (txtype.equals("CD") && amount > member.balance) failure = "Insufficient Wallet Balance";
            String txnid = "AT" + System.nanoTime();
            String rrn = String.valueOf(100000000000L + Math.abs(txnid.hashCode()) % 900000000000L);
            if (failure == null && amount > 0) {
                boolean credit = txtype.equals("CD");
                customer.balance += credit ? amount : -amount;
                data.wallet("initiatetransaction", member, credit ? -amount : amount, (credit ? "Airtel Cash Deposit " : "Airtel AePS " + txtype + " ") + customer.aadhaar);
                if (!credit) limits(used, member)[txtype.equals("CW") ? 0 : 1] += amount;
                customer.entries.add(new JSONObject().put("date", date).put("narration", txtype.equals("CW") ? "AePS Cash Withdrawal"
                        : txtype.equals("MT") ? "Aadhaar Pay" : "Cash Deposit").put("txnType", credit ? "C" : "D").put("amount", Data.money(amount)));
            }
            String status = failure == null ? "Success" : "Failed";
            JSONObject result = new JSONObject().put("ResponseStatus", failure == null ? "Transaction Successful" : failure)
                    .put("AgentID", member.memberid).put("Bank", bankName(data, request.get("bankiin")))
                    .put("Balance", customer == null || failure != null ? "" : Data.money(customer.balance))
                    .put("TransactionID", txnid).put("Amount", Data.money(amount)).put("Aadhar", mask(request.get("aadharno")))
                    .put("Status", status).put("RRN", failure == null ? rrn : "").put("TxType", txtype)
                    .put("customermobile", request.get("customermobile")).put("TxnDate", date)
                    .put("message", failure == null ? "Transaction Successful" : failure);
            if (txtype.equals("MS") && failure == null) {
                JSONArray transactions = new JSONArray();
                List<JSONObject> entries = customer.entries;
                for (int i = entries.size() - 1; i >= 0 && transactions.length() < 10; i--)
                    transactions.put(new JSONObject().put("Date", entries.get(i).getString("date"))
                            .put("Narr", entries.get(i).getString("narration")).put("Amt", entries.get(i).getString("amount"))
                            .put("Factor", entries.get(i).getString("txnType")));
                result.put("transactions", transactions);
            }
            data.record("initiatetransaction", member, new JSONObject().put("txtype", txtype).put("aadharno", request.get("aadharno"))
                    .put("bankiin", request.get("bankiin")).put("amount", Data.money(amount)).put("Status", status)
                    .put("TransactionID", txnid).put("biotype", request.get("biotype")));
            return Backend.row("1", status.equals("Success") ? "Transaction Successful" : failure).put("ResponseData", result);
        });
    }

    static double[] limits(Map<String, double[]> used, Data.Member member) {
        return used.computeIfAbsent(member.memberid, id -> new double[2]);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String bankName(Data data, String iin) {
        for (Map.Entry<String, String> bank : data.banks.entrySet())
            if (bank.getValue().equals(iin)) return bank.getKey();
        return "";
    }

    static String mask(String aadhaar) {
        return aadhaar.length() == 12 ? "XXXXXXXX" + aadhaar.substring(8) : aadhaar;
    }
}
