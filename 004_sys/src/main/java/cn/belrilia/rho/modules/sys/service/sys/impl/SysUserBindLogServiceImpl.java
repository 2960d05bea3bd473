/*
 * Writes and reads phone-binding log rows. addBindLog copies the binding's name, phone, system
 * source, company and user onto a new log, along with the given type, audit state and operator.
 * addRBindAppleLog saves a prepared log as it is. The two grid queries are custom mapper queries
 * paged by PageHelper, and the history query also rewrites evidence file paths into urls through
 * OssClientBean.
 */
package cn.belrilia.rho.modules.sys.service.sys.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.dao.sys.SysUserBindLogMapper;
import cn.belrilia.rho.modules.sys.entity.bind.SysUserBind;
import cn.belrilia.rho.modules.sys.entity.bind.SysUserBindLog;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindHistoryParam;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindRecordParam;
import cn.belrilia.rho.modules.sys.model.bind.vo.ContactRebindAppealRecordVo;
import cn.belrilia.rho.modules.sys.model.bind.vo.ContactRebindHistoryVo;
import cn.belrilia.rho.modules.sys.service.sys.ISysUserBindLogService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

/**
 * <p> 用户手机号绑定记录 服务实现类 </p >
 */
@Service
@RequiredArgsConstructor
public class SysUserBindLogServiceImpl extends ServiceImpl<SysUserBindLogMapper, SysUserBindLog> implements ISysUserBindLogService {

    /**
     * Used only to turn evidence file oss paths into access urls.
     */
    private final OssClientBean ossClientBean;

    @Override
    public void addBindLog(SysUserBind userBind, Integer type, Byte auditState, Long operatorId) {
        SysUserBindLog log = new SysUserBindLog();
        log.setBindName(userBind.getBindName());
        log.setBindTel(userBind.getBindTel());
        log.setSystemSource(userBind.getSystemSource());
        log.setCid(userBind.getCid());
        log.setUserId(userBind.getUserId());
        log.setType(type);
        log.setAuditState(auditState);
        // Records the operator as both the creator and the last updater of the new row.
        log.setCreateBy(operatorId);
        log.setUpdateBy(operatorId);
        this.save(log);
    }

    @Override
    public void addRBindAppleLog(SysUserBindLog log) {
        this.save(log);
    }

    @Override
    public LayuiGridData<ContactRebindAppealRecordVo> getRebindAppealRecord(ContactRebindRecordParam param) {
        // PageHelper pages only the next query on this thread, which is the mapper call below.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<ContactRebindAppealRecordVo> list = baseMapper.getRebindAppealRecord(param);
        // The cast holds because PageHelper returns its Page for the intercepted query, and that
        // Page carries the total for the grid.
        return new LayuiGridData<>((Page<ContactRebindAppealRecordVo>) list, param);
    }

    @Override
    public LayuiGridData<ContactRebindHistoryVo> getRebindHistory(ContactRebindHistoryParam param) {
        // Must stay directly before the mapper call, since PageHelper pages only the next query on
        // the thread.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<ContactRebindHistoryVo> list = baseMapper.getRebindHistory(param);
        // The query gives the stored oss path of the evidence file; it is turned into its access url here.
        list.stream().filter(vo -> vo.getEvidenceFileUrl() != null)
                .forEach(vo -> vo.setEvidenceFileUrl(ossClientBean.getUrl(vo.getEvidenceFileUrl())));
        // The rows were changed in place, so the list is still the same Page with its total.
        return new LayuiGridData<>((Page<ContactRebindHistoryVo>) list, param);
    }
}
