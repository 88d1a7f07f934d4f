/*
 * Registers account routes on the shared Server through Area's get and post. Each lambda reads
 * request parameters and changes the in-memory accounts, phone codes and devices held in Store.
 * SMS codes are six random digits stored per phone in st.phoneCodes, and checkCode removes a code
 * once it matches, so each code passes only one sign-up, phone binding or password reset. Login,
 * sign-up and the social callbacks all end in session, which issues a token and gives the account
 * a random chat password the first time one is needed. Validation failures come back as Server.err
 * bodies, or as the Fail that checkCode throws.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Part of the stand-in for the app's backend server: devices, sign-up with the SMS code (printed to
 * stdout, since no SMS leaves this machine), login by phone or e-mail, WeChat/Weibo callbacks, phone
 * binding, passwords, account deletion, user info and the invitation code.
 */
class AccountHandlers extends Area {
    private final Random random = new Random();

    AccountHandlers(Server srv) {
        super(srv);
    }

    /** {"user": {...,"auth_token"}} as the login, social login and sign-up callers read it. */
    JsonObject session(Store.Account a) {
        JsonObject u = v.user(a, a);
        u.addProperty("auth_token", st.issueToken(a));
        u.add("chat_account", chatAccount(a));
        return obj("user", u);
    }

    /** The account's chat (EaseMob) login, as the chat server's user-creation answer nests it: {chat_account:{entities:[{username}]},password}. */
    JsonObject chatAccount(Store.Account a) {
        if (a.chatPassword == null) a.chatPassword = Long.toHexString(random.nextLong());
        JsonArray entities = new JsonArray();
        entities.add(obj("username", "o2bra_" + a.id));
        return obj("chat_account", obj("entities", entities), "password", a.chatPassword);
    }

