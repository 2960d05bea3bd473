/*
 * Mapper for sealed sources. It adds two company-level statistics lists and a detail lookup to
 * BaseMapper CRUD, and the detail lookup returns the same row type as the device source mapper's
 * lookup.
 */
package cn.belrilia.rho.modules.company.dao.e;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.e.ESourceSealed;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.e.vo.CmEDeviceStatisticsVo;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData42Detail1;

import java.util.List;

/**
 * <p>Title: EsourceSealedMapper</p>
 * <p>Description: 密封源Mapper </p>
 *
 */
public interface EsourceSealedMapper extends BaseMapper<ESourceSealed> {

    List<CmEDeviceStatisticsVo> sealedSourceList(BCompanyInfoParam param);

    /**
     * Takes the same parameter and row type as sealedSourceList, so one view type can hold the
     * rows of both lists.
     */
    List<CmEDeviceStatisticsVo> includeSealedSourceDeviceList(BCompanyInfoParam param);

    /**
     * 查询统计数据的明细信息（获取源的明细返回值）
     *
     * @param cid 关联设备室的id
     * @return
     */
    List<HomeData42Detail1> getHomeData42Detail(Long cid);
}
