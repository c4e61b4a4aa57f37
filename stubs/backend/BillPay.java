// Part of the backend stand-in (see Backend): bill payment (OfflineBillPay): billers, their
// parameters, bills by consumer number, payment from the wallet, and the payment list; BBPS
// (BBPSInstaMainActivity): the same billers by category, paid with a convenience fee.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class BillPay {
    /** BBPS's convenience fee, on top of each bill it pays */
    static final double BBPS_FEE = 5;

    static void register(Backend backend) {
        Data data = backend.data;
        // billers by id: name, fetch_requirement, payment_amount_exactness, params (name, caption, regex), sub-billers, BBPS category
        Map<String, JSONObject> billers = new LinkedHashMap<>();
        // unpaid bills by "billerid|consumer number"
        Map<String, JSONObject> bills = new LinkedHashMap<>();
        try {
            billers.put("EB01", biller("Jaipur Vidyut Vitran Nigam", "MANDATORY", "EXACT", "K Number", "^[0-9]{10,12}$").put("category", "Electricity"));
            billers.put("WT01", biller("Municipal Water Board", "NOT_SUPPORTED", "ANY", "Consumer Number", "^[0-9]{6,10}$").put("category", "Water"));
            billers.put("GS01", biller("City Gas Distribution", "MANDATORY", "EXACT", "BP Number", "^[0-9]{8,10}$").put("category", "Gas")
                    .put("subbillers", new JSONArray()
                            .put(new JSONObject().put("ResponseCode", "1").put("BillerID", "GS01N").put("BillerName", "City Gas North Zone"))
                            .put(new JSONObject().put("ResponseCode", "1").put("BillerID", "GS01S").put("BillerName", "City Gas South Zone"))));
            billers.put("LN01", biller("Sunrise Home Finance", "NOT_SUPPORTED", "ANY", "Loan Number", "^[0-9]{8,12}$").put("category", "Loan Repayment"));
            for (String caption : new String[]{"Date Of Birth", "Registered Mobile", "Email", "PAN"})
                billers.get("LN01").getJSONArray("params").put(new JSONObject().put("param_name", caption.replace(" ", ""))
                        .put("param_desc", caption).put("min_length", "1").put("max_length", "40").put("param_type", "ALPHANUMERIC")
                        .put("mandatory", "false").put("regex", ""));
            bills.put("EB01|210012345678", bill("Ravi Kumar", "EB2410001", "Oct-2024", "15/11/2024", 1250));
            bills.put("GS01|50001234", bill("Meena Devi", "GS2410077", "Oct-2024", "20/11/2024", 640));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        backend.on("billpayment_billers", request -> {
            JSONArray rows = new JSONArray();
            for (Map.Entry<String, JSONObject> biller : billers.entrySet()) {
                rows.put(Backend.row("1", "Success").put("BillerID", biller.getKey()).put("BillerName", biller.getValue().getString("name"))
                        .put("param1", biller.getValue().getJSONArray("params").getJSONObject(0).getString("param_desc"))
                        .put("regx", biller.getValue().getJSONArray("params").getJSONObject(0).getString("regex")));
            }
            return new JSONObject().put("billpayment_billers", rows);
        });
        backend.on("billpayment_billerinfo", request -> {
            JSONObject biller = billers.get(request.get("billerid"));
            if (biller == null) return Backend.reply("billpayment_billerinfo", Backend.row("0", "Invalid Biller"));
            JSONObject spec = new JSONObject().put("biller", new JSONArray().put(new JSONObject()
                    .put("fetch_requirement", biller.getString("fetch_requirement"))
                    .put("payment_amount_exactness", biller.getString("payment_amount_exactness"))
                    .put("support_bill_validation", "NOT_SUPPORTED")
                    .put("params", biller.getJSONArray("params"))));
            JSONObject row = Backend.row("1", "Success").put("apiresponse", new JSONArray()
                    .put(new JSONObject().put("statuscode", "TXN").put("data", spec.toString())));
            if (biller.has("subbillers")) row.put("subbillers", biller.getJSONArray("subbillers"));
            return Backend.reply("billpayment_billerinfo", row);
        });
        backend.on("billpayment_fetchbill", request -> {
            JSONObject bill = bills.get(request.get("billerid") + "|" + request.get("param1").trim());
            if (bill == null) return Backend.reply("billpayment_fetchbill", Backend.row("0", "No Bill Due For This Consumer"));
            return Backend.reply("billpayment_fetchbill", Backend.row("1", "Bill Fetched Successfully")
                    .put("customername", bill.getString("customername")).put("billnumber", bill.getString("billnumber"))
                    .put("billperiod", bill.getString("billperiod")).put("duedate", bill.getString("duedate"))
                    .put("billfetchrequestid", UUID.randomUUID().toString()).put("billamount", bill.getString("billamount")));
        });
        backend.on("billpayment_pay", request -> {
            Data.Member member = request.member;
            JSONObject biller = billers.get(request.get("billerid"));
            String key = request.get("billerid") + "|" + request.get("param1").trim();
            JSONObject bill = bills.get(key);
            double amount = request.amount("amount");
            String refused = refusal(biller, bill, amount, amount, member, request.get("subbillerid").isEmpty());
            if (refused != null) return Backend.reply("billpayment_pay", Backend.row("0", refused));
            if (bill != null) bills.remove(key);
            String txnid = "BP" + System.currentTimeMillis();
            String date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
            String operator = biller.getString("name") + (request.get("subbillername").isEmpty() ? "" : " - " + request.get("subbillername"));
            String consumer = bill != null ? bill.getString("customername") : request.get("customername");
            data.wallet("billpayment_pay", member, -amount, "Bill Payment " + operator + " " + request.get("param1").trim())
                    .put("MemberName", member.name).put("OperatorName", operator)
                    .put("K_Number", request.get("param1").trim()).put("TransactionAmount", Data.money(amount)).put("TransactionId", txnid)
                    .put("Status", "Success").put("MobileNumber", request.get("customermobile")).put("OperatorResponse", "Bill Paid Successfully")
                    .put("TransactionDate", date).put("ConsumerName", consumer);
            return Backend.reply("billpayment_pay", Backend.row("1", "Bill Paid Successfully").put("Status", "Success")
                    .put("OperatorResponse", "Bill Paid Successfully").put("OperatorName", operator).put("TransactionDate", date)
                    .put("TransactionId", txnid).put("BillNumber", bill != null ? bill.getString("billnumber") : request.get("param1").trim())
                    .put("TransactionAmount", Data.money(amount)).put("conveniencefees", "0.00").put("totalAmount", Data.money(amount))
                    .put("Consumernumber", request.get("param1").trim()).put("ConsumerName", consumer)
                    .put("CustomerNumber", request.get("customermobile")));
        });
        backend.on("billpayment_tranlist", request -> {
            JSONArray rows = new JSONArray();
            for (JSONObject record : records(data, "billpayment_pay", request)) {
                JSONObject row = new JSONObject(record.toString()).put("Sno", String.valueOf(rows.length() + 1)).put("ResponseCode", "1");
                rows.put(row);
            }
            if (rows.length() == 0) return Backend.reply("billpayment_tranlist", Backend.row("0", "No Record Found"));
            return new JSONObject().put("billpayment_tranlist", rows);
        });
        // BBPS: the billers of the category asked (operatorid); its bills are fetched by billpayment_fetchbill.
        backend.on("bbps_billers", request -> {
            JSONArray rows = new JSONArray();
            for (Map.Entry<String, JSONObject> entry : billers.entrySet()) {
                JSONObject biller = entry.getValue(), param = biller.getJSONArray("params").getJSONObject(0);
                if (biller.getString("category").equals(request.get("operatorid")))
                    rows.put(Backend.row("1", "Success").put("BillerID", entry.getKey()).put("BillerName", biller.getString("name"))
                            .put("param1", param.getString("param_desc")).put("regx", param.getString("regex"))
                            .put("fetch_requirement", biller.getString("fetch_requirement"))
                            .put("payment_amount_exactness", biller.getString("payment_amount_exactness")));
            }
            if (rows.length() == 0) return Backend.reply("bbps_billers", Backend.row("0", "No Biller Found For " + request.get("operatorid")));
            return new JSONObject().put("bbps_billers", rows);
        });
        // BBPS payment: the bill (checked as billpayment_pay's) plus the convenience fee from the wallet, recorded as
        // service "bbps" with the fields BBPSInstaReceipt, BBPSInstaTransList and BBPSInstaTransReceipt read.
        backend.on("bbps_pay", request -> {
            Data.Member member = request.member;
            JSONObject biller = billers.get(request.get("billerid"));
            String consumer = request.get("param1").trim(), key = request.get("billerid") + "|" + consumer;
            JSONObject bill = bills.get(key);
            double amount = request.amount("amount"), total = amount + BBPS_FEE;
            String refused = refusal(biller, bill, amount, total, member, false);
            if (refused != null) return Backend.reply("bbps_pay", Backend.row("0", refused));
            if (bill != null) bills.remove(key);
            JSONObject paid = data.wallet("bbps_pay", member, -total, "BBPS " + biller.getString("name") + " " + consumer)
                    .put("service", "bbps").put("Status", "Success").put("OperatorResponse", "Bill Paid Successfully")
                    .put("OperatorName", biller.getString("name")).put("TransactionId", "BB" + System.currentTimeMillis())
                    .put("BillNumber", bill != null ? bill.getString("billnumber") : consumer).put("TransactionAmount", Data.money(amount))
                    .put("conveniencefees", Data.money(BBPS_FEE)).put("totalAmount", Data.money(total)).put("Consumernumber", consumer)
                    .put("ConsumerName", bill != null ? bill.getString("customername") : request.get("customername"))
                    .put("CustomerNumber", request.get("customermobile"));
            paid.put("TransactionDate", paid.getString("Date"));
            return Backend.reply("bbps_pay", new JSONObject(paid.toString()).put("ResponseCode", "1").put("ResponseStatus", "Bill Paid Successfully"));
        });
    }

    /** Why a payment of amount (total with its fee) is refused, as billpayment_pay and bbps_pay check it, or null. */
    static String refusal(JSONObject biller, JSONObject bill, double amount, double total, Data.Member member, boolean noSubBiller) throws Exception {
        if (biller == null) return "Invalid Biller";
        if (amount <= 0) return "Invalid Amount";
        if (biller.has("subbillers") && noSubBiller) return "Please Select Sub Biller";
        if (biller.getString("fetch_requirement").equals("MANDATORY") && bill == null) return "No Bill Due For This Consumer";
        if (bill != null && biller.getString("payment_amount_exactness").equals("EXACT") && amount != bill.getDouble("billamount"))
            return "Amount Must Be " + bill.getString("billamount");
        return member.balance < total ? "Insufficient Balance" : null;
    }

    static JSONObject biller(String name, String fetch, String exactness, String caption, String regex) throws Exception {
        return new JSONObject().put("name", name).put("fetch_requirement", fetch).put("payment_amount_exactness", exactness)
                .put("params", new JSONArray().put(new JSONObject().put("param_name", caption.replace(" ", ""))
                        .put("param_desc", caption).put("min_length", "6").put("max_length", "12").put("param_type", "NUMERIC")
                        .put("mandatory", "true").put("regex", regex)));
    }

    static JSONObject bill(String name, String number, String period, String duedate, double amount) throws Exception {
        return new JSONObject().put("customername", name).put("billnumber", number).put("billperiod", period)
                .put("duedate", duedate).put("billamount", Data.money(amount));
    }

    /**
     * The member's records of an operation, newest first, dated within the request's datefrom /
     * dateto (M/D/YYYY, as the history screens send them; an empty or unreadable date is no limit).
     */
    static java.util.List<JSONObject> records(Data data, String operation, Backend.Request request) throws Exception {
        Date from = day(request.get("datefrom")), to = day(request.get("dateto"));
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        for (JSONObject record : data.records) {
            if (!record.getString("operation").equals(operation) || !record.getString("Memberid").equals(request.member.memberid))
                continue;
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(record.getString("Date"));
            if ((from == null || !date.before(from)) && (to == null || !date.after(to))) found.add(0, record);
        }
        return found;
    }

    static Date day(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy");
            format.setLenient(false);
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