    void checkCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(st.phoneCodes.get(phone))) throw fail("验证码不正确");
        st.phoneCodes.remove(phone);
    }

    @Override
    void register() {
        post("/devices", r -> {
            JsonObject d = obj("user_id", r.p("user_id", "0"), "osversion", r.p("osversion", ""), "appversion", r.p("appversion", ""),
                    "appidentifier", r.p("appidentifier", ""), "token", r.p("token", ""), "created_at", Store.now());
            int id = st.newId();
            d.addProperty("id", String.valueOf(id));
            st.devices.put(id, d);
            return obj("device", d);
        });
        get("/users/send_phone_code/{phone}", r -> {
            String phone = r.v("phone");
            if (!phone.matches("1\\d{10}")) return obj("status", "fail", "message", "手机号格式不正确");
            String code = String.format("%06d", random.nextInt(1000000));
            st.phoneCodes.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return obj("status", "success");
        });
        post("/users/signup", r -> {
            String phone = r.p("phone"), password = r.p("password"), name = r.p("name");
            if (phone == null || password == null || name == null) return Server.err("请填写完整的注册信息");
            if (st.byLogin(phone) != null) return Server.err("该手机号已注册");
            checkCode(phone, r.p("code"));
            Store.Account a = st.newAccount(name);
            a.phone = phone;
            a.password = password;
            a.deviceId = r.p("device_id");
            if (r.files.containsKey("avatar")) a.avatar = UploadHandlers.save(st, "avatar_" + a.id + ".png", r.files.get("avatar"));
            return session(a);
        });
        post("/users/login", r -> {
            String username = r.p("username"), password = r.p("password");
            Store.Account a = username == null ? null : st.byLogin(username);
            if (a == null || password == null || !password.equals(a.password)) return Server.err("用户名或密码错误");
            a.deviceId = r.p("device_id");
            return session(a);
        });
        get("/auth/weibo_callback", r -> social(r, "weibo", r.p("access_token")));
        get("/auth/weixin_callback", r -> social(r, "weixin", r.p("openid")));
        post("/users/bind_phone", r -> {
            Store.Account a = me(r);
            String phone = r.p("phone");
            Store.Account other = phone == null ? null : st.byLogin(phone);
            if (other != null && other != a) return Server.err("该手机号已绑定其他账号");
            checkCode(phone, r.p("code"));
            a.phone = phone;
            return obj("user", v.user(a, a));
        });
        post("/users/new_password", r -> {
            String phone = r.p("phone"), pw = r.p("new_password");
            Store.Account a = phone == null ? null : st.byLogin(phone);
            if (a == null) return Server.err("该手机号未注册");
            if (pw == null) return Server.err("请输入新密码");
            checkCode(phone, r.p("code"));
            a.password = pw;
            return obj("success", true);
        });
        post("/users/remove_bind", r -> {
            Store.Account a = me(r);
            if (a.phone == null || !a.phone.equals(r.p("phone"))) return Server.err("手机号不正确");
            a.phone = "";
            return obj("success", true);
        });
        post("/users/update_password", r -> {
            Store.Account a = me(r);
            if (a.password == null || !a.password.equals(r.p("password"))) return Server.err("不好意思亲，密码错误");
            if (r.p("new_password") == null) return Server.err("请输入新密码");
            a.password = r.p("new_password");
            return obj("success", true);
        });
        get("/users/resetpassword", r -> {
            Store.Account a = r.p("email") == null ? null : st.byLogin(r.p("email"));
            if (a == null) return Server.err("不好意思亲，用户不存在");
            System.out.println("Password reset mail for " + a.email);
            return obj("success", true);
        });
        post("/users/delete_account", r -> {
            st.deleteAccount(me(r));
            return obj("success", true);
        });
        get("/users/search", r -> {
            String kw = r.p("kw", "");
            JsonArray out = new JsonArray();
            for (Store.Account a : Store.page(new java.util.ArrayList<>(st.accounts.values()), r.page()))
                if (a.name.contains(kw)) out.add(obj("id", a.id, "avatar", a.avatar, "name", a.name, "type", "user"));
            return out;
        });
        get("/users/{uid}", r -> v.user(st.account(r.vi("uid")), r.userOrNull()));
        post("/users/update_info", r -> {
            // The avatar form comes without headers (multipart, user_id only); the others carry the token.
            Store.Account a = r.multipart && r.token == null ? st.account(r.i("user_id", 0)) : me(r);
            if (r.p("name") != null) {
                for (Store.Account o : st.accounts.values())
                    if (o != a && o.name.equals(r.p("name"))) return Server.err("昵称已被使用");
                a.name = r.p("name");
            }
            if (r.params.containsKey("tweet")) a.tweet = r.p("tweet", "");
            if (r.p("gender") != null) a.gender = r.i("gender", 0);
            if (r.p("birthday") != null) a.birthday = r.p("birthday");
            if (r.p("city") != null) a.city = r.p("city");
            if (r.p("job") != null) a.job = r.p("job");
            if (r.files.containsKey("avatar"))
                a.avatar = UploadHandlers.save(st, "avatar_" + a.id + "_" + st.newId() + ".jpg", r.files.get("avatar"));
            return obj("user", v.user(a, a));
        });
        get("/users/{uid}/invitation_code", r -> obj("code", st.account(r.vi("uid")).invitationCode));
    }

    /** A WeChat/Weibo login: the account of that social id, made on first use (no phone yet, so the app asks to bind one). */
    private Object social(Server.Req r, String kind, String socialId) {
        if (socialId == null || r.p("access_token") == null) return Server.err("授权失败");
        Store.Account a = null;
        for (Store.Account x : st.accounts.values())
            if (socialId.equals(kind.equals("weibo") ? x.weiboToken : x.weixinOpenid)) a = x;
        if (a == null) {
            a = st.newAccount((kind.equals("weibo") ? "微博用户" : "微信用户") + (st.accounts.size() + 1));
            a.phone = "";
            if (kind.equals("weibo")) a.weiboToken = socialId;
            else a.weixinOpenid = socialId;
        }
        a.deviceId = r.p("device_id");
        return session(a);
    }
}
