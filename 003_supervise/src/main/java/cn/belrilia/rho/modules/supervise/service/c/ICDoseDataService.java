package cn.belrilia.rho.modules.supervise.service.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.supervise.model.c.vo.CDoseDataVo;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;

/**
 * <p>
 * 个人剂量数据 服务类
 * </p>
 *
 */
public interface ICDoseDataService extends IService<CDoseData> {

    /**
     * 获取个人剂量数据
     * @param param
     * @return
     */
    LayuiGridData<CDoseData> getDoseDataList(CDoseQueryParam param);

    /**
     * 获取超剂量数据
     * @param param
     * @return
     */
    LayuiGridData<CDoseData> getOverDoseDataList(CDoseQueryParam param);

    /**
     * 获取档案用个人剂量数据列表
     * @param param
     * @return
     */
    LayuiGridData<CDoseDataVo> getDoseListForArchive(CDoseQueryParam param);
}
