/*
 * Handles appeals to rebind a company contact's phone number: submission, paged listing with
 * evidence-file details, auditing, checking for a pending appeal, and ending one. Auditing loads
 * the appeal, requires it to still be pending and saves the new status. On approval it rebinds the
 * phone, texts the new number and logs the user out. On rejection it writes a bind-log row and
 * texts a notice. The check, terminate and fetch methods share the mapper's pending-appeal lookup.
 */
package cn.belrilia.rho.modules.sys.service.bind.impl;

import cn.dev33.satoken.stp.StpUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderWelinkService;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import cn.belrilia.rho.core.framework.ShiroCommonUtil;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.sys.dao.bind.ContactRebindAppealMapper;
import cn.belrilia.rho.modules.sys.entity.bind.ContactRebindAppeal;
import cn.belrilia.rho.modules.sys.entity.bind.SysUserBindLog;
import cn.belrilia.rho.modules.sys.enums.bind.ContactBindAuditStatusEnum;
import cn.belrilia.rho.modules.sys.enums.bind.UserBindLogTypeEnum;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindListParam;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindStatusParam;
import cn.belrilia.rho.modules.sys.model.bind.vo.ContactRebindAppealListVo;
import cn.belrilia.rho.modules.sys.model.sys.param.SysUserBindParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.service.bind.IContactRebindAppealService;
import cn.belrilia.rho.modules.sys.service.sys.ISysFileService;
import cn.belrilia.rho.modules.sys.service.sys.ISysUserBindLogService;
import cn.belrilia.rho.modules.sys.service.sys.ISysUserBindService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Slf4j
@Transactional
@RequiredArgsConstructor
public class ContactRebindAppealServiceImpl extends ServiceImpl<ContactRebindAppealMapper, ContactRebindAppeal> implements IContactRebindAppealService {

    /**
     * Resolved lazily, so Spring injects a proxy and looks up the real bind-log service on first
     * use.
     */
    @Autowired
    @Lazy
    private ISysUserBindLogService sysUserBindLogService;

    /**
     * Remote SMS service reached over Dubbo through the registry named public_nacos; both audit
     * outcomes send their text message through it.
     */
    @DubboReference(registry = "public_nacos")
    private ISMSProviderWelinkService smsProvideMasService;

    private final ISysFileService sysFileService;

    private final ISysUserBindService sysUserBindService;

    @Override
    public void addAppeal(ContactRebindAppeal contactRebindAppeal) {
        baseMapper.insert(contactRebindAppeal);
    }

    @Override
    public LayuiGridData<ContactRebindAppealListVo> getAppealListData(ContactRebindListParam param) {

        // PageHelper applies paging only to the next query, which makes the mapper return a Page
        // that carries the total. The cast at the end depends on this call staying directly before
        // the query.
        PageHelper.startPage(param.getPage(), param.getLimit());

        List<ContactRebindAppealListVo> list = baseMapper.getAppealListData(param);

        if (CollectionUtil.isEmpty(list)) {
            // An empty page skips the file lookup and returns an empty grid.
            return new LayuiGridData<>();
        }

        //查询凭证文件信息
        String idStr = list.stream()
                .map(ContactRebindAppealListVo::getEvidenceId)
                .filter(Objects::nonNull)
                .distinct()
                .map(String::valueOf)
                .collect(Collectors.joining(","));

        // Evidence ids are de-duplicated and joined; for example, ids 5, 7, 5 and null give "5,7".
        // If no row has evidence, the string is empty and no file lookup is made.
        if (StringUtils.isNotEmpty(idStr)) {
            List<SysFileVo> fileList = sysFileService.getFileVoByIds(idStr);
            if (CollectionUtil.isNotEmpty(fileList)) {
                // Collectors.toMap keys the files by id and throws IllegalStateException if the
                // file service returns the same id twice.
                Map<Long, SysFileVo> fileMap = fileList.stream().collect(Collectors.toMap(SysFileVo::getId, f -> f));
                list.stream().forEach(vo -> {
                    SysFileVo fileVo = fileMap.get(vo.getEvidenceId());
                    // Rows whose evidence file is not found get empty strings for URL and file
                    // name. If the lookup returns no files at all, the rows keep whatever the
                    // query set.
                    vo.setEvidenceUrl(fileVo != null ? fileVo.getFullOssUrl() : "");
                    vo.setFileName(fileVo != null ? fileVo.getFileName() : "");
                });
            }
        }

        return new LayuiGridData<>((Page<ContactRebindAppealListVo>) list, param);
    }

