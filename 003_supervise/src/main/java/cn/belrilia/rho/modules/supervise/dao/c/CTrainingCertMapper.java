/*
 * Mapper over CTrainingCert rows. Two list queries share CTrainingCertPageParam, one returning
 * archive rows and the other RadiationTrainingCertVo rows. A detail query fetches one
 * RadiationTrainingCertVo by an id bound under the name id.
 */
package cn.belrilia.rho.modules.supervise.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.supervise.model.c.vo.CTrainingCertVo;
import cn.belrilia.rho.modules.supervise.model.c.vo.RadiationTrainingCertVo;
import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.model.c.param.CTrainingCertPageParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CTrainingCertMapper extends BaseMapper<CTrainingCert> {


	List<CTrainingCertVo> getListForArchive(CTrainingCertPageParam param);


	List<RadiationTrainingCertVo> getTrainingCertList(CTrainingCertPageParam param);


	RadiationTrainingCertVo getTrainingCertDetail(@Param("id") Long id);
}
