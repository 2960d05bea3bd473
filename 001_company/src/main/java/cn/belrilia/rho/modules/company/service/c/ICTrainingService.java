/*
 * Declares the training-education service over CTraining, adding one query that builds a
 * HomeData32 for a company id.
 */
package cn.belrilia.rho.modules.company.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.c.CTraining;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData32;

/**
 * <p>
 *  c端培训教育服务类
 * </p>
 */
public interface ICTrainingService extends IService<CTraining> {

    HomeData32 getHomeData32(Long cid);

}
