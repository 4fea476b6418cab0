// Stand-in for the app's own server: the "user/..." account endpoints.
package stubserver;

import stubserver.MedicalServer.Handler;
import stubserver.MedicalServer.Refusal;
import stubserver.MedicalServer.Reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Accounts: login/logout, sign-up and password reset by SMS code, the agent settings. */
final class UserModule {

    private UserModule() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("user/login", UserModule::login);
        routes.put("user/logout", UserModule::logout);
        routes.put("user/get_register_code", UserModule::registerCode);
        routes.put("user/register", UserModule::signUp);
        routes.put("user/get_forget_code", UserModule::forgetCode);
        routes.put("user/forget_pwd", UserModule::forgetPwd);
        routes.put("user/set_daili", UserModule::setDaili);
        routes.put("user/get_daili", UserModule::getDaili);
    }

    /** {accountname, accountpw, loginmobileguid} -> the user, with a new Token. */
    static Reply login(Call c) {
        Map<String, Object> user = c.store.userByAccount(c.str("accountname"));
        if (user == null || Store.num(user.get("state")) == -1) { // state -1: the account was deleted
            throw new Refusal("该账号不存在");
        }
        if (!Store.text(user.get("AccountPW")).equals(c.str("accountpw"))) {
            throw new Refusal("密码错误");
        }
        user.put("Token", UUID.randomUUID().toString());
        user.put("LoginMobileGUID", c.str("loginmobileguid"));
        user.put("LoginState", true);
        user.put("flag", 1);
        user.put("LastLoginTime", Store.now());
        return Reply.ok(c.store.userView(user));
    }

    /** {id} -> ends that user's session. */
    static Reply logout(Call c) {
        Map<String, Object> user = c.user("id");
        user.remove("Token");
        user.put("LoginState", false);
        user.put("flag", 0);
        return Reply.msg("退出成功");
    }

    /** {mobile} -> a code by SMS, unless the mobile is taken. */
    static Reply registerCode(Call c) {
        String mobile = c.str("mobile");
        if (mobile.isEmpty()) {
            throw new Refusal("请输入手机号");
        }
        if (c.store.userByAccount(mobile) != null) {
            throw new Refusal("该手机号已注册");
        }
        c.store.sendSms(mobile);
        return Reply.msg("验证码已发送");
    }

    /**
     * {accountname, accountpw, realname, company, province, loginmobileguid, linktel, compclass,
     * [yzm, city, address, email, qqnum, weixinnum, jieshao]} -> the new user (not logged in). A
     * sent yzm must be the last code sent to accountname. The user gets a company of his own.
     */
    static Reply signUp(Call c) {
        String account = c.str("accountname");
        if (account.isEmpty() || c.str("accountpw").isEmpty()) {
            throw new Refusal("请输入手机号和密码");
        }
        if (c.store.userByAccount(account) != null) {
            throw new Refusal("该手机号已注册");
        }
        if (c.json.containsKey("yzm")) {
            c.store.useSms(account, c.str("yzm"));
        }
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("id", c.store.nextId("companies", "id"));
        company.put("PcUsername", account);
        company.put("company", c.str("company"));
        company.put("Province", c.str("province"));
        company.put("city", c.str("city"));
        company.put("content", c.str("jieshao"));
        company.put("comp_logo", "");
        c.store.list("companies").add(company);

        Map<String, Object> user = new LinkedHashMap<>();
        user.put("Id", c.store.nextId("users", "Id"));
        user.put("AccountName", account);
        user.put("Mobile", account);
        user.put("AccountPW", c.str("accountpw"));
        user.put("RealName", c.str("realname"));
        user.put("PcUsername", account);
        user.put("CompClass", c.str("compclass"));
        user.put("Province", c.str("province"));
        user.put("city", c.str("city"));
        user.put("Address", c.str("address"));
        user.put("LinkTel", c.str("linktel"));
        user.put("Email", c.str("email"));
        user.put("QQNum", c.str("qqnum"));
        user.put("WeiXinNum", c.str("weixinnum"));
        user.put("JieShao", c.str("jieshao"));
        user.put("LoginMobileGUID", c.str("loginmobileguid"));
        user.put("IsOpen", true);
        user.put("IsPrimary", true);
        user.put("PrimaryFlag", 1);
        user.put("IsPerfectDL", false);
        user.put("state", 1);
        user.put("userclass", "6");
        user.put("HeadImg", "");
        user.put("RegTime", Store.now());
        user.put("NimID", account);
        user.put("NimPW", UUID.randomUUID().toString().replace("-", ""));
        c.store.list("users").add(user);
        return new Reply("注册成功", c.store.userView(user));
    }

    /** {mobile} -> a code by SMS, if an account has this mobile. */
    static Reply forgetCode(Call c) {
        String mobile = c.str("mobile");
        if (c.store.userByAccount(mobile) == null) {
            throw new Refusal("该手机号未注册");
        }
        c.store.sendSms(mobile);
        return Reply.msg("验证码已发送");
    }

    /** {mobile, newpw, yzm} -> the new password replaces the old one. */
    static Reply forgetPwd(Call c) {
        String mobile = c.str("mobile");
        Map<String, Object> user = c.store.userByAccount(mobile);
        if (user == null) {
            throw new Refusal("该手机号未注册");
        }
        if (c.str("newpw").isEmpty()) {
            throw new Refusal("请输入新密码");
        }
        c.store.useSms(mobile, c.str("yzm"));
        user.put("AccountPW", c.str("newpw"));
        return Reply.msg("密码重置成功");
    }

    /**
     * {userid, daili_type (product type ids), qudao (channel ids), czd (area), [keshi (ids)],
     * [company]} -> stores the user's agent settings, renames his company and marks his profile
     * complete.
     */
    static Reply setDaili(Call c) {
        Map<String, Object> user = c.user("userid");
        Map<String, Object> settings = c.store.find("daili", "UserId", user.get("Id"));
        if (settings == null) {
            settings = new LinkedHashMap<>();
            settings.put("Id", c.store.nextId("daili", "Id"));
            settings.put("UserId", user.get("Id"));
            c.store.list("daili").add(settings);
        }
        settings.put("daili_type", c.str("daili_type"));
        settings.put("qudao", c.str("qudao"));
        settings.put("czd", c.str("czd"));
        if (c.has("keshi")) {
            settings.put("keshi", c.str("keshi"));
        }
        settings.put("AddTime", Store.now());
        Map<String, Object> company = c.store.find("companies", "PcUsername", user.get("PcUsername"));
        if (company != null && !c.str("company").isEmpty()) {
            company.put("company", c.str("company"));
        }
        user.put("IsPerfectDL", true);
        return Reply.msg("设置成功");
    }

    /** {userid} -> his agent settings (ProxyInfoBean, with KeShiInfo: the departments by id), or null. */
    static Reply getDaili(Call c) {
        Map<String, Object> settings = c.store.find("daili", "UserId", c.user("userid").get("Id"));
        if (settings == null) {
            return Reply.ok(null);
        }
        Map<String, Object> view = new LinkedHashMap<>(settings);
        List<Map<String, Object>> keshiInfo = new ArrayList<>();
        for (String id : Store.text(settings.get("keshi")).split(",")) {
            Map<String, Object> keshi = c.store.find("keshi", "Id", id.trim());
            if (keshi != null) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("id", keshi.get("Id"));
                info.put("ClassName", keshi.get("ClassName"));
                keshiInfo.add(info);
            }
        }
        view.put("KeShiInfo", keshiInfo);
        return Reply.ok(view);
    }
}
