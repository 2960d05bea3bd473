/*
 * Both added queries filter by the same CDoseQueryParam. One returns CDoseData entities and the
 * other returns CDoseDataVo view rows for the archive listing.
 */
package cn.belrilia.rho.modules.supervise.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.supervise.model.c.vo.CDoseDataVo;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;

import java.util.List;

public interface CDoseDataMapper extends BaseMapper<CDoseData> {


	List<CDoseData> getDoseDataList(CDoseQueryParam param);


    List<CDoseDataVo> getDoseListForArchive(CDoseQueryParam param);
}
