// Stand-in: Dubbo interface of the outside health-supervise platform's roles (v3).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.service.sys.v3;

import cn.belrilia.modules.health.supervise.model.sys.v3.role.SysRoleV3ListParam;
import cn.belrilia.modules.health.supervise.vo.sys.v3.role.SysRoleV3SelectVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.role.SysRoleV3Vo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ISysRoleV3Service {

    PageInfo<SysRoleV3Vo> selectRoleForComList(SysRoleV3ListParam param);

    List<SysRoleV3Vo> selectRoleListByUserId(Long userId);

    SysRoleV3SelectVo selectRoleSelectList(SysRoleV3ListParam param);
}
