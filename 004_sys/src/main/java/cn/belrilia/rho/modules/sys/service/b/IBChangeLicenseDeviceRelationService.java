/*
 * Contract for rows linking a change-license record to affected relations, built on the
 * MyBatis-Plus IService rather than the framework one. Add, update, delete and both list methods
 * are keyed by the same changeLicenseCid, so one record's links are handled as a group.
 */
package cn.belrilia.rho.modules.sys.service.b;

import cn.belrilia.rho.modules.sys.entity.b.BChangeLicenseDeviceRelation;
import cn.belrilia.rho.modules.sys.entity.e.ERelation;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * 异常主表-影响的设备-中间表 服务类
 */
public interface IBChangeLicenseDeviceRelationService extends IService<BChangeLicenseDeviceRelation> {
    void addLicenseChangeRelationForCompany(List<ERelationDto> relationParamList,Long changeLicenseCid);
    void deleteLicenseChangeRelationByLicenseId(Long changeLicenseCid);
    void updateLicenseChangeRelationForCompany(List<ERelationDto> relationUpdateParamList,Long changeLicenseCid);

    List<ERelation> listRelationByLicenseId(Long changeLicenseCid);

    List<ERelationDto> listRelationDtoByLicenseId(Long changeLicenseCid);
}
