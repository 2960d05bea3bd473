/*
 * Declares training-certificate queries for archives and key factors beyond the inherited base
 * operations.
 */
package cn.belrilia.rho.modules.company.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.model.c.param.CTrainingCertPageParam;

import java.util.List;

public interface CTrainingCertMapper extends BaseMapper<CTrainingCert> {

	List<CTrainingCert> getListForArchive(CTrainingCertPageParam param);

	/**
	 * Returns one row for the staff cid, or null; if several rows match, MyBatis throws.
	 */
	CTrainingCert getLastData(Long staffCid);

	CTrainingCert getTrainingCertDetailById(Long id);

	List<CTrainingCert> getListForKeyFactor(CTrainingCertPageParam param);

}
