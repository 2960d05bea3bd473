/*
 * Declares the service for training-certificate applications (CTrainingCert): two paged listings
 * from the same CTrainingCertPageParam, a combined add-or-edit, lookups by id or training id, and
 * status changes such as suspend and revoke.
 */
package cn.belrilia.rho.modules.company.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.model.c.param.CTrainingCertPageParam;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingCertEditParam;

/**
 * <p>
 * c端培训证书申办表 服务类
 * </p>
 */
public interface ICTrainingCertService extends IService<CTrainingCert> {

    /**
     * 获取分页
     * @param param 查询参数
     * @return 分页结果
     */
    LayuiGridData<CTrainingCert> getListForArchive(CTrainingCertPageParam param);


    /**
     * Same input and output types as getListForArchive; only the listing purpose differs.
     */
    LayuiGridData<CTrainingCert> getListForKeyFactor(CTrainingCertPageParam param);

    /**
     * 添加或编辑申办信息
     */
    void addOrEditCert(TrainingCertEditParam editParam);

    /**
     * 查询最后一次申办状态
     * @param trainingId 申办信息
     * @return
     */
    CTrainingCert getLastData(Long trainingId);

    /**
     * 获取证书申办详情
     */
    CTrainingCert getTrainingCertDetailById(Long id);

    /**
     * 暂停申请
     */
    void suspendApplication(Long id);

    /**
     * 撤销申请
     */
    void revokeApplication(Long id);

    /**
     * Sets any given status code by id, alongside the dedicated suspend and revoke methods.
     */
    void updateStatusById(Long id, Integer status);

    /**
     * Deletes one application by its id.
     */
    void delById(Long id);
}
