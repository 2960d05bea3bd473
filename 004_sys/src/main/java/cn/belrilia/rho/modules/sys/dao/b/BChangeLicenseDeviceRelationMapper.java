/*
 * Data access for the links between a license change and devices. It extends the MyBatis-Plus
 * BaseMapper directly rather than the project BaseMapper, and both queries select by
 * license-change id.
 */
package cn.belrilia.rho.modules.sys.dao.b;

import cn.belrilia.rho.modules.sys.entity.b.BChangeLicenseDeviceRelation;
import cn.belrilia.rho.modules.sys.entity.e.ERelation;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

/**
 * 设备证照信息调整关系表(BChangeLicenseDeviceRelation)表数据库访问层
 *
 */
public interface BChangeLicenseDeviceRelationMapper extends BaseMapper<BChangeLicenseDeviceRelation> {

    List<ERelation> listRelationByLicenseId(Long licenseId);

    List<ERelationDto> listRelationDtoByLicenseId(Long licenseId);
}
