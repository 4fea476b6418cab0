// Stand-in for the app's own server: the "user/..." endpoints of my profile and account settings.
package stubserver;

import stubserver.MedicalServer.Handler;
import stubserver.MedicalServer.Refusal;
import stubserver.MedicalServer.Reply;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** My card, avatar, mobile, password, account deletion, feedback and the real-name check's link. */
final class ProfileModule {

    private ProfileModule() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("user/get_my_info", c -> Reply.ok(c.store.userView(c.user())));
        routes.put("user/update_info", ProfileModule::updateInfo);
        routes.put("user/update_headimg", ProfileModule::updateHeadimg);
        routes.put("user/get_bindmobile_code", ProfileModule::bindMobileCode);
        routes.put("user/bind_mobile", ProfileModule::bindMobile);
        routes.put("user/get_updatepwd_code", ProfileModule::updatePwdCode);
        routes.put("user/update_pwd", ProfileModule::updatePwd);
        routes.put("user/user_cancel", ProfileModule::cancel);
        routes.put("user/feedback", ProfileModule::feedback);
        routes.put("user/get_alipay_certify_url", ProfileModule::certifyUrl);
    }

    /**
     * {id, realname, company, [province, city], address, linktel, email, qqnum, weixinnum, jieshao,
     * isopen} -> the user, his card changed and his company renamed.
     */
    static Reply updateInfo(Call c) {
        Map<String, Object> user = c.user("id");
        if (c.str("realname").isEmpty()) {
            throw new Refusal("请输入姓名");
        }
        user.put("RealName", c.str("realname"));
        if (c.has("province") && c.has("city")) {
            user.put("Province", c.str("province"));
            user.put("city", c.str("city"));
        }
        user.put("Address", c.str("address"));
        user.put("LinkTel", c.str("linktel"));
        user.put("Email", c.str("email"));
        user.put("QQNum", c.str("qqnum"));
        user.put("WeiXinNum", c.str("weixinnum"));
        user.put("JieShao", c.str("jieshao"));
        user.put("IsOpen", Boolean.valueOf(c.str("isopen")));
        Map<String, Object> company = c.store.find("companies", "PcUsername", user.get("PcUsername"));
        if (company != null && !c.str("company").isEmpty()) {
            company.put("company", c.str("company"));
        }
        return Reply.ok(c.store.userView(user));
    }

    /** Multipart {primarykeyvalue} + file "headimg" -> the new avatar's URL (served), kept as the user's HeadImg. */
    static Reply updateHeadimg(Call c) {
        Map<String, Object> user = c.user("primarykeyvalue");
        byte[] image = c.files.get("headimg");
        if (image == null || image.length == 0) {
            throw new Refusal("请选择图片");
        }
        String path = c.store.baseUrl + "Upload/headimg/" + user.get("Id") + "_" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        Map<String, Object> upload = new LinkedHashMap<>();
        upload.put("Path", path);
        upload.put("UserId", user.get("Id"));
        upload.put("Bytes", image);
        c.store.list("uploads").add(upload);
        user.put("HeadImg", path);
        return Reply.ok(path);
    }

    /** {mobile} -> a code by SMS, unless another account has this mobile. */
    static Reply bindMobileCode(Call c) {
        String mobile = c.str("mobile");
        Map<String, Object> owner = c.store.userByAccount(mobile);
        if (owner != null && owner != c.user()) {
            throw new Refusal("该手机号已被绑定");
        }
        c.store.sendSms(mobile);
        return Reply.msg("验证码已发送");
    }

    /** {id, mobile, yzm} -> the mobile becomes the user's, once the code matches. */
    static Reply bindMobile(Call c) {
        Map<String, Object> user = c.user("id");
        String mobile = c.str("mobile");
        Map<String, Object> owner = c.store.userByAccount(mobile);
        if (owner != null && owner != user) {
            throw new Refusal("该手机号已被绑定");
        }
        c.store.useSms(mobile, c.str("yzm"));
        user.put("Mobile", mobile);
        return Reply.msg("绑定成功");
    }

    /** {mobile} -> a code by SMS to the token user's own mobile. */
    static Reply updatePwdCode(Call c) {
        String mobile = c.str("mobile");
        if (mobile.isEmpty() || !mobile.equals(Store.text(c.user().get("Mobile")))) {
            throw new Refusal("请先绑定手机");
        }
        c.store.sendSms(mobile);
        return Reply.msg("验证码已发送");
    }

    /** {id, oldpw, newpw, yzm} -> the new password replaces the old one and the session ends. */
    static Reply updatePwd(Call c) {
        Map<String, Object> user = c.user("id");
        if (!Store.text(user.get("AccountPW")).equals(c.str("oldpw"))) {
            throw new Refusal("旧密码错误");
        }
        if (c.str("newpw").isEmpty()) {
            throw new Refusal("请输入新密码");
        }
        c.store.useSms(Store.text(user.get("Mobile")), c.str("yzm"));
        user.put("AccountPW", c.str("newpw"));
        user.remove("Token");
        user.put("LoginState", false);
        return Reply.msg("密码修改成功");
    }

    /** (token) -> the account is cancelled (state -1) and its session ends. */
    static Reply cancel(Call c) {
        Map<String, Object> user = c.user();
        user.put("state", -1);
        user.remove("Token");
        user.put("LoginState", false);
        user.put("flag", 0);
        return Reply.msg("账号已注销");
    }

    /** {userid, content} -> the feedback is kept. */
    static Reply feedback(Call c) {
        Map<String, Object> user = c.user("userid");
        if (c.str("content").isEmpty()) {
            throw new Refusal("请输入您的意见");
        }
        Map<String, Object> feedback = new LinkedHashMap<>();
        feedback.put("Id", c.store.nextId("feedback", "Id"));
        feedback.put("UserId", user.get("Id"));
        feedback.put("Content", c.str("content"));
        feedback.put("AddTime", Store.now());
        c.store.list("feedback").add(feedback);
        return Reply.msg("提交成功");
    }

    /**
     * {certname, certno} -> the Alipay page that certifies this person. The request is kept in
     * "alipay_certify" ({UserId, CertName, CertNo, CertifyId, Passed}) until Alipay reports back.
     */
    static Reply certifyUrl(Call c) {
        Map<String, Object> user = c.user();
        if (c.str("certname").isEmpty() || c.str("certno").isEmpty()) {
            throw new Refusal("请输入姓名和身份证号");
        }
        Map<String, Object> certify = c.store.find("alipay_certify", "UserId", user.get("Id"));
        if (certify == null) {
            certify = new LinkedHashMap<>();
            certify.put("UserId", user.get("Id"));
            c.store.list("alipay_certify").add(certify);
        }
        String certifyId = UUID.randomUUID().toString().replace("-", "");
        certify.put("CertName", c.str("certname"));
        certify.put("CertNo", c.str("certno"));
        certify.put("CertifyId", certifyId);
        certify.put("Passed", false);
        certify.put("AddTime", Store.now());
        return Reply.ok("https://openapi.alipay.com/gateway.do?method=alipay.user.certify.open.certify&certify_id=" + certifyId);
    }
}
