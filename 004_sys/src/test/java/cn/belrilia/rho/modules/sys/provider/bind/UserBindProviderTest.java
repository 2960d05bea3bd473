/*
 * Tests phone binding across three providers: binding itself, its history log, and rebind appeals
 * together with the abnormal-contact views. Each user is created in a new company, and phone
 * numbers are built from a random eight-digit key so they rarely collide with existing data. The
 * tests cover the bind log, the filing of a rebind application and the refusal of a second one,
 * refusal of a repeated or badly formed number, and a number shared by two accounts showing up as
 * an abnormal contact.
 */
package cn.belrilia.rho.modules.sys.provider.bind;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.sys.SysFile;
import cn.belrilia.rho.modules.sys.entity.sys.SysUser;
import cn.belrilia.rho.modules.sys.model.bind.param.AbnormalContacDetailParam;
import cn.belrilia.rho.modules.sys.model.bind.param.AbnormalContacListParam;
import cn.belrilia.rho.modules.sys.model.bind.param.AbnormalContacToFocusParam;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindHistoryParam;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindListParam;
import cn.belrilia.rho.modules.sys.model.bind.vo.AbnormalContactDetailVo;
import cn.belrilia.rho.modules.sys.model.bind.vo.AbnormalContactListVo;
import cn.belrilia.rho.modules.sys.model.bind.vo.ContactRebindAppealListVo;
import cn.belrilia.rho.modules.sys.model.bind.vo.ContactRebindHistoryVo;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.sys.ISysFileService;
import cn.belrilia.rho.modules.sys.service.sys.ISysUserService;

import java.util.concurrent.ThreadLocalRandom;

import javax.smarthse.framework.exception.ServiceException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Phone binding through SysUserBindProviderImpl, ISysUserBindLogProviderImpl and ContactRebindProviderImpl.
 */
@SysTest
class UserBindProviderTest {

    @Autowired
    private SysUserBindProviderImpl bindProvider;
    @Autowired
    private ISysUserBindLogProviderImpl bindLogProvider;
    @Autowired
    private ContactRebindProviderImpl rebindProvider;
    @Autowired
    private IBCompanyService companyService;
    @Autowired
    private ISysUserService userService;
    @Autowired
    private ISysFileService fileService;

    /**
     * The key lies between 10,000,000 and 99,999,999, so a three-digit prefix plus the key gives
     * an eleven-digit number. For example, key 12345678 gives 13912345678.
     */
    private final long key = ThreadLocalRandom.current().nextLong(10_000_000L, 100_000_000L);

    /**
     * Each call saves a new company and a user whose username is built from the company id, so
     * every call gives a separate company and account.
     */
    private SysUser user(String name) {
        BCompany company = new BCompany();
        company.setName(name);
        companyService.save(company);
        SysUser user = new SysUser();
        user.setCid(company.getId());
        user.setUsername("u" + company.getId());
        userService.save(user);
        return user;
    }

    /**
     * A direct bind stores the number and logs a bind entry that needs no audit. A rebind
     * application with a proof file then shows up in the appeal list with the new phone, the
     * company name and the file's URL. A second application for the same user is refused while the
     * first is still under audit.
     */
    @Test
    void aUserBindsAPhoneAndAppliesToChangeIt() {
        SysUser user = user("院区" + key);
        String tel = "139" + key;
        bindProvider.bind(user.getId(), "张三", tel);
        assertEquals(tel, bindProvider.getByUserId(user.getId(), 10).getBindTel());
        ContactRebindHistoryParam history = new ContactRebindHistoryParam();
        history.setUserId(user.getId());
        ContactRebindHistoryVo logged = bindLogProvider.getRebindHistory(history).getData().get(0);
        assertEquals("绑定手机号码", logged.getOperatorType());
        assertEquals("无须审核", logged.getAuditResult());

        SysFile proof = new SysFile();
        proof.setFileName("委托书.pdf");
        proof.setOssUrl("proof/" + key + ".pdf");
        fileService.save(proof);
        bindProvider.bindApplication(user.getId(), "李四", "138" + key, proof.getId());
        ContactRebindListParam pending = new ContactRebindListParam();
        // Filtering on audit status 3 with the company name as keyword finds the application just
        // filed.
        pending.setAuditStatus((byte) 3);
        pending.setKeyword("院区" + key);
        ContactRebindAppealListVo appeal = rebindProvider.getListData(pending).getData().get(0);
        assertEquals("138" + key, appeal.getNewContactPhone());
        assertEquals("院区" + key, appeal.getCompanyName());
        // Only the end of the evidence URL is checked, because the provider may put a prefix in
        // front of the stored OSS path.
        assertTrue(appeal.getEvidenceUrl().endsWith("proof/" + key + ".pdf"));
        assertEquals("您有正在审核中的换绑申请，请耐心等待审核", assertThrows(ServiceException.class,
                () -> bindProvider.bindApplication(user.getId(), "李四", "137" + key, proof.getId())).getMessage());
    }

    /**
     * Binding the number the user already holds is refused with the same-number message, and a
     * five-digit number is refused as not a mobile number.
     */
    @Test
    void theSamePhoneCannotBeBoundAgainAndMustBeAMobile() {
        SysUser user = user("院区" + key);
        bindProvider.bind(user.getId(), "张三", "139" + key);
        assertEquals("换绑手机号与当前绑定手机号相同",
                assertThrows(ServiceException.class, () -> bindProvider.bind(user.getId(), "张三", "139" + key)).getMessage());
        assertThrows(ServiceException.class, () -> bindProvider.bind(user.getId(), "张三", "12345"));
    }

    /**
     * The same number bound by users of two different companies appears in the abnormal-contact
     * list with a bind count of 2. The list is searched with the plain number, but the focus and
     * detail calls take the encrypted form.
     */
    @Test
    void aPhoneBoundByTwoAccountsIsAnAbnormalContact() {
        String tel = "136" + key;
        bindProvider.bind(user("院区A" + key).getId(), "张三", tel);
        bindProvider.bind(user("院区B" + key).getId(), "张三", tel);
        // SpringEncryptUtils.encrypt turns the plain number into the encrypted value that the
        // focus and detail parameters expect.
        String cipher = SpringEncryptUtils.encrypt(tel);

        AbnormalContacListParam list = new AbnormalContacListParam();
        list.setKeyword(tel);
        AbnormalContactListVo row = bindProvider.getAbnormalContactListData(list).getData().get(0);
        assertEquals(tel, row.getBindTel());
        assertEquals(2, row.getBindCount());

        AbnormalContacToFocusParam focus = new AbnormalContacToFocusParam();
        focus.setBindTel(cipher);
        focus.setIsFocus((byte) 1);
        // After focus is set to 1, the detail view reports the same bind count and the focus flag
        // that was just stored.
        assertTrue(bindProvider.toFocusPhone(focus));
        AbnormalContacDetailParam detail = new AbnormalContacDetailParam();
        detail.setBindTel(cipher);
        AbnormalContactDetailVo vo = bindProvider.getAbnormalContactDetail(detail);
        assertEquals(2, vo.getBindCount());
        assertEquals((byte) 1, vo.getIsFocus());
    }
}