    @Override
    @Transactional
    public void changeAuditStatus(ContactRebindStatusParam param) {
        Integer status = param.getAuditStatus();

        ContactRebindAppeal appeal = baseMapper.selectById(param.getId());

        if (appeal == null) {
            throw new ServiceException("id参数有误，该换绑申请不存在");
        }

        // Only appeals still at the pending code can be audited; any other stored status,
        // including ended, is rejected.
        if (!appeal.getAuditStatus().equals(ContactBindAuditStatusEnum.AUDIT.getCode())) {
            throw new ServiceException("该换绑申请已审核");
        }

        appeal.setAuditStatus(status);

        ContactRebindAppeal copyAppeal = new ContactRebindAppeal();

        // The copy is taken after the new status is set, and the approval and rejection steps
        // below read the appeal only through it.
        BeanUtils.copyProperties(appeal, copyAppeal);

        baseMapper.updateById(appeal);

        //1为审核通过，其他为审核不通过

        if (status == 1) {
            SysUserBindParam bindParam = new SysUserBindParam();
            bindParam.setUserId(copyAppeal.getUserId());
            bindParam.setBindName(copyAppeal.getNewContactName());
            bindParam.setBindTel(copyAppeal.getNewContactPhone());
            bindParam.setSystemWideCode(UserSystemWideEnum.RHO_COMPANY.getCode());
            bindParam.setUserBindLogType(UserBindLogTypeEnum.APPEAL_PASS.getValue());
            bindParam.setAuditState(status.byteValue());
            bindParam.setOperatorId(param.getCurrentUserId());
            bindParam.setEvidenceId(copyAppeal.getEvidenceId());
            sysUserBindService.bindOrRebind(bindParam);

            smsProvideMasService.singleSendSms(copyAppeal.getNewContactPhone(),
                    "【示例单位】您申请的手机号换绑已通过，请及时登录“放射卫生在线”进行验证。");
            StpUtil.logout(ShiroCommonUtil.getLoginId("company",copyAppeal.getUserId()));

            log.info("放射卫生在线==》 手机换绑申请成功，换绑手机{}", copyAppeal.getNewContactPhone());
        } else {
            //新增换绑记录
            SysUserBindLog log = new SysUserBindLog();
            // Inside this branch the local log is the bind-log entity and hides the class logger.
            // The row is stored with the rejection type and the returned audit state.
            log.setBindName(copyAppeal.getNewContactName());
            log.setBindTel(copyAppeal.getNewContactPhone());
            log.setSystemSource(UserSystemWideEnum.RHO_COMPANY.getCode());
            log.setCid(copyAppeal.getCid());
            log.setUserId(copyAppeal.getUserId());
            log.setType(UserBindLogTypeEnum.APPEAL_NOPASS.getValue());
            log.setAuditState(ContactBindAuditStatusEnum.BACK.getCode().byteValue());
            log.setIsValid(1);
            log.setEvidenceId(copyAppeal.getEvidenceId());
            sysUserBindLogService.addRBindAppleLog(log);

            //换绑申请不通过
            smsProvideMasService.singleSendSms(copyAppeal.getNewContactPhone(),
                    "【示例单位】您申请的手机号换绑因“提交的《手机号换绑授权委托书》不符合要求”未通过，请重新提交。");
        }
    }

    @Override
    public Boolean selectUnAuditAppealByCid(Long userId) {
        // Returns true when the mapper finds a pending appeal for the user, and false otherwise.
        return baseMapper.selectUnAuditAppealByCid(userId) != null;
    }

    @Override
    @Transactional
    public void terminalAuditByCid(Long userId,Integer bindLogType) {
        ContactRebindAppeal appeal = baseMapper.selectUnAuditAppealByCid(userId);
        if (appeal == null) {
            // With no pending appeal there is nothing to end, so no log row is written.
            return;
        }
        appeal.setAuditStatus(ContactBindAuditStatusEnum.END.getCode());
        baseMapper.updateById(appeal);

        //新增换绑记录
        SysUserBindLog log = new SysUserBindLog();
        log.setBindName(appeal.getNewContactName());
        log.setBindTel(appeal.getNewContactPhone());
        log.setSystemSource(UserSystemWideEnum.RHO_COMPANY.getCode());
        log.setCid(appeal.getCid());
        log.setUserId(appeal.getUserId());
        // The log type comes from the caller, while the audit state is always the ended code.
        log.setType(bindLogType);
        log.setAuditState(ContactBindAuditStatusEnum.END.getCode().byteValue());
        log.setEvidenceId(appeal.getEvidenceId());
        log.setIsValid(1);
        sysUserBindLogService.addRBindAppleLog(log);
    }

    @Override
    public ContactRebindAppeal getAppealByUserId(Long userId){
        // Uses the same pending-only query as the check above, so an audited or ended appeal
        // yields null.
        return baseMapper.selectUnAuditAppealByCid(userId);
    }
}
