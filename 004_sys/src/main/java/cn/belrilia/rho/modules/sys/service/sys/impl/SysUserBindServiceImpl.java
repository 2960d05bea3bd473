/*
 * Manages the one contact phone binding a user holds per system source. It reads bindings, binds
 * or rebinds them, unbinds them, files rebind appeals, and serves the abnormal-contact list and
 * detail queries. Binding writes go through bindTel or bindOrRebind. Each takes a per-user
 * Redisson lock, reads the current binding to choose between insert and update, derives the focus
 * flag from the encrypted phone, and then appends a row through the bind-log service. The appeal
 * methods leave the binding unchanged and only store a pending appeal plus a matching log row.
 */
package cn.belrilia.rho.modules.sys.service.sys.impl;

import cn.dev33.satoken.stp.StpUtil;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.PhoneUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.framework.core.utils.LockUtils;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderWelinkService;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import cn.belrilia.core.framework.RedisKey;
import cn.belrilia.rho.core.framework.ShiroCommonUtil;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.utils.CommonsUtils;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.sys.dao.sys.SysUserBindMapper;
import cn.belrilia.rho.modules.sys.entity.bind.ContactRebindAppeal;
import cn.belrilia.rho.modules.sys.entity.bind.SysUserBind;
import cn.belrilia.rho.modules.sys.entity.bind.SysUserBindLog;
import cn.belrilia.rho.modules.sys.entity.sys.SysUser;
import cn.belrilia.rho.modules.sys.enums.bind.ContactBindAuditStatusEnum;
import cn.belrilia.rho.modules.sys.enums.bind.UserBindLogTypeEnum;
import cn.belrilia.rho.modules.sys.model.bind.param.AbnormalContacDetailParam;
import cn.belrilia.rho.modules.sys.model.bind.param.AbnormalContacListParam;
import cn.belrilia.rho.modules.sys.model.bind.param.AbnormalContacToFocusParam;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactUnbindParam;
import cn.belrilia.rho.modules.sys.model.bind.vo.AbnormalContactDetailVo;
import cn.belrilia.rho.modules.sys.model.bind.vo.AbnormalContactListVo;
import cn.belrilia.rho.modules.sys.model.bind.vo.SysUserBindCompanyVo;
import cn.belrilia.rho.modules.sys.model.sys.param.SysUserBindParam;
import cn.belrilia.rho.modules.sys.service.bind.IContactRebindAppealService;
import cn.belrilia.rho.modules.sys.service.sys.ISysFileService;
import cn.belrilia.rho.modules.sys.service.sys.ISysUserBindLogService;
import cn.belrilia.rho.modules.sys.service.sys.ISysUserBindService;
import cn.belrilia.rho.modules.sys.service.sys.ISysUserService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.jetbrains.annotations.NotNull;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 绑定用户手机号 服务实现类
 * </p>
 */
