// Part of the stand-in backend (stubs/server); not the real server. Contracts: the user's contracts,
// their PDFs, the signing details, online surrender, and renewal (its dates, pay methods, the renewed contract and
// its bills, the payment page). Seed kind: contract (MyContract's fields plus user, tenant_name, tenant_phone,
// tenant_id_card and room, the ReletRoomInfo). The e-signing and payment pages are plain pages: nothing gets paid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Every contract handler checks that the caller owns the contract (404 otherwise), and the renewal
 * ones also need status TAKE_EFFECT or PAID. The pay-method list and the renewal post derive a
 * month count from the old end to the chosen end and offer only pay methods no longer than it. The
 * post copies the contract under a new id c<n>, waiting for payment and starting a day after the
 * old end. For such a contract, months counts from its start, and preview bills cut those months
 * by the pay method: seven months paid quarterly give bills of 3, 3 and 1 months.
 */
final class ContractEndpoints {
    private static final int WAIT_PAY = 2, TAKE_EFFECT = 5, PAID = 8;
    private static final String[] PAY_TEXT = {"", "月付", "", "季付", "", "", "半年付", "", "", "", "", "", "年付"};

    static void register(StubServer server) {
        Store store = server.store;
        server.get("/api/v1/my-room/contracts", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject contract : store.where("contract", "user", req.user())) {
                JsonObject item = contract.deepCopy();
                if (item.get("contract_status").getAsInt() != WAIT_PAY) item.addProperty("contract_pdf", req.origin() + "/contract-files/" + item.get("contract_id").getAsString() + ".pdf");
                list.add(item);
            }
            return list;
        });
        server.get("/api/v1/my-room/surrender-sign-urls", req -> {
            JsonObject contract = contract(store, req.param("contractId"), req.user());
            if (!contract.get("is_surrender_sign_online").getAsBoolean()) throw new StubServer.HttpError(400, "该合同不能在线解约");
            String id = contract.get("contract_id").getAsString();
            JsonObject path = new JsonObject();
            path.add("status", contract.get("surrender_status"));
            path.addProperty("preview_pdf_url", req.origin() + "/contract-files/" + id + "-surrender.pdf");
            path.addProperty("sign_url", req.origin() + "/sign/surrender/" + id);
            return path;
        });
        server.get("/api/contract/contracts/{id}/renewal", req -> {
            JsonObject contract = renewable(store, req);
            LocalDate end = day(contract.get("end_date").getAsLong());
            JsonObject info = tenant(contract);
            info.addProperty("OriginalContractID", contract.get("contract_id").getAsString());
            info.addProperty("StartDate", end.plusDays(1).toString());
            info.addProperty("EndDate", end.plusMonths(12).toString());
            info.addProperty("EndDate_Start", end.plusMonths(1).toString());
            info.addProperty("EndDate_End", end.plusMonths(24).toString());
            info.addProperty("EndDateMessage", "续租期限为1至24个月");
            info.add("RentAmount", contract.get("rental"));
            info.add("PaymentSelectItems", new JsonArray());
            return info;
        });
        server.get("/api/contract/contracts/{id}/pay-method", req -> {
            JsonObject contract = renewable(store, req);
            return payMethods(contract, months(contract, endDate(contract, req.param("endDate"))));
        });
        server.post("/api/contract/contracts/{id}/renewal", req -> {
            JsonObject old = renewable(store, req), body = req.json();
            LocalDate end = endDate(old, body.get("EndDate").getAsString());
            int method = body.get("PayMethod").getAsInt();
            boolean offered = false;
            for (JsonElement e : payMethods(old, months(old, end))) offered |= e.getAsJsonObject().get("PayMethod").getAsInt() == method;
            if (!offered) throw new StubServer.HttpError(400, "不支持的付款方式");
            JsonObject renewed = old.deepCopy();
            String id = "c" + store.nextId();
            renewed.addProperty("contract_id", id);
            renewed.addProperty("contract_number", "HT" + id.toUpperCase());
            renewed.addProperty("contract_status", WAIT_PAY);
            renewed.addProperty("contract_status_text", "待支付");
            renewed.addProperty("contract_pay_type", method);
            renewed.addProperty("contract_pay_type_text", PAY_TEXT[method]);
            renewed.addProperty("start_date", old.get("end_date").getAsLong() + 86400);
            renewed.addProperty("end_date", end.atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
            renewed.addProperty("show_renewal_btn", false);
            renewed.addProperty("is_surrender_sign_online", false);
            renewed.addProperty("original_contract_id", old.get("contract_id").getAsString());
            store.add("contract", renewed);
            return id;
        });
        server.get("/api/contract/contracts/{id}/preview-bills", req -> {
            JsonObject contract = contract(store, req.param("id"), req.user());
            LocalDate start = day(contract.get("start_date").getAsLong()), end = day(contract.get("end_date").getAsLong());
            int method = contract.get("contract_pay_type").getAsInt(), months = months(contract, end);
            JsonArray bills = new JsonArray();
            for (int i = 0; i * method < months; i++) {
                LocalDate begin = start.plusMonths((long) i * method);
                JsonObject bill = new JsonObject();
                bill.addProperty("Id", contract.get("contract_id").getAsString() + "-" + (i + 1));
                bill.addProperty("BillSerialNo", i + 1);
                bill.addProperty("BillingCycleBegin", begin.toString());
                bill.addProperty("BillingCycleEnd", min(begin.plusMonths(method).minusDays(1), end).toString());
                bill.addProperty("NeedPayDate", begin.minusDays(i == 0 ? 0 : 7).toString());
                bill.addProperty("Amount", Math.round(contract.get("rental").getAsDouble() * Math.min(method, months - i * method) * rate(method) * 100) / 100.0);
                bill.add("BillLines", new JsonArray());
                bills.add(bill);
            }
            return bills;
        });
        server.get("/api/contract/contracts/{id}/payurl", req -> req.origin() + "/pay/contract/" + contract(store, req.param("id"), req.user()).get("contract_id").getAsString());
        server.get("/api/contract/contracts/{id}/signing", req -> {
            JsonObject contract = contract(store, req.param("id"), req.user()), sign = tenant(contract);
            String id = contract.get("contract_id").getAsString();
            sign.addProperty("ContractID", id);
            sign.addProperty("ContractUrl", req.origin() + "/contract-files/" + id + ".pdf");
            sign.addProperty("SignUrl", req.origin() + "/sign/contract/" + id);
            sign.addProperty("StartDate", day(contract.get("start_date").getAsLong()).toString());
            sign.addProperty("EndDate", day(contract.get("end_date").getAsLong()).toString());
            sign.add("PayMethod", contract.get("contract_pay_type"));
            return sign;
        });
        server.get("/contract-files/{name}", req -> new StubServer.Raw("application/pdf", pdf("Contract " + req.param("name").replace(".pdf", ""))));
        server.get("/pay/contract/{id}", req -> page("合同 " + req.param("id") + " 待支付（替身后台不收款）"));
        server.get("/sign/{what}/{id}", req -> page("签署 " + req.param("id") + "（替身后台不做电子签章）"));
    }

    private static JsonObject contract(Store store, String id, String user) {
        JsonObject contract = store.find("contract", "contract_id", id);
        if (contract == null || !contract.get("user").getAsString().equals(user)) throw new StubServer.HttpError(404, "合同不存在");
        return contract;
    }

    /** A contract in effect or paid: only those are renewed. */
    private static JsonObject renewable(Store store, StubServer.Req req) {
        JsonObject contract = contract(store, req.param("id"), req.user());
        int status = contract.get("contract_status").getAsInt();
        if (status != TAKE_EFFECT && status != PAID) throw new StubServer.HttpError(400, "该合同不能续租");
        return contract;
    }

    /** A renewal's end, between one and twenty-four months after the contract's end. */
    private static LocalDate endDate(JsonObject contract, String text) {
        LocalDate end = day(contract.get("end_date").getAsLong()), date;
        try {
            date = LocalDate.parse(text.substring(0, Math.min(10, text.length())));
        } catch (DateTimeParseException e) {
            throw new StubServer.HttpError(400, "日期格式不对");
        }
        if (date.isBefore(end.plusMonths(1)) || date.isAfter(end.plusMonths(24))) throw new StubServer.HttpError(400, "续租期限为1至24个月");
        return date;
    }

    /** Whole months from the contract's end (or start, once renewed) to the date, counting a begun month. */
    private static int months(JsonObject contract, LocalDate to) {
        LocalDate from = day(contract.get(contract.get("contract_status").getAsInt() == WAIT_PAY ? "start_date" : "end_date").getAsLong());
        long whole = ChronoUnit.MONTHS.between(from, to);
        return (int) (from.plusMonths(whole).isBefore(to) ? whole + 1 : Math.max(1, whole));
    }

    /** The pay methods that fit the months; paying a year at once costs 5% less. */
    private static JsonArray payMethods(JsonObject contract, int months) {
        double rental = contract.get("rental").getAsDouble();
        JsonArray list = new JsonArray();
        for (int method : new int[]{1, 3, 6, 12}) {
            if (method > months) continue;
            JsonObject item = new JsonObject();
            item.addProperty("PayMethod", method);
            item.addProperty("Amount", Math.round(rental * method * rate(method) * 100) / 100.0);
            if (method == 12) {
                item.addProperty("OriginalAmount", rental * 12);
                JsonObject promotion = new JsonObject();
                promotion.addProperty("Id", 1);
                promotion.addProperty("Name", "年付95折");
                item.add("PromotionId", promotion);
            }
            list.add(item);
        }
        return list;
    }

    /** The share of the rent a pay method is billed at. */
    private static double rate(int method) {
        return method == 12 ? 0.95 : 1;
    }

    private static JsonObject tenant(JsonObject contract) {
        JsonObject o = new JsonObject();
        o.add("TenantName", contract.get("tenant_name"));
        o.add("TenantPhone", contract.get("tenant_phone"));
        o.add("TenantCertificateNumber", contract.get("tenant_id_card"));
        o.add("Room", contract.get("room"));
        return o;
    }

    private static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static LocalDate min(LocalDate a, LocalDate b) {
        return a.isBefore(b) ? a : b;
    }

    static StubServer.Raw page(String text) {
        return new StubServer.Raw("text/html; charset=utf-8", ("<html><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A one-page PDF showing the text (ASCII). */
    private static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 72 760 Td (" + text + ") Tj ET";
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + stream.length() + ">>stream\n" + stream + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(b.length());
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) b.append(String.format("%010d 00000 n \n", offset));
        b.append("trailer\n<</Size ").append(objects.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
