/*
 * Read-only queries for company data-error maintenance. They list companies matching the
 * maintenance parameters and then that company's devices. For each device, by its id, they fetch
 * the ray, source, non-sealed and sealed-source record. A further query lists the current
 * relations for a business id of a given type.
 */
package cn.belrilia.rho.modules.sys.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyErrorDevice;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceRay;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceSource;
import cn.belrilia.rho.modules.sys.entity.e.ESourceNonSealed;
import cn.belrilia.rho.modules.sys.entity.e.ESourceSealed;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyErrorMaintenanceParam;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 机构数据维护异常设备关系表(BCompanyErrorDevice)表数据库访问层
 *
 */
public interface BCompanyErrorDeviceMapper extends BaseMapper<BCompanyErrorDevice> {

    List<BCompany> listCompany(BCompanyErrorMaintenanceParam param);

    List<EDevice> listDeviceByCid(@Param("cid") Long cid, @Param("deviceId") Long deviceId);

    EDeviceRay getDeviceRayByDid(Long did);

    EDeviceSource getDeviceSourceByDid(Long did);

    ESourceNonSealed getNonSealedByDid(Long did);

    ESourceSealed getSourceSealedByDid(Long did);

    List<ERelationDto> listCurRelationByTypeForTask(@Param("type") Integer type, @Param("businessId") Long businessId);
}
