package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;

/**
 * Part of the stand-in for the app's backend server, and for UpYun's form API: signs upload policies
 * (/upyun/signature), takes form uploads (POST /upyun/upload, also the bucket path /o2bra-static),
 * keeps the files in memory and serves them back under /uploads/{name}.
 */
class UploadHandlers extends Area {
    private final String secret = UUID.randomUUID().toString();

    UploadHandlers(Server srv) {
        super(srv);
    }

    static String save(Store st, String name, byte[] data) {
        st.uploads.put(name, data);
        String n = name.toLowerCase();
        st.uploadTypes.put(name, n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream");
        return "/uploads/" + name;
    }

    /** The policy's signature; a '+' of the Base64 policy that came as a space in an unencoded query counts as '+'. */
    String sign(String policy) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest((policy.replace(' ', '+') + "&" + secret).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : md5) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** What UpYun's notice of an upload tells the backend: a report's photo (its id in ext-param) joins that report. */
    void attach(String policy, String url) {
        try {
            JsonObject p = JsonParser.parseString(new String(Base64.getDecoder().decode(policy.replace(' ', '+')), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject report = st.recs("user_reports").get(Integer.parseInt(Store.s(p, "ext-param")));
            if (report == null || !Store.s(p, "save-key").contains("/experience_reports/")) return;
            report.getAsJsonArray("pictures").add(url);
            if (Store.s(report, "cover").isEmpty()) report.addProperty("cover", url);
        } catch (RuntimeException ignored) {
            // no report named: a photo of something else
        }
    }

    @Override
    void register() {
        get("/upyun/signature", r -> {
            if (r.p("policy") == null) return obj("success", false, "message", "缺少policy", "signature", "");
            return obj("success", true, "message", "", "signature", sign(r.p("policy")));
        });
        Server.Handler upload = r -> {
            byte[] file = r.files.get("file");
            if (file == null) throw new Server.Fail(400, obj("code", 400, "message", "no file"));
            String policy = r.p("policy");
            if (policy == null || !sign(policy).equals(r.p("signature")))
                throw new Server.Fail(401, obj("code", 401, "message", "signature not match"));
            String name = r.fileNames.get("file");
            try {
                JsonObject p = JsonParser.parseString(new String(Base64.getDecoder().decode(policy.replace(' ', '+')), StandardCharsets.UTF_8)).getAsJsonObject();
                String key = Store.s(p, "save-key");
                String own = name == null ? "" : name;
                int dot = own.lastIndexOf('.');
                key = key.replace("{filename}", dot < 0 ? own : own.substring(0, dot)).replace("{.suffix}", dot < 0 ? "" : own.substring(dot));
                if (!key.isEmpty()) name = key.substring(key.lastIndexOf('/') + 1);
            } catch (RuntimeException ignored) {
                // not a JSON policy: keep the file's own name
            }
            name = st.newId() + "_" + (name == null || name.isEmpty() ? "upload" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
            String url = save(st, name, file);
            attach(policy, url);
            return obj("url", url, "code", 200);
        };
        post("/upyun/upload", upload);
        post("/o2bra-static", upload);
        get("/uploads/{name}", r -> {
            byte[] data = st.uploads.get(r.v("name"));
            if (data == null) throw new Server.Fail(404, Server.err("not found"));
            return new Server.Raw(data, st.uploadTypes.get(r.v("name")));
        });
    }
}
