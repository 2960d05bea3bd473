/*
 * Reads operation logs for change-license records. getListByLicenseId loads the log rows of one
 * license through the mapper and fills in a file URL for each row. getLastReturnReason picks the
 * newest type-2 log of that license and returns its return reason. Both methods run in the
 * class-wide read-only transaction.
 */
package cn.belrilia.rho.modules.sys.service.b.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.modules.sys.dao.b.BChangeLicenseOptLogMapper;
import cn.belrilia.rho.modules.sys.entity.b.BChangeLicenseOptLog;
import cn.belrilia.rho.modules.sys.model.b.vo.license.LicenseOptLogVo;
import cn.belrilia.rho.modules.sys.service.b.IBChangeLicenseOptLogService;
import cn.belrilia.rho.modules.sys.service.sys.ISysFileService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class BChangeLicenseOptLogServiceImpl extends ServiceImpl<BChangeLicenseOptLogMapper, BChangeLicenseOptLog> implements IBChangeLicenseOptLogService {
    @Autowired
    private ISysFileService fileService;

    @Override
    public List<LicenseOptLogVo> getListByLicenseId(Long licenseId) {


        List<LicenseOptLogVo> result = baseMapper.getListByLicenseId(licenseId);
        // 填充文件访问地址
        for (LicenseOptLogVo vo : result) {
            // One file service call per row turns the stored file id into an access URL, so a long
            // log list means as many lookups.
            vo.setSdFileUrl(fileService.getUrl(vo.getSdFileId()));
        }
        return result;
    }

    @Override
    public String getLastReturnReason(Long licenseId) {
        LambdaQueryWrapper<BChangeLicenseOptLog> queryWrapper = new LambdaQueryWrapper();
        // The query keeps type 2 rows, sorts them newest creation date first and adds limit 1, so
        // getOne sees at most one row.
        queryWrapper.eq(BChangeLicenseOptLog::getLicenseId, licenseId)
                .eq(BChangeLicenseOptLog::getType, 2)
                .orderByDesc(BaseEntity::getCreateDate)
                .last("limit 1");
        BChangeLicenseOptLog changeLicenseOptLog = getOne(queryWrapper);
        if (changeLicenseOptLog != null) {
            return changeLicenseOptLog.getReturnReason();
        }
        // When no matching log exists, the method returns an empty string rather than null.
        return "";
    }
}