@Slf4j
@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class SysUserBindServiceImpl extends ServiceImpl<SysUserBindMapper, SysUserBind> implements ISysUserBindService {

    @Lazy
    @Autowired
    private SysUserBindServiceImpl self;

    /**
     * Stores rebind appeals and answers whether one is still pending; used by sendRebindAppeal and
     * bindApplication.
     */
    @Lazy
    @Autowired
    private IContactRebindAppealService contactRebindAppealService;

    /**
     * Remote SMS service reached over Dubbo through the "public_nacos" registry; in this class
     * only unbindUser sends through it.
     */
    @DubboReference(registry = "public_nacos")
    private ISMSProviderWelinkService smsProvideMasService;

    private final ISysUserService sysUserService;

    /**
     * Supplies the distributed per-user locks that bindTel and bindOrRebind both take before
     * reading and writing a binding.
     */
    private final RedissonClient redissonClient;

    private final ISysUserBindLogService userBindLogService;

    private final ISysFileService sysFileService;

    /**
     * Rejects a null userId before any query; otherwise the mapper looks up by userId and
     * systemSource. A null result means the user has no binding yet, and the bind methods treat
     * that as the signal to insert.
     */
    @Override
    public SysUserBind getByUserId(Long userId,Integer systemSource) {
        if (userId == null) {
            throw new ServiceException("用户id为空");
        }
        return baseMapper.getBindByUserId(userId,systemSource);
    }

    /**
     * Binds or rebinds the phone for userId under the per-user lock, then writes one log row.
     * Throws if userId is null, if the lock is not obtained within 3 seconds, or if a rebind keeps
     * the same phone.
     */
    @Override
    @Transactional
    public void bindTel(SysUserBindParam param,Integer source) {
        Long userId = param.getUserId();

        if (userId == null) {
            throw new ServiceException("绑定或换绑的对象信息为空");
        }

        // The key depends only on userId, so this method and bindOrRebind serialize against each
        // other for the same user whatever the source.
        final String lockKey = RedisKey.getLockKey(userId.toString());
        final RLock lock = redissonClient.getLock(lockKey);
        boolean locked = false;
        try {
            // Waits up to 3 seconds for the lock. A 10-second lease means the lock is released
            // automatically even if this holder never unlocks it.
            locked = lock.tryLock(3, 10, TimeUnit.SECONDS);
            if (!locked) {
                throw new ServiceException("当前企业正在被其他人操作，请稍后重试");
            }
            // The binding is read only after the lock is held, so two concurrent calls cannot both
            // see "no binding" and both insert.
            SysUserBind userBind = self.getByUserId(userId,source);

            // The phone is encrypted before the count query, so the query matches the encrypted
            // form. A count of 2 gives flag 1; a count of 0 or null gives 0.
            Integer count = baseMapper.getCountIsFocusByTel(SpringEncryptUtils.encrypt(param.getBindTel()));
            Byte isFocus = count != null && count > 0 ? (byte)1 : (byte)0;

            final boolean isNewBind = userBind == null;
            final SysUser sysUser = sysUserService.getUserById(userId);
            if (isNewBind){
                // 新增绑定
                userBind = new SysUserBind();
                userBind.setCid(sysUser.getCid());
                userBind.setUserId(userId);
                // A new row always stores the company system source, not the source argument.
                userBind.setSystemSource(UserSystemWideEnum.RHO_COMPANY.getCode());
                userBind.setBindName(param.getBindName());
                userBind.setBindTel(param.getBindTel());
                userBind.setIsFocus(isFocus);
                self.save(userBind);
            }else {
                // Rebinding to the phone that is already bound is refused before anything is
                // written.
                if (param.getBindTel().equals(userBind.getBindTel())) {
                    throw new ServiceException("换绑手机号与当前绑定手机号相同");
                }
                // 更新绑定信息
                userBind.setBindName(param.getBindName()).setBindTel(param.getBindTel()).setIsFocus(isFocus);
                // The update is issued with a property copy of userBind built by
                // BeanUtil.copyProperties, not with the loaded entity itself.
                SysUserBind copyUserBind = new SysUserBind();
                BeanUtil.copyProperties(userBind,copyUserBind);
                self.updateById(copyUserBind);
            }
            // These setters only change the in-memory object, and nothing saves it afterwards.
            // Their role is to give the log below the caller's source, name and phone.
            userBind.setCid(sysUser.getCid());
            userBind.setUserId(userId);
            userBind.setSystemSource(source);
            userBind.setBindName(param.getBindName());
            userBind.setBindTel(param.getBindTel());
            // A caller-supplied log type, as set by an audit flow, produces a full log row
            // carrying the audit state, auditor and evidence. Without one, addBindLog records
            // BINDING or REBIND as NOT_NEED_AUDIT, with the user as operator.
            if (param.getUserBindLogType()!=null){
                SysUserBindLog log = new SysUserBindLog();
                log.setBindName(userBind.getBindName());
                log.setBindTel(userBind.getBindTel());
                log.setSystemSource(userBind.getSystemSource());
                log.setCid(userBind.getCid());
                log.setUserId(userBind.getUserId());
                log.setType(param.getUserBindLogType());
                log.setAuditState(param.getAuditState());
                log.setIsValid(1);
                log.setCreateBy(param.getAuditUserId());
                log.setUpdateBy(param.getAuditUserId());
                log.setEvidenceId(param.getEvidenceId());
                userBindLogService.addRBindAppleLog(log);
            }else {
                userBindLogService.addBindLog(
                        userBind,
                        isNewBind ? UserBindLogTypeEnum.BINDING.getValue(): UserBindLogTypeEnum.REBIND.getValue(),
                        ContactBindAuditStatusEnum.NOT_NEED_AUDIT.getCode().byteValue(),
                        userId
                );
            }

        }catch (InterruptedException e) {
            // The interrupt flag is restored before the failure is reported, so code further up
            // can still see the interrupt.
            Thread.currentThread().interrupt();
            throw new ServiceException("系统繁忙，请稍后再试");
        }finally {
            // Only a lock this call actually acquired is released, and the release is handed to
            // LockUtils.unlockAfterTransaction rather than unlocked directly here.
            if(locked) {
                LockUtils.unlockAfterTransaction(lock);
            }
        }
    }

    /**
     * Files a rebind appeal for the company-source binding without changing the binding itself.
     * The checks run in a fixed order: a binding exists, the new phone differs, the evidence file
     * exists, and no appeal is pending. The appeal and the APPEAL log row are then stored, both
     * marked AUDIT.
     */
    @Override
    @Transactional
    public void sendRebindAppeal(SysUserBindParam param) {
        SysUserBind bindInfo = baseMapper.getBindByUserId(param.getUserId(), UserSystemWideEnum.RHO_COMPANY.getCode());
        if (bindInfo == null){
            throw new ServiceException("当前未绑定手机号,请先绑定");
        }
        if (bindInfo.getBindTel().equals(param.getBindTel())) {
            throw new ServiceException("换绑手机号与当前绑定手机号相同");
        }
        if (sysFileService.getById(param.getEvidenceId()) == null){
            throw new ServiceException("佐证材料id无效，请上传有效佐证材料");
        }
        // The pending-appeal check is given the userId from the request.
        if (contactRebindAppealService.selectUnAuditAppealByCid(param.getUserId())) {
            throw new ServiceException("您有正在审核中的换绑申请，请耐心等待审核");
        }

        ContactRebindAppeal contactRebindAppeal = new ContactRebindAppeal();
        contactRebindAppeal.setCid(bindInfo.getCid());
        contactRebindAppeal.setUserId(bindInfo.getUserId());
        contactRebindAppeal.setCurrentContactName(bindInfo.getBindName());
        // The appeal keeps the current name and phone alongside the requested ones, so a reviewer
        // sees both the old and the new contact.
        contactRebindAppeal.setCurrentContactPhone(bindInfo.getBindTel());
        contactRebindAppeal.setSystemWide(UserSystemWideEnum.RHO_COMPANY.getCode());
        contactRebindAppeal.setNewContactPhone(param.getBindTel());
        contactRebindAppeal.setNewContactName(param.getBindName());
        contactRebindAppeal.setEvidenceId(param.getEvidenceId());
        contactRebindAppeal.setAuditStatus(ContactBindAuditStatusEnum.AUDIT.getCode());
        contactRebindAppealService.addAppeal(contactRebindAppeal);

        SysUserBindLog sysUserBindLog = new SysUserBindLog();
        sysUserBindLog.setUserId(bindInfo.getUserId());
        sysUserBindLog.setCid(bindInfo.getCid());
        // Unlike the appeal, the log row records the requested phone and name, not the current
        // ones.
        sysUserBindLog.setBindTel(param.getBindTel());
        sysUserBindLog.setBindName(param.getBindName());
        sysUserBindLog.setSystemSource(UserSystemWideEnum.RHO_COMPANY.getCode());
        sysUserBindLog.setEvidenceId(param.getEvidenceId());
        sysUserBindLog.setType(UserBindLogTypeEnum.APPEAL.getValue());
        sysUserBindLog.setAuditState(ContactBindAuditStatusEnum.AUDIT.getCode().byteValue());
        userBindLogService.addRBindAppleLog(sysUserBindLog);
    }

    /**
     * Unbinds the user's company-source phone. The steps run in order: delete the row, write an
     * UNBIND log with the current user as operator, end the user's sessions, and text the old
     * number. Returns true when the delete affected at least one row.
     */
    @Override
    @Transactional
    public Boolean unbindUser(ContactUnbindParam param) {
        final SysUserBind bindInfo = getByUserId(param.getUserId(), UserSystemWideEnum.RHO_COMPANY.getCode());
        if (bindInfo == null) {
            throw new ServiceException("该用户未绑定手机号，无需解绑");
        }

        int count = baseMapper.deleteById(bindInfo.getId());
        // The log is written from bindInfo, which was loaded before the delete, so the removed
        // phone and name still appear in it.
        userBindLogService.addBindLog(bindInfo,UserBindLogTypeEnum.UNBIND.getValue(),ContactBindAuditStatusEnum.UNBIND.getCode().byteValue(),param.getCurrentUserId());

        // The login id is built from "company" and the user id, and StpUtil.logout ends the
        // sessions under that id, forcing a fresh login after unbinding.
        StpUtil.logout(ShiroCommonUtil.getLoginId("company",bindInfo.getUserId()));
        smsProvideMasService.singleSendSms(bindInfo.getBindTel(),"【浙江省疾控局】您的手机号已与“放射卫生在线”账号解绑成功，请尽快至“放射卫生在线”绑定新的手机号。");
        log.info("手机解绑成功，解绑手机号{}",bindInfo.getBindTel());
        return count > 0;
    }

    @Override
    public LayuiGridData<AbnormalContactListVo> getAbnormalContactListData(AbnormalContacListParam param) {
        // PageHelper.startPage applies to the next query run on this thread, so nothing may query
        // between it and the mapper call. That is also why the returned list can be cast to Page.
        PageHelper.startPage(param.getPage(), param.getLimit());
        if (StringUtils.isNotEmpty(param.getKeyword())) {
            // A non-empty keyword is copied into keywordEn so the mapper receives it under that
            // field too. An empty keyword leaves keywordEn unset.
            String keyword = param.getKeyword();
            param.setKeywordEn(keyword);
        }
        List<AbnormalContactListVo> list = baseMapper.getAbnormalContactListData(param);
        return new LayuiGridData<>((Page) list, param);
    }

    @Override
    public Boolean toFocusPhone(AbnormalContacToFocusParam param) {
        // Returns true when the mapper updated at least one row, and false when nothing matched.
        int count = baseMapper.toFocusPhone(param);
        return count > 0;
    }

    /**
     * Lists every binding that shares the requested phone. With no rows it returns an empty vo,
     * whose list, phone, count and flag are not set. Otherwise the phone and focus flag come from
     * the first row and the count is the list size; three matching rows give bindCount 3.
     */
    @Override
    public AbnormalContactDetailVo getAbnormalContactDetail(AbnormalContacDetailParam param) {
        AbnormalContactDetailVo vo = new AbnormalContactDetailVo();
        List<SysUserBindCompanyVo> list = baseMapper.getBindListByBindTel(param);
        if (CollectionUtil.isEmpty(list)) {
            return vo;
        }
        vo.setList(list);
        vo.setBindTel(list.get(0).getBindTel());
        vo.setBindCount(list.size());
        vo.setIsFocus(list.get(0).getIsFocus());
        return vo;
    }

    /**
     * Finds a binding through the user account. accountType 1 looks the user up by username; any
     * other value uses the manager user of the cid. Whichever key the chosen branch needs must be
     * non-null. An unknown account throws instead of returning null, and the binding is read for
     * the company source.
     */
    @Override
    public SysUserBind getByUserNameOrCid(String username, Long cid,Integer accountType) {
        SysUser sysUser;
        if (accountType.intValue()==1){
            if (username==null){
                throw new ServiceException("username不能为null");
            }
            sysUser=sysUserService.getUserByUsername(username);
        }else {
            if (cid==null){
                throw new ServiceException("cid不能为null");
            }
            sysUser=sysUserService.getManagerUserByCid(cid);
        }
        if (sysUser == null) {
            throw new ServiceException("未找到对应账号，请重新输入");
        }
        return getByUserId(sysUser.getId(),UserSystemWideEnum.RHO_COMPANY.getCode());
    }

    /**
     * Validates the phone with Hutool's PhoneUtil.isMobile and the name with
     * CommonsUtils.isValidBindName. It then delegates to bindOrRebind for the company source, with
     * the user acting as their own operator. No log type, audit state or evidence is set, so
     * bindOrRebind's defaults apply.
     */
    @Override
    public void bind(Long userId, String bindName, String bindTel) {
        if (!PhoneUtil.isMobile(bindTel)) {
            throw new ServiceException("放射诊疗机构联系人手机号格式错误");
        }
        if (!CommonsUtils.isValidBindName(bindName)) {
            throw new ServiceException("放射诊疗机构联系人姓名格式：中文或英文，不允许数字、特殊符号、中间空格");
        }

        SysUserBindParam param = new SysUserBindParam();
        param.setUserId(userId);
        param.setBindName(bindName);
        param.setBindTel(bindTel);
        param.setSystemWideCode(UserSystemWideEnum.RHO_COMPANY.getCode());
        param.setOperatorId(userId);
        // Called through self so the proxy around bindOrRebind applies its transaction.
        self.bindOrRebind(param);
    }

    /**
     * Performs a bind or rebind from a parameter object under the same per-user lock as bindTel.
     * The log type defaults to BINDING for a new binding or REBIND for an existing one, and the
     * audit state defaults to NOT_NEED_AUDIT. The work is then passed to addNewBind or updateBind.
     */
    @Override
    @Transactional
    public void bindOrRebind(SysUserBindParam param) {
        final Long userId = param.getUserId();
        final String bindName = param.getBindName();
        final String bindTel = param.getBindTel();
        final Integer systemWideCode = param.getSystemWideCode();
        Integer userBindLogType = param.getUserBindLogType();
        Byte auditState = param.getAuditState();
        final Long operatorId = param.getOperatorId();
        final Long evidenceId = param.getEvidenceId();

        // Lock key is the same per-user key that bindTel builds with RedisKey.getLockKey.
        final RLock lock = redissonClient.getLock(RedisKey.getLockKey(String.valueOf(userId)));
        boolean locked = false;

        try {
            locked = lock.tryLock(3, 10, TimeUnit.SECONDS);
            if (!locked) {
                throw new ServiceException("当前企业绑定信息正在被其他人操作，请稍后重试");
            }
            // The new-versus-rebind decision is taken from this read, after the lock is acquired.
            final SysUserBind userBind = getByUserId(userId, systemWideCode);
            final boolean isNewBind = userBind == null;

            // An explicit log type from the caller is kept; for example, APPEAL_PASS changes how
            // updateBind checks the phone.
            if (userBindLogType == null) {
                userBindLogType = isNewBind ? UserBindLogTypeEnum.BINDING.getValue(): UserBindLogTypeEnum.REBIND.getValue();
            }

            if (auditState == null) {
                auditState = ContactBindAuditStatusEnum.NOT_NEED_AUDIT.getCode().byteValue();
            }
            if (isNewBind) {
                // 绑定手机号
                addNewBind(userId, bindName, bindTel, systemWideCode, userBindLogType, auditState, operatorId, evidenceId);
            }else {
                // 换绑手机号
                updateBind(userBind, bindName, bindTel, userBindLogType, auditState, operatorId, evidenceId);
            }
        }catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ServiceException("系统繁忙，请稍后再试");
        }finally {
            if(locked) {
                LockUtils.unlockAfterTransaction(lock);
            }
        }
    }

    /**
     * Updates an existing binding and then logs the change. The same-phone check is skipped only
     * for APPEAL_PASS, so an approved appeal is applied even when the phone is unchanged.
     */
    private void updateBind(SysUserBind userBind, String bindName, String bindTel, Integer userBindLogType, Byte auditState, Long operatorId, Long evidenceId) {
        if (!userBindLogType.equals(UserBindLogTypeEnum.APPEAL_PASS.getValue()) && bindTel.equals(userBind.getBindTel())) {
            throw new ServiceException("换绑手机号与当前绑定手机号相同");
        }

        // 更新绑定信息
        SysUserBind upParam = new SysUserBind();
        upParam.setId(userBind.getId());
        upParam.setBindName(bindName);
        upParam.setBindTel(bindTel);
        upParam.setIsFocus(getBindTelIsFocus(bindTel));
        updateById(upParam);

        // Cid, user and source come from the stored binding, not the caller, so the log always
        // matches the row that was updated.
        SysUserBindLog log = new SysUserBindLog();
        log.setBindName(bindName);
        log.setBindTel(bindTel);
        log.setSystemSource(userBind.getSystemSource());
        log.setCid(userBind.getCid());
        log.setUserId(userBind.getUserId());
        log.setType(userBindLogType);
        log.setAuditState(auditState);
        log.setCreateBy(operatorId);
        log.setUpdateBy(operatorId);
        log.setEvidenceId(evidenceId);
        userBindLogService.addRBindAppleLog(log);
    }

    /**
     * Inserts a new binding only when the user, name, phone, source, log type, audit state and
     * operator are all present; any gap throws "参数缺失". Evidence is optional and may be null. The
     * cid is read from the user record.
     */
    private void addNewBind(Long userId, String bindName, String bindTel, Integer systemWideCode, Integer userBindLogType, Byte auditState, Long operatorId, Long evidenceId) {
        if (
                userId != null
                && StrUtil.isBlank(bindName) == false
                && StrUtil.isBlank(bindTel) == false
                && systemWideCode != null
                && userBindLogType != null
                && auditState != null
                && operatorId != null
        ) {
            SysUserBind userBind = new SysUserBind();
            userBind.setCid(sysUserService.getUserById(userId).getCid());
            userBind.setUserId(userId);
            userBind.setSystemSource(systemWideCode);
            userBind.setBindName(bindName);
            userBind.setBindTel(bindTel);
            userBind.setIsFocus(getBindTelIsFocus(bindTel));
            // Saved through the proxy, so any interception on save applies here; the call then
            // writes the log row with the same values.
            self.save(userBind);
            SysUserBindLog log = new SysUserBindLog();
            log.setBindName(bindName);
            log.setBindTel(bindTel);
            log.setSystemSource(userBind.getSystemSource());
            log.setCid(userBind.getCid());
            log.setUserId(userId);
            log.setType(userBindLogType);
            log.setAuditState(auditState);
            log.setCreateBy(operatorId);
            log.setUpdateBy(operatorId);
            log.setEvidenceId(evidenceId);
            userBindLogService.addRBindAppleLog(log);
        } else {
            throw new ServiceException("参数缺失");
        }
    }

    /**
     * Same focus rule as in bindTel: a count greater than zero for the encrypted phone gives 1,
     * and a count of zero or null gives 0. The return value is therefore never null.
     */
    @NotNull
    private Byte getBindTelIsFocus(String bindTel) {
        Integer count = baseMapper.getCountIsFocusByTel(SpringEncryptUtils.encrypt(bindTel));
        Byte isFocus = count != null && count > 0 ? (byte) 1 : (byte) 0;
        return isFocus;
    }

    /**
     *
     * @param loginUserId 当前登陆人id
     * @param bindName 换绑名字
     * @param bindTel 换绑手机号
     * @param fileId 换绑关键文件id
     */
    @Override
    public void bindApplication(Long loginUserId, String bindName, String bindTel, Long fileId) {

        // Checks run cheapest first: null and blank arguments, then name format, then the current
        // binding, the evidence file, and finally any pending appeal. Each failure throws before
        // anything is written.
        if (ObjectUtil.isNull(loginUserId)){
            throw new ServiceException("登录用户Id不能为空");
        }
        if (StrUtil.isBlank(bindName)){
            throw new ServiceException("放射诊疗机构联系人姓名不能为空");
        }
        if (StrUtil.isBlank(bindTel)){
            throw new ServiceException("放射诊疗机构联系人手机号不能为空");
        }
        if (ObjectUtil.isNull(fileId)){
            throw new ServiceException("佐证材料Id不能为空");
        }
        if (!CommonsUtils.isValidBindName(bindName)) {
            throw new ServiceException("放射诊疗机构联系人姓名格式：中文或英文，不允许数字、特殊符号、中间空格");
        }

        // An appeal needs an existing company-source binding, because the appeal records its
        // current name and phone.
        SysUserBind currentBind = getByUserId(loginUserId,UserSystemWideEnum.RHO_COMPANY.getCode());
        if (currentBind==null){
                throw new ServiceException("当前用户未绑定手机号,请先绑定");
        }

        if (sysFileService.getById(fileId) == null){
            throw new ServiceException("佐证材料id无效，请上传有效佐证材料");
        }

        // The pending check is keyed on loginUserId, so a user with one appeal awaiting audit
        // cannot file a second.
        if (contactRebindAppealService.selectUnAuditAppealByCid(loginUserId)) {
            throw new ServiceException("您有正在审核中的换绑申请，请耐心等待审核");
        }

        // The appeal is stored as AUDIT and leaves the binding itself unchanged.
        ContactRebindAppeal appeal = new ContactRebindAppeal();
        appeal.setCid(currentBind.getCid());
        appeal.setUserId(loginUserId);
        appeal.setCurrentContactName(currentBind.getBindName());
        appeal.setCurrentContactPhone(currentBind.getBindTel());
        appeal.setSystemWide(UserSystemWideEnum.RHO_COMPANY.getCode());
        appeal.setNewContactName(bindName);
        appeal.setNewContactPhone(bindTel);
        appeal.setEvidenceId(fileId);
        appeal.setAuditStatus(ContactBindAuditStatusEnum.AUDIT.getCode());
        contactRebindAppealService.addAppeal(appeal);

        // The log row mirrors the appeal's requested phone and name and records loginUserId as
        // both creator and updater.
        final SysUserBindLog log = new SysUserBindLog();
        log.setUserId(currentBind.getUserId());
        log.setCid(currentBind.getCid());
        log.setBindTel(bindTel);
        log.setBindName(bindName);
        log.setSystemSource(UserSystemWideEnum.RHO_COMPANY.getCode());
        log.setEvidenceId(fileId);
        log.setType(UserBindLogTypeEnum.APPEAL.getValue());
        log.setAuditState(ContactBindAuditStatusEnum.AUDIT.getCode().byteValue());
        log.setCreateBy(loginUserId);
        log.setUpdateBy(loginUserId);
        userBindLogService.addRBindAppleLog(log);
    }
}
