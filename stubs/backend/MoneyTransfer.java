// Part of the backend stand-in (see Backend): money transfer. DMT (the JSON steps posted to
// "moneytransfer": senders, their registration with OTP and fingerprint KYC, beneficiaries, transfers
// with OTP, receipts), X-Transfer (Exp_*), payout (Razorpayx_*) and move to bank (MoveToBank_*).
// Every OTP is made per request and recorded with the step that sent it (data.records, "otp"). A
// transfer's record carries its "service" (dmt, xtransfer, payout), so txnhistory lists it.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class MoneyTransfer {
    static class Sender {
        String id, mobile, firstName, lastName = "", aadhaar = "", zip = "";
        /** "otp" (registration OTP sent), "kyc" (fingerprint KYC due), "active" */
        String state = "active";
        double limitTotal = 25000, limitConsumed;
        final List<JSONObject> benes = new ArrayList<>();
        /** members who verified this sender (by OTP or registration) */
        final Set<String> members = new HashSet<>();
    }

    static final Random random = new Random();

    static void register(Backend backend) {
        Data data = backend.data;
        // the banks money transfer reaches: name, IFSC of a branch, id
        final String[][] banks = {{"State Bank of India", "SBIN0000001", "1"}, {"Punjab National Bank", "PUNB0000001", "2"},
                {"Bank of Baroda", "BARB0000001", "3"}, {"HDFC Bank", "HDFC0000001", "4"}};
        // bank accounts known by number: holder's name, IFSC
        final Map<String, String[]> accounts = new LinkedHashMap<>();
        accounts.put("30012345678", new String[]{"Ravi Kumar", "SBIN0000001"});
        accounts.put("40012345678", new String[]{"Meena Devi", "PUNB0000001"});
        accounts.put("50012345678", new String[]{"Suresh Patel", "BARB0000001"});
        final Map<String, Sender> senders = new LinkedHashMap<>();   // DMT, by mobile
        final Map<String, Sender> xsenders = new LinkedHashMap<>();  // X-Transfer, by mobile
        final Map<String, JSONObject> keys = new LinkedHashMap<>();  // DMT reference keys and OTP codes
        final Map<String, JSONObject> payees = new LinkedHashMap<>();  // payout fund accounts, by beneid
        final Map<String, JSONObject> bankRequests = new LinkedHashMap<>();  // move to bank, by memberid
        Sender seed = new Sender();
        seed.id = "S1";
        seed.mobile = "9000000001";
        seed.firstName = "Suresh";
        seed.lastName = "Patel";
        seed.benes.add(new JSONObject(Map.of("id", "B1", "name", "Ravi Kumar", "account", "30012345678",
                "bank", "State Bank of India", "ifsc", "SBIN0000001", "mobile", "9123456780", "verificationDt", "01/01/2026")));
        // added before the bank was known by name: the app looks it up by IFSC; never paid to yet
        seed.benes.add(new JSONObject(Map.of("id", "B2", "name", "Suresh Patel", "account", "50012345678",
                "bank", "", "ifsc", "BARB0000001", "mobile", "9123456782", "verificationDt", JSONObject.NULL)));
        senders.put(seed.mobile, seed);

        // ---- DMT: {"action":"moneytransfer","step":...}; reply {ResponseCode, ResponseStatus, outputdata}
        backend.onLostSession("moneytransfer", request -> new JSONObject().put("ResponseCode", "0")
                .put("ResponseStatus", "Your account not active, please sign in again (login)"));
        on(backend, "DMT_senderlogin", request -> {
            Sender sender = senders.get(request.get("sendermobile"));
            if (sender == null || !sender.state.equals("active"))
                return dmt(out("RNF", "Sender not registered, please register", new JSONObject()
                        .put("referenceKey", key(keys, "register", request, null))));
            if (!sender.members.contains(request.member.memberid)) {
                JSONObject otp = otp(keys, "login", request, data, "DMT_senderlogin");
                return dmt(out("OTP", "OTP sent to sender's mobile", new JSONObject().put("otpReference", otp.getString("key"))));
            }
            JSONArray list = new JSONArray();
            for (JSONObject bene : sender.benes) list.put(bene);
            return dmt(out("TXN", "Sender found", new JSONObject().put("id", sender.id).put("mobileNumber", sender.mobile)
                    .put("referenceKey", key(keys, "session", request, null)).put("firstName", sender.firstName)
                    .put("lastName", sender.lastName.isEmpty() ? "null" : sender.lastName)
                    .put("limitConsumed", Data.money(sender.limitConsumed)).put("limitTotal", Data.money(sender.limitTotal))
                    .put("beneficiaries", list)));
        });
        on(backend, "DMT_otpvalidate", request -> {
            JSONObject otp = keys.get(request.get("otpcode"));
            if (otp == null || !otp.getString("kind").equals("login") || !otp.getString("memberid").equals(request.member.memberid))
                return dmtData(out("ERR", "Invalid OTP reference", new JSONObject()));
            if (!otp.getString("otp").equals(request.get("otp")))
                return dmtData(out("ERR", "Invalid OTP", new JSONObject()));
            keys.remove(request.get("otpcode"));
            senders.get(otp.getString("mobile")).members.add(request.member.memberid);
            data.record("DMT_otpvalidate", request.member, new JSONObject().put("sendermobile", otp.getString("mobile")));
            return dmtData(out("TXN", "Sender verified", new JSONObject()));
        });
        on(backend, "DMT_senderregistration", request -> {
            String mobile = request.get("sendermobile");
            if (!valid(keys, request, "register", mobile)) return dmt(out("ERR", "Invalid reference key", new JSONObject()));
            Data.Customer customer = data.customers.get(request.get("aadhar"));
            if (customer == null) return dmt(out("ERR", "Aadhaar number not found", new JSONObject()));
            Sender sender = senders.get(mobile);
            if (sender == null) sender = new Sender();
            sender.id = "S" + (senders.size() + 1);
            sender.mobile = mobile;
            sender.aadhaar = customer.aadhaar;
            String[] names = customer.name.split(" ", 2);
            sender.firstName = names[0];
            sender.lastName = names.length > 1 ? names[1] : "";
            sender.state = "otp";
            senders.put(mobile, sender);
            JSONObject otp = otp(keys, "regotp", request, data, "DMT_senderregistration");
            return dmt(out("OTP", "OTP sent to " + mobile, new JSONObject().put("referenceKey", otp.getString("key"))));
        });
        on(backend, "DMT_remitter_registration_otp", request -> {
            String mobile = request.get("sendermobile");
            JSONObject otp = keys.get(decodeKey(request.get("referencekey")));
            if (!valid(keys, request, "regotp", mobile)) return dmt(out("ERR", "Invalid reference key", new JSONObject()));
            if (!otp.getString("otp").equals(request.get("otp"))) return dmt(out("ERR", "Invalid OTP", new JSONObject()));
            keys.remove(otp.getString("key"));
            senders.get(mobile).state = "kyc";
            return dmt(out("KYC", "OTP verified, complete the sender's eKYC", new JSONObject()
                    .put("referenceKey", key(keys, "kyc", request, null))));
        });
        on(backend, "DMT_remitter_registration_kyc", request -> {
            String mobile = request.get("sendermobile");
            if (!valid(keys, request, "kyc", mobile)) return dmt(out("ERR", "Invalid reference key", new JSONObject()));
            String pid;
            try {
                pid = new String(Base64.getDecoder().decode(URLDecoder.decode(request.get("piddata"), "UTF-8")), "UTF-8");
            } catch (IllegalArgumentException e) {
                pid = "";
            }
            if (!pid.contains("<PidData")) return dmt(out("ERR", "Invalid biometric data", new JSONObject()));
            keys.remove(decodeKey(request.get("referencekey")));
            Sender sender = senders.get(mobile);
            sender.state = "active";
            sender.members.add(request.member.memberid);
            data.record("DMT_remitter_registration_kyc", request.member, new JSONObject().put("sendermobile", mobile)
                    .put("lat", request.get("lat")).put("lon", request.get("lon")));
            return dmt(out("TXN", "Sender registered successfully", new JSONObject()));
        });
        on(backend, "DMT_bankdetails", request -> {
            JSONArray list = new JSONArray();
            for (String[] bank : banks) list.put(new JSONObject().put("bankname", bank[0]).put("bankifsc", bank[1]).put("bankId", bank[2]));
            return dmt(list);
        });
        on(backend, "DMT_getbankofifsc", request -> {
            String bank = bankOfIfsc(banks, request.get("ifsc"));
            if (bank == null) return dmt(new JSONArray().put(Backend.row("0", "Invalid IFSC code")));
            return dmt(new JSONArray().put(Backend.row("1", "Bank found").put("bankname", bank)));
        });
        on(backend, "DMT_getname", request -> {
            String[] account = accounts.get(request.get("account"));
            if (account == null || !account[1].regionMatches(true, 0, request.get("ifsc"), 0, 4))
                return dmt(new JSONArray().put(Backend.row("0", "Account not found")));
            data.record("DMT_getname", request.member, new JSONObject().put("account", request.get("account")).put("benename", account[0]));
            return dmt(new JSONArray().put(Backend.row("1", "Account verified: " + account[0]).put("benename", account[0])));
        });
        on(backend, "DMT_beneregistration", request -> {
            Sender sender = senders.get(request.get("sendermobile"));
            if (sender == null || !sender.state.equals("active")) return dmt(out("ERR", "Sender not found", new JSONObject()));
            if (request.get("benename").isEmpty() || request.get("account").length() < 6 || !request.get("ifsc").matches("[A-Za-z]{4}0\\w{6}"))
                return dmt(out("ERR", "Enter the beneficiary's name, account number and IFSC", new JSONObject()));
            String beneid = "B" + (data.records.size() + 1);
            String bank = "";
            for (String[] b : banks) if (b[2].equals(request.get("bankid"))) bank = b[0];
            JSONObject bene = new JSONObject().put("id", beneid).put("name", request.get("benename")).put("account", request.get("account"))
                    .put("bank", bank).put("ifsc", request.get("ifsc").toUpperCase()).put("mobile", request.get("benemobile")).put("verificationDt", JSONObject.NULL);
            JSONObject otp = otp(keys, "bene", request, data, "DMT_beneregistration");
            otp.put("bene", bene);
            return dmt(out("OTP", "OTP sent to sender's mobile", new JSONObject().put("beneficiaryId", beneid).put("referenceKey", otp.getString("key"))));
        });
        on(backend, "DMT_beneregistration_otp", request -> {
            String mobile = request.get("sendermobile");
            JSONObject otp = keys.get(decodeKey(request.get("referencekey")));
            if (!valid(keys, request, "bene", mobile) || !otp.getJSONObject("bene").getString("id").equals(request.get("beneid")))
                return dmt(out("ERR", "Invalid reference key", new JSONObject()));
            if (!otp.getString("otp").equals(request.get("otp"))) return dmt(out("ERR", "Invalid OTP", new JSONObject()));
            keys.remove(otp.getString("key"));
            senders.get(mobile).benes.add(otp.getJSONObject("bene"));
            data.record("DMT_beneregistration", request.member, new JSONObject().put("sendermobile", mobile).put("bene", otp.getJSONObject("bene")));
            return dmt(out("TXN", "Beneficiary added successfully", new JSONObject()));
        });
        on(backend, "DMT_deletebene", request -> {
            Sender sender = senders.get(request.get("sendermobile"));
            if (sender == null || bene(sender, request.get("beneid")) == null) return dmt(out("ERR", "Beneficiary not found", new JSONObject()));
            JSONObject otp = otp(keys, "delete", request, data, "DMT_deletebene");
            otp.put("beneid", request.get("beneid"));
            return dmt(out("OTP", "OTP sent to sender's mobile", new JSONObject().put("referenceKey", otp.getString("key"))));
        });
        on(backend, "DMT_deletebene_otp", request -> {
            String mobile = request.get("sendermobile");
            JSONObject otp = keys.get(decodeKey(request.get("referencekey")));
            if (!valid(keys, request, "delete", mobile) || !otp.getString("beneid").equals(request.get("beneid")))
                return dmt(out("ERR", "Invalid reference key", new JSONObject()));
            if (!otp.getString("otp").equals(request.get("otp"))) return dmt(out("ERR", "Invalid OTP", new JSONObject()));
            keys.remove(otp.getString("key"));
            Sender sender = senders.get(mobile);
            sender.benes.remove(bene(sender, request.get("beneid")));
            data.record("DMT_deletebene", request.member, new JSONObject().put("sendermobile", mobile).put("beneid", request.get("beneid")));
            return dmt(out("TXN", "Beneficiary deleted successfully", new JSONObject()));
        });
        on(backend, "DMT_transfer_initiate", request -> {
            String mobile = request.get("sendermobile");
            if (!valid(keys, request, "session", mobile)) return dmt(out("ERR", "Invalid reference key", new JSONObject()));
            String refused = refuse(senders.get(mobile), request.member, request.amount("amount"));
            if (refused != null) return dmt(out("ERR", refused, new JSONObject()));
            JSONObject otp = otp(keys, "transfer", request, data, "DMT_transfer_initiate");
            otp.put("amount", request.amount("amount"));
            return dmt(out("OTP", "OTP sent to sender's mobile", new JSONObject().put("referenceKey", otp.getString("key"))));
        });
        on(backend, "DMT_transfermoney", request -> {
            String mobile = request.get("sendermobile");
            JSONObject otp = keys.get(decodeKey(request.get("referencekey")));
            if (!valid(keys, request, "transfer", mobile)) return dmt(new JSONArray().put(Backend.row("0", "Invalid reference key")));
            if (!otp.getString("otp").equals(request.get("otp"))) return dmt(new JSONArray().put(Backend.row("0", "Invalid OTP")));
            double amount = request.amount("amount");
            Sender sender = senders.get(mobile);
            JSONObject bene = bene(sender, request.get("beneid"));
            String refused = bene == null ? "Beneficiary not found" : amount != otp.getDouble("amount") ? "Amount differs from the one confirmed"
                    : refuse(sender, request.member, amount);
            if (refused != null) return dmt(new JSONArray().put(Backend.row("0", refused)));
            keys.remove(otp.getString("key"));
            String groupid = "G" + System.currentTimeMillis() % 100000000 + (data.records.size() + 1);
            JSONArray list = new JSONArray();
            for (double left = amount; left > 0; left -= 5000) {
                double part = Math.min(5000, left);
                String txnid = "DMT" + (100000 + data.records.size() + 1);
                transfer(data, request.member, sender, part, "DMT_transfermoney", new JSONObject().put("service", "dmt").put("groupid", groupid).put("transactionid", txnid)
                        .put("serviceprovider", "Money Transfer").put("accountno", bene.getString("account")).put("benename", bene.getString("name"))
                        .put("bankname", request.get("bankname")).put("ifsc", bene.getString("ifsc")).put("mode", request.get("mode"))
                        .put("lat", request.get("lat")).put("lon", request.get("lon")));
                list.put(Backend.row("1", "Transaction Successful").put("TransactionId", txnid).put("groupid", groupid));
            }
            bene.put("verificationDt", data.records.get(data.records.size() - 1).getString("Date"));
            return dmt(list);
        });
        // GetResponce at domain_name_CF
        on(backend, "DMT_receipt", request -> {
            JSONArray info = new JSONArray();
            JSONObject first = null;
            double amount = 0, paid = 0;
            for (JSONObject record : records(data, "DMT_transfermoney", request.member)) {
                if (!record.getString("groupid").equals(request.get("groupid"))) continue;
                if (first == null) first = record;
                amount += record.getDouble("amount");
                paid += record.getDouble("amount") + record.getDouble("charge");
                info.put(new JSONObject().put("transactionid", record.getString("transactionid")).put("amount", record.getString("amount"))
                        .put("status", record.getString("status")).put("rrn", record.getString("impsref")));
            }
            if (first == null) return Backend.reply("DMT_receipt", Backend.row("0", "No Record Found"));
            return Backend.reply("DMT_receipt", new JSONObject().put("Sender Info", first.getString("sendername") + " (" + first.getString("sendermobile") + ")")
                    .put("Account No", first.getString("accountno")).put("Bank Name", first.getString("bankname"))
                    .put("IFSC Code", first.getString("ifsc")).put("Amount", Data.money(amount)).put("Paid Amount", Data.money(paid))
                    .put("Date", first.getString("Date")).put("Agent Info", request.member.name).put("Agent Mobile", request.member.mobile)
                    .put("Transaction Info", info));
        });

        // ---- X-Transfer, GetResponce at domain_name_CF; the login and registration replies hold JSON text
        backend.onLostSession("Exp_senderlogin", request -> new JSONObject().put("Exp_senderlogin", new JSONObject()
                .put("remitterinfo", new JSONArray().put(Backend.row("0", "Your account not active"))).toString()));
        backend.onLostSession("Exp_senderregistration", request -> new JSONObject().put("Exp_senderregistration", new JSONObject()
                .put("Table", new JSONArray().put(Backend.row("0", "Your account not active"))).toString()));
        on(backend, "Exp_senderlogin", request -> {
            Sender sender = xsenders.get(request.get("sendermobile"));
            if (sender == null) return new JSONObject().put("Exp_senderlogin", new JSONObject()
                    .put("remitterinfo", new JSONArray().put(Backend.row("2", "Sender not registered, please register"))).toString());
            JSONArray list = new JSONArray();
            for (JSONObject bene : sender.benes) list.put(bene);
            return new JSONObject().put("Exp_senderlogin", new JSONObject().put("remitterinfo", new JSONArray().put(Backend.row("1", "Sender found")
                    .put("sendername", sender.firstName).put("sendermobile", sender.mobile).put("limitTotal", Data.money(sender.limitTotal))
                    .put("limitConsumed", Data.money(sender.limitConsumed)))).put("beneinfo", list).toString());
        });
        on(backend, "Exp_senderregistration", request -> {
            String mobile = request.get("sendermobile");
            JSONObject row = xsenders.containsKey(mobile) ? Backend.row("0", "Sender already registered")
                    : !mobile.matches("\\d{10}") || request.get("sendername").trim().isEmpty() || !request.get("senderzip").matches("\\d{6}")
                    ? Backend.row("0", "Enter the sender's name and a 6 digit pin code") : null;
            if (row == null) {
                Sender sender = new Sender();
                sender.id = "X" + (xsenders.size() + 1);
                sender.mobile = mobile;
                sender.firstName = request.get("sendername").trim();
                sender.zip = request.get("senderzip");
                xsenders.put(mobile, sender);
                data.record("Exp_senderregistration", request.member, new JSONObject().put("sendermobile", mobile).put("sendername", sender.firstName));
                row = Backend.row("1", "Sender registered successfully");
            }
            return new JSONObject().put("Exp_senderregistration", new JSONObject().put("Table", new JSONArray().put(row)).toString());
        });
        on(backend, "Exp_bankdetails", request -> {
            JSONArray list = new JSONArray();
            for (String[] bank : banks) list.put(new JSONObject().put("bankname", bank[0]).put("bankifsc", bank[1]).put("bankId", bank[2]));
            return new JSONObject().put("Exp_bankdetails", list);
        });
        on(backend, "Exp_getname", request -> {
            String[] account = accounts.get(request.get("account"));
            if (account == null || !account[1].regionMatches(true, 0, request.get("ifsc"), 0, 4))
                return Backend.reply("Exp_getname", Backend.row("0", "Account not found"));
            return Backend.reply("Exp_getname", Backend.row("1", "Account verified: " + account[0]).put("benename", account[0]));
        });
        on(backend, "Exp_beneregistration", request -> {
            Sender sender = xsenders.get(request.get("sendermobile"));
            String bank = bankOfIfsc(banks, request.get("ifsc"));
            if (sender == null) return Backend.reply("Exp_beneregistration", Backend.row("0", "Sender not found"));
            if (request.get("benename").isEmpty() || request.get("account").length() < 6 || bank == null)
                return Backend.reply("Exp_beneregistration", Backend.row("0", "Enter the beneficiary's name, account number and IFSC"));
            JSONObject bene = new JSONObject().put("beneid", "XB" + (data.records.size() + 1)).put("benename", request.get("benename"))
                    .put("account", request.get("account")).put("ifsc", request.get("ifsc").toUpperCase()).put("bankname", bank);
            sender.benes.add(bene);
            data.record("Exp_beneregistration", request.member, new JSONObject().put("sendermobile", sender.mobile).put("bene", bene));
            return Backend.reply("Exp_beneregistration", Backend.row("1", "Beneficiary added successfully").put("beneid", bene.getString("beneid")));
        });
        on(backend, "Exp_transfer", request -> {
            Sender sender = xsenders.get(request.get("sendermobile"));
            JSONObject bene = null;
            if (sender != null) for (JSONObject b : sender.benes) if (b.getString("beneid").equals(request.get("beneid"))) bene = b;
            double amount = request.amount("amount");
            String refused = bene == null ? "Beneficiary not found" : refuse(sender, request.member, amount);
            if (refused != null) return Backend.reply("Exp_transfer", Backend.row("0", refused));
            String txnid = "XT" + (100000 + data.records.size() + 1);
            transfer(data, request.member, sender, amount, "Exp_transfer", new JSONObject().put("service", "xtransfer").put("transactionid", txnid).put("serviceprovider", "X-Transfer")
                    .put("accountno", bene.getString("account")).put("benename", bene.getString("benename")).put("bankname", bene.getString("bankname"))
                    .put("ifsc", bene.getString("ifsc")).put("Factor", "Dr").put("narration", "X-Transfer to " + bene.getString("account")));
            return Backend.reply("Exp_transfer", Backend.row("1", "Transaction Successful").put("TransactionId", txnid)
                    .put("Balance", Data.money(request.member.balance)));
        });

        // ---- payout, GetResponce at kyc_domain_name
        // a payee's UPI address, or a bank account: its number and the IFSC of a bank money transfer reaches
        on(backend, "Razorpayx_addbene", request -> {
            boolean upi = request.get("accounttype").equalsIgnoreCase("UPI Account");
            String bank = upi ? "" : bankOfIfsc(banks, request.get("ifsccode"));
            if (request.get("name").trim().isEmpty() || !request.get("contactno").matches("\\d{10}")
                    || (upi ? !request.get("upiaddress").matches("[\\w.\\-]+@[\\w]+") : bank == null || !request.get("accountno").matches("\\d{6,18}")))
                return Backend.reply("Razorpayx_addbene", Backend.row("0", upi ? "Enter the name, a UPI address and a 10 digit contact number"
                        : "Enter the name, an account number, a known bank's IFSC and a 10 digit contact number"));
            String beneid = "fa_" + (payees.size() + 1);
            payees.put(beneid, new JSONObject().put("contactid", "cont_" + request.get("contactno")).put("name", request.get("name").trim())
                    .put("account", upi ? request.get("upiaddress") : request.get("accountno")).put("contactno", request.get("contactno"))
                    .put("accounttype", request.get("accounttype")).put("ifsccode", request.get("ifsccode").toUpperCase()).put("bankname", bank));
            data.record("Razorpayx_addbene", request.member, new JSONObject(payees.get(beneid).toString()).put("beneid", beneid));
            return Backend.reply("Razorpayx_addbene", Backend.row("1", "Account added").put("contactid", "cont_" + request.get("contactno")).put("beneid", beneid));
        });
        on(backend, "Razorpayx_pay", request -> {
            JSONObject payee = payees.get(request.get("beneid"));
            double amount = request.amount("amount");
            if (payee == null || !payee.getString("contactid").equals(request.get("contactid")))
                return Backend.reply("Razorpayx_pay", Backend.row("0", "Account not found"));
            if (amount < 100 || request.member.balance < amount)
                return Backend.reply("Razorpayx_pay", Backend.row("0", amount < 100 ? "Minimum amount is 100" : "Insufficient wallet balance"));
            request.member.balance -= amount;
            data.record("Razorpayx_pay", request.member, new JSONObject().put("service", "payout").put("transid", "pout_" + (data.records.size() + 1))
                    .put("rrnno", String.valueOf(400000000000L + data.records.size())).put("amount", Data.money(amount))
                    .put("accountinfo", payee.getString("name") + " (" + payee.getString("account") + ")")
                    .put("bankname", payee.getString("bankname").isEmpty() ? request.get("accounttype") : payee.getString("bankname"))
                    .put("mobileno", payee.getString("contactno")).put("transstatus", "Success").put("Balance", Data.money(request.member.balance))
                    .put("transdate", now()).put("Factor", "Dr").put("narration", "Payout to " + payee.getString("account"))
                    .put("agentinfo", request.member.name + " (" + request.member.memberid + ")"));
            return Backend.reply("Razorpayx_pay", Backend.row("1", "Transaction Successful"));
        });

        // ---- move to bank, GetResponce at domain_name: the member's own bank account, approved once reviewed
        on(backend, "MoveToBank_check", request -> {
            Data.Member member = request.member;
            JSONObject account = bankRequests.get(member.memberid);
            if (account != null && account.getString("status").equals("Pending")) {
                // the review: the IFSC must name a bank money transfer reaches
                boolean known = bankOfIfsc(banks, account.getString("ifsccode")) != null;
                account.put("status", known ? "Approved" : "Rejected").put("remark", known ? "Account approved" : "IFSC not recognised")
                        .put("lastupdate", now());
            }
            JSONObject row = Backend.row("1", account == null ? "No bank account added" : account.getString("status"))
                    .put("Memberid", member.memberid).put("MemberName", member.name).put("Mobile", member.mobile).put("Email", member.email)
                    .put("Balance", Data.money(member.balance)).put("Banks", new JSONArray());
            for (String[] bank : banks) row.getJSONArray("Banks").put(bank[0]);
            if (account != null) for (java.util.Iterator<String> names = account.keys(); names.hasNext(); ) {
                String name = names.next();
                row.put(name, account.get(name));
            }
            return Backend.reply("MoveToBank_check", row);
        });
        on(backend, "MoveToBank_request", request -> {
            if (request.get("accountname").trim().isEmpty() || !request.get("accountno").matches("\\d{6,18}")
                    || !request.get("ifsccode").matches("[A-Za-z]{4}0\\w{6}") || request.get("bankname").isEmpty())
                return Backend.reply("MoveToBank_request", Backend.row("0", "Enter the account holder, bank, account number and IFSC"));
            JSONObject account = new JSONObject().put("status", "Pending").put("remark", "Request under review");
            for (String name : new String[]{"dob", "accountname", "bankname", "ifsccode", "accountno", "accounttype"})
                account.put(name, request.get(name).trim());
            account.put("accountholdername", account.getString("accountname")).put("ifsccode", account.getString("ifsccode").toUpperCase())
                    .put("lastupdate", now());
            bankRequests.put(request.member.memberid, account);
            data.record("MoveToBank_request", request.member, new JSONObject(account.toString()));
            return Backend.reply("MoveToBank_request", Backend.row("1", "Request submitted, under review"));
        });
        on(backend, "MoveToBank_withdraw", request -> {
            JSONObject account = bankRequests.get(request.member.memberid);
            double amount = request.amount("amount");
            if (account == null || !account.getString("status").equals("Approved"))
                return Backend.reply("MoveToBank_withdraw", Backend.row("0", "No approved bank account"));
            if (amount <= 0 || amount > request.member.balance)
                return Backend.reply("MoveToBank_withdraw", Backend.row("0", amount <= 0 ? "Enter the amount" : "Insufficient wallet balance"));
            request.member.balance -= amount;
            data.record("MoveToBank_withdraw", request.member, new JSONObject().put("amount", Data.money(amount))
                    .put("accountno", account.getString("accountno")).put("ifsccode", account.getString("ifsccode"))
                    .put("Balance", Data.money(request.member.balance)).put("Factor", "Dr").put("narration", "Move to bank " + account.getString("accountno")));
            return Backend.reply("MoveToBank_withdraw", Backend.row("1", "Rs " + Data.money(amount) + " moved to your bank account")
                    .put("Balance", Data.money(request.member.balance)));
        });
    }

    /** every operation here is the signed-in member's: without a session the caller is sent to sign in */
    static void on(Backend backend, String name, Backend.Operation operation) {
        backend.on(name, request -> request.member != null ? operation.answer(request) : request.json != null
                ? new JSONObject().put("ResponseCode", "0").put("ResponseStatus", "Your account not active, please sign in again (login)")
                : Backend.reply(name, Backend.row("0", "Your account not active")));
    }

    static String now() {
        return new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new java.util.Date());
    }

    static JSONObject out(String statuscode, String status, JSONObject data) throws Exception {
        return new JSONObject().put("statuscode", statuscode).put("status", status).put("data", data);
    }

    /** the DMT envelope: the reply in "outputdata" */
    static JSONObject dmt(Object outputdata) throws Exception {
        return new JSONObject().put("ResponseCode", "1").put("ResponseStatus", "Success").put("outputdata", outputdata);
    }

    /** the envelope of DMT_otpvalidate, whose caller reads "data" */
    static JSONObject dmtData(JSONObject data) throws Exception {
        return new JSONObject().put("ResponseCode", "1").put("ResponseStatus", "Success").put("data", data);
    }

    /** a new reference key for the sender's next step */
    static String key(Map<String, JSONObject> keys, String kind, Backend.Request request, String otp) throws Exception {
        String key = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + (keys.size() + 1);
        JSONObject entry = new JSONObject().put("key", key).put("kind", kind).put("mobile", request.get("sendermobile"))
                .put("memberid", request.member.memberid);
        if (otp != null) entry.put("otp", otp);
        keys.put(key, entry);
        return key;
    }

    /** a key with a new OTP "sent to the sender", recorded with the step that sent it */
    static JSONObject otp(Map<String, JSONObject> keys, String kind, Backend.Request request, Data data, String step) throws Exception {
        String otp = String.format("%06d", random.nextInt(1000000));
        String key = key(keys, kind, request, otp);
        data.record("otp", request.member, new JSONObject().put("step", step).put("sendermobile", request.get("sendermobile")).put("otp", otp));
        return keys.get(key);
    }

    /** the app sends a key as Base64 of its URL encoding */
    static String decodeKey(String sent) {
        try {
            return URLDecoder.decode(new String(Base64.getDecoder().decode(sent), "UTF-8"), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    static boolean valid(Map<String, JSONObject> keys, Backend.Request request, String kind, String mobile) throws Exception {
        JSONObject entry = keys.get(decodeKey(request.get("referencekey")));
        return entry != null && entry.getString("kind").equals(kind) && entry.getString("mobile").equals(mobile)
                && entry.getString("memberid").equals(request.member.memberid);
    }

    static String bankOfIfsc(String[][] banks, String ifsc) {
        for (String[] bank : banks) if (ifsc.length() == 11 && bank[1].regionMatches(true, 0, ifsc, 0, 4)) return bank[0];
        return null;
    }

    static JSONObject bene(Sender sender, String id) throws Exception {
        for (JSONObject bene : sender.benes) if (bene.getString("id").equals(id)) return bene;
        return null;
    }

    static double charge(double amount) {
        return Math.max(10, Math.round(amount) / 100.0);
    }

    /** why a transfer can't go, or null */
    static String refuse(Sender sender, Data.Member member, double amount) {
        if (sender == null) return "Sender not found";
        if (amount < 100) return "Minimum amount is 100";
        if (amount > sender.limitTotal - sender.limitConsumed) return "Amount exceeds the sender's remaining limit";
        if (amount + charge(amount) > member.balance) return "Insufficient wallet balance";
        return null;
    }

    /** the transfer: the wallet pays the amount and the charge, the sender's limit is consumed, the record made */
    static void transfer(Data data, Data.Member member, Sender sender, double amount, String op, JSONObject details) throws Exception {
        member.balance -= amount + charge(amount);
        sender.limitConsumed += amount;
        data.record(op, member, details.put("amount", Data.money(amount)).put("charge", Data.money(charge(amount)))
                .put("datentime", now()).put("sendername", sender.firstName
                + (sender.lastName.isEmpty() ? "" : " " + sender.lastName)).put("sendermobile", sender.mobile)
                .put("impsref", String.valueOf(600000000000L + data.records.size())).put("status", "Transaction Successful")
                .put("Balance", Data.money(member.balance)).put("Factor", "Dr").put("narration", details.optString("narration", "Money transfer from " + sender.mobile)));
    }

    static List<JSONObject> records(Data data, String op, Data.Member member) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject record : data.records)
            if (record.getString("operation").equals(op) && record.getString("Memberid").equals(member.memberid)) list.add(record);
        return list;
    }
}
