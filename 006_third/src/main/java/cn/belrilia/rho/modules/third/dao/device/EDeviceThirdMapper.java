package cn.belrilia.rho.modules.third.dao.device;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.model.third.vo.ThirdDeviceVo;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncPlaceParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.WandaZwyDeviceVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 设备基础信息表 Mapper 接口
 * </p>
 *
 */
public interface EDeviceThirdMapper extends BaseMapper<EDevice> {

    /**
     * 根据设备编码集合查询设备信息
     * @param deviceCodeList
     * @return
     */
    List<ThirdDeviceVo> selectAllByDeviceCode(@Param("deviceCodeList") List<String> deviceCodeList);

    /**
     * 根据设备唯一编码查询所有设备
     * @param uniqueCodeList
     * @return
     */
    List<ThirdDeviceVo> selectAllByUniqueCode(@Param("uniqueCodeList") List<String> uniqueCodeList);

    /**
     * 根据公司唯一编码查询公司
     * @param uniqueCode
     * @return
     */
    BCompany selectCompanyByUniqueCode(String uniqueCode);

    /**
     * 对接万达-》从本系统设备台账获取需要新增到万达的设备数据
     *
     * @param wandaSyncParam
     * @return
     */
    List<WandaZwyDeviceVo> listNeedAddZwyDeviceFromWanda(WandaSyncPlaceParam wandaSyncParam);

    /**
     * 对接万达-》需要更新状态或者失效了的设备，从本系统设备台账查询
     *
     * @param wandaSyncParam
     * @return
     */
    List<EDevice> listNeedUpdateZwyDeviceFromWanda(WandaSyncPlaceParam wandaSyncParam);

    /**
     * 查询需要通过sql生成唯一编码的列表
     * @return
     */
    List<EDevice> listEDeviceForGenOutId();

}
