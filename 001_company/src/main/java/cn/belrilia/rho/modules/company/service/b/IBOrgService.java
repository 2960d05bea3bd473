package cn.belrilia.rho.modules.company.service.b;

import cn.hutool.core.lang.tree.Tree;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.b.BOrg;
import cn.belrilia.rho.modules.sys.model.b.param.BOrgEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.BOrgInfoParam;
import cn.belrilia.rho.modules.sys.model.b.param.BOrgStatisticsParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BOrgStatisticsVo;
import cn.belrilia.rho.modules.sys.model.b.vo.BOrgVo;

import java.util.List;

/**
 * <p>
 * 单位部门 服务类
 * </p>
 */
public interface IBOrgService extends IService<BOrg> {

    /**
     * 获取部门列表树结构
     *
     * @param orgInfoParam 查询参数
     * @return     部门列表树结构
     */
    List<Tree<String>> getTree(BOrgInfoParam orgInfoParam);

    /**
     * Looks up several departments at once by a list of ids and returns view objects, not
     * entities.
     */
    List<BOrgVo> getByIds(List<Long> deptIds);

    /**
     * 新增部门
     * @param addOrgParam 新增部门参数
     */
    BOrgVo addInfo(BOrgEditParam addOrgParam);

    /**
     * Edits a department with the same parameter type as addInfo and returns the updated view
     * object.
     */
    BOrgVo editInfo(BOrgEditParam editParam);

    /**
     * Removes a department using the edit parameter, not a bare id, so callers pass the whole
     * parameter object.
     */
    void removeInfo(BOrgEditParam editParam);

    /**
     * 获取单位部门统计
     *
     * @return 统计数量
     */
    BOrgStatisticsVo getCountWithDepartmentNum(BOrgStatisticsParam orgStatisticsParam);

    /**
     * 根据id获取部门名称
     */
    String getNameById(Long orgId);

    /**
     * 根据id获取部门名称集合（逗号拼接）
     */
    String getNameByIds(String orgIds);

    /**
     * 根据级联部门名称获取部门对象
     * @param cid 单位编号
     * @param cascadeName 级联部门名称（分隔符：英文斜杠）
     * @return 部门对象或空
     */
    BOrg getCompanyOrgByCascadeName(Long cid, String cascadeName);

    /**
     * 根据部门名称、上级部门名及单位id获取部门对象
     * @param cid 单位编号
     * @param name 部门名称
     * @param pName 上级部门名称
     * @return
     */
    BOrg getCompanyOrgByCascadeName(Long cid, String name, String pName);
}
