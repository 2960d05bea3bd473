package cn.belrilia.rho.modules.third.dao.room;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.model.r.vo.GenRiskAboutPlaceVo;
import cn.belrilia.rho.modules.sys.model.third.param.SearchMachineRoomParam;
import cn.belrilia.rho.modules.sys.model.third.vo.ThirdMachineRoomVo;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncPlaceParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.WandaZwyPlaceVo;

import java.util.List;

/**
 * <p>
 * 机房基础信息表 Mapper 接口
 * </p>
 *
 */
public interface EMachineRoomThirdMapper extends BaseMapper<EMachineRoom> {

    /**
     * 给场所-风险插缺少的测试参数项目使用
     * @return
     */
    List<GenRiskAboutPlaceVo> selectAllForPlaceRiskTask();

    /**
     * 根据唯一编码查询机房
     *
     * @return
     */
    List<ThirdMachineRoomVo> selectAllMachineRoomByUniqueCode(SearchMachineRoomParam searchMachineRoomParam);

    /**
     * 根据机房名称查询机房
     *
     * @return
     */
    List<ThirdMachineRoomVo> selectAllMachineRoomByMachineRoomName(SearchMachineRoomParam searchMachineRoomParam);

    /**
     * 对接万达-》根据核卫编码，在机房基础表中获取对应的最大序号
     *
     * @param medicalNucode
     * @return
     */
    Integer getMaxSerialNoByMedicalNucode(String medicalNucode);

    /**
     * 对接万达-》从本系统场所基础信息表查询需要新增到万达的场所数据
     * @return
     */
    List<WandaZwyPlaceVo> listNeedAddZwyPlaceFromWanda(WandaSyncPlaceParam wandaSyncParam);

    /**
     * 查询需要同步给万达但已经失效的机房
     *
     * @return
     */
    List<EMachineRoom> listNeedUpdateZwyPlaceFromWanda(WandaSyncPlaceParam wandaSyncParam);

    /**
     * 查询需要通过sql生成唯一编码的列表
     * @return
     */
    List<EMachineRoom> listEMachineRoomForGenOutId();

}
