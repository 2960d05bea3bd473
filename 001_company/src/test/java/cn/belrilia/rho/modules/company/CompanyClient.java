package cn.belrilia.rho.modules.company;

import cn.belrilia.common.redis.utils.RedisUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.core.framework.model.IdsParam;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import cn.hutool.core.util.RandomUtil;
import cn.hutool.crypto.SecureUtil;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;


/**
 * A browser of the company side: its own client address (so @RequestLimit counts apart from other tests),
 * the token once logged in, and the @ApiEncrypt bodies encrypted and decrypted as the front end does.
 */
public class CompanyClient {

    /** the password of the accounts 004_sys makes (004_sys's setting sys.defaultPassword) */
    public static final String DEFAULT_PASSWORD = "Zyj@2022";

    private final MockMvc mvc;

    private final String ip = "10." + RandomUtil.randomInt(1, 255) + "." + RandomUtil.randomInt(1, 255) + "." + RandomUtil.randomInt(1, 255);

    public String token;

    public CompanyClient(MockMvc mvc) {
        this.mvc = mvc;
    }

    /**
     * A new hospital branch (valid, in the platform stand-in's street) and its manager account, made by 004_sys
     * as the supervise side's job does: username = the company id, password {@link #DEFAULT_PASSWORD}.
     */
    public static BCompany newCompany(BCompanyMapper companyMapper, ISysUserServiceProvider userProvider, String creditCode) {
        BCompany company = new BCompany();
        company.setHospitalName("测试医院");
        company.setName("测试医院" + RandomUtil.randomNumbers(6));
        company.setCreditCode(creditCode);
        company.setIsMain(1);
        company.setAddressType(0);
        company.setAreaId(330102001000L);
        company.setBusinessStatus(1);
        company.setIsTest(0);
        companyMapper.insert(company);
        IdsParam param = new IdsParam();
        param.setIdList(List.of(company.getId()));
        userProvider.addUserByCidListForSup(param);
        return company;
    }

    /** the answer of a request: the ResponseData as JSON, decrypted where the interface encrypts it */
    public JSONObject call(MockHttpServletRequestBuilder request) throws Exception {
        request.header("X-Forwarded-For", ip);
        if (token != null) {
            request.header("Authorization", token);
        }
        String body = mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSON.parseObject(body.startsWith("{") ? body : SpringEncryptUtils.decrypt(JSON.parseObject(body, String.class)));
    }

    public JSONObject get(String url, String... params) throws Exception {
        return call(params(MockMvcRequestBuilders.get(url), params));
    }

    public JSONObject post(String url, String... params) throws Exception {
        return call(params(MockMvcRequestBuilders.post(url), params));
    }

    /** a JSON body, encrypted as @ApiEncrypt(request = true) wants it */
    public JSONObject postEncrypted(String url, Object body) throws Exception {
        return call(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(SpringEncryptUtils.encrypt(JSON.toJSONString(body))));
    }

    private static MockHttpServletRequestBuilder params(MockHttpServletRequestBuilder request, String... params) {
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return request;
    }

    /** a mobile number of its own (the SMS interfaces take one code a minute per number) */
    public static String newTel() {
        return "139" + RandomUtil.randomNumbers(8);
    }

    /** the number as the masked views show it */
    public static String masked(String tel) {
        return tel.substring(0, 3) + "****" + tel.substring(7);
    }

    /** a new image captcha: its uuid */
    public String captcha() throws Exception {
        return get("/captcha/code").getJSONObject("result").getString("uuid");
    }

    /** the code cached for these keys (the image captcha's uuid, or the phone and tempAuthToken of an SMS) */
    public static String code(String... keys) {
        return RedisUtils.getCacheObject("global:captcha_codes:" + String.join(":", keys));
    }

    /** the first step of the password login, with a right captcha */
    public JSONObject login(String username, String password) throws Exception {
        String uuid = captcha();
        return postEncrypted("/auth/login", JSONObject.of("grantType", "password", "username", username,
                "password", SecureUtil.md5(password), "code", code(uuid), "uuid", uuid));
    }

    /**
     * Both steps of the password login: the SMS code goes to the bound phone, or to bindTel which is then bound.
     * Keeps and returns the token.
     */
    public String signIn(String username, String password, String bindTel) throws Exception {
        JSONObject first = login(username, password).getJSONObject("result");
        String tempAuthToken = first.getString("token");
        String tel = first.getString("bindTel") == null ? bindTel : first.getString("bindTel");
        if (first.getString("bindTel") == null) {
            post("/captcha/vSmsCodeByTel", "tel", tel, "tempAuthToken", tempAuthToken);
        } else {
            post("/captcha/vSmsCodeByUsername", "username", username, "tempAuthToken", tempAuthToken);
        }
        JSONObject next = postEncrypted("/auth/loginNext", JSONObject.of("grantType", "password", "tempAuthToken", tempAuthToken,
                "code", code(tel, tempAuthToken), "bindTel", tel, "bindName", "张三"));
        token = next.getJSONObject("result").getString("token");
        return token;
    }
}
