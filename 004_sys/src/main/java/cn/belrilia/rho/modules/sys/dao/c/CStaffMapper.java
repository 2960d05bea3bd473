package cn.belrilia.rho.modules.sys.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * c_staff - 职工Mapper接口
 **/
public interface CStaffMapper extends BaseMapper<CStaff> {

    /**
     * 根据用户ID及单位ID去获取职工基础数据
     * @param baseId
     * @param cid
     * @return
     */
    CStaff getOneByUidAndCid(@Param(value = "baseId") Long baseId,
                             @Param(value = "cid") Long cid);

    /**
     * 获取车站下人员信息
     * @param baseId
     * @param sCid
     * @return
     */
    CStaff getByBaseIdAndBranchCid(@Param(value = "staffBaseInfoId") Long baseId,
                                   @Param(value = "branchCid") Long sCid);

    /**
     * 以用户基础ID及统一社会信用代码获取人员信息
     * @param baseId
     * @param s
     * @return
     */
    CStaff getOneByBaseIdAndCreditCode(Long baseId, String s);

    /**
     * 根据用户ID及单位ID去获取职工基础数据
     * @param staffBaseInfoId
     * @param cid
     * @return
     */
    CStaff getByBaseIdAndCidForRisk(@Param(value = "staffBaseInfoId") Long staffBaseInfoId,
                                    @Param(value = "cid") Long cid);

    /**
     * It returns a single Long, which is null when no row matches. MyBatis throws if more than one
     * row comes back.
     */
    Long getCidListForCheckEdit(Long cid);

    List<CStaff> getListForEditManagerMainType(@Param(value = "cid") Long cid);
}
